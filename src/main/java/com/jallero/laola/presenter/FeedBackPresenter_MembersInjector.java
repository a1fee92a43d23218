/*
 * Injects the lifecycle provider, context and mainService into a FeedBackPresenter that has
 * already been constructed. The three Provider objects are kept from construction, and each
 * injectMembers call asks each of them for one value. The two AppPresenter fields are set through
 * AppPresenter_MembersInjector. mainService is set through the static injectMainService, which
 * FeedBackPresenter_Factory also calls.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackPresenter_MembersInjector implements MembersInjector<FeedBackPresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public FeedBackPresenter_MembersInjector(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    public static MembersInjector<FeedBackPresenter> create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new FeedBackPresenter_MembersInjector(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Sets the AppPresenter fields first, then mainService. Calling this again on the same
     * presenter overwrites all three fields with fresh provider results.
     */
    @Override
    public void injectMembers(FeedBackPresenter instance) {
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        injectMainService(instance, mainServiceProvider.get());
    }

    /**
     * Writes the field directly, so mainService in FeedBackPresenter must stay non-private and
     * reachable from this package.
     */
    public static void injectMainService(FeedBackPresenter instance, MainService mainService) {
        instance.mainService = mainService;
    }
}
