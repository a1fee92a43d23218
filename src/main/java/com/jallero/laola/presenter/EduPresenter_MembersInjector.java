/*
 * Fills the three injected fields of an EduPresenter that already exists, under Dagger's
 * MembersInjector contract. The constructor stores three Provider objects. Each injectMembers call
 * asks each provider for one value, in a fixed order. The lifecycle provider and the context are
 * handed to AppPresenter_MembersInjector, and mainService is then set by this class's own static
 * method.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EduPresenter_MembersInjector implements MembersInjector<EduPresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public EduPresenter_MembersInjector(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    public static MembersInjector<EduPresenter> create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new EduPresenter_MembersInjector(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Sets the AppPresenter fields before mainService. A null from any provider is stored as it
     * is, because nothing here checks it.
     */
    @Override
    public void injectMembers(EduPresenter instance) {
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        injectMainService(instance, mainServiceProvider.get());
    }

    /**
     * Assigns the field directly, so mainService in EduPresenter must not be private and must be
     * visible from this package.
     */
    public static void injectMainService(EduPresenter instance, MainService mainService) {
        instance.mainService = mainService;
    }
}
