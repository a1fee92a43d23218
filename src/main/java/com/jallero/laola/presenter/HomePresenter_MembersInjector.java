/*
 * Fills the lifecycle provider, context and mainService of an existing HomePresenter. The three
 * Provider objects are kept from construction, and injectMembers calls get() once on each per
 * call. AppPresenter_MembersInjector sets the first two fields. The static injectMainService sets
 * mainService, and HomePresenter_Factory also calls it.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public HomePresenter_MembersInjector(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    public static MembersInjector<HomePresenter> create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new HomePresenter_MembersInjector(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Sets the AppPresenter fields before mainService; repeated calls overwrite them.
     */
    @Override
    public void injectMembers(HomePresenter instance) {
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        injectMainService(instance, mainServiceProvider.get());
    }

    /**
     * Assigns the field directly, so mainService in HomePresenter must not be private and must be
     * visible in this package.
     */
    public static void injectMainService(HomePresenter instance, MainService mainService) {
        instance.mainService = mainService;
    }
}
