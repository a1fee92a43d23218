/*
 * Fills the lifecycle provider, context and mainService of a FollowEduPresenter that already
 * exists. The three Provider objects are stored at construction, and each injectMembers call reads
 * each one once. The two AppPresenter fields are set by AppPresenter_MembersInjector. mainService
 * is set by the static injectMainService, the same method FollowEduPresenter_Factory calls after
 * constructing a presenter.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowEduPresenter_MembersInjector implements MembersInjector<FollowEduPresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public FollowEduPresenter_MembersInjector(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    public static MembersInjector<FollowEduPresenter> create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new FollowEduPresenter_MembersInjector(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Sets the AppPresenter fields before mainService. Calling it twice on one presenter
     * overwrites each field with a fresh provider value.
     */
    @Override
    public void injectMembers(FollowEduPresenter instance) {
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        injectMainService(instance, mainServiceProvider.get());
    }

    /**
     * Assigns the field directly, so mainService in FollowEduPresenter must stay non-private and
     * reachable from this package.
     */
    public static void injectMainService(FollowEduPresenter instance, MainService mainService) {
        instance.mainService = mainService;
    }
}
