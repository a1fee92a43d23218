/*
 * Sets the lifecycle provider, context and mainService on a HomeDetailPresenter that already
 * exists. The constructor stores three Provider objects, and each injectMembers call reads each of
 * them once. The two AppPresenter fields are handled by AppPresenter_MembersInjector. mainService
 * is handled by the static injectMainService, which HomeDetailPresenter_Factory also calls after
 * construction.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeDetailPresenter_MembersInjector implements MembersInjector<HomeDetailPresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public HomeDetailPresenter_MembersInjector(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    public static MembersInjector<HomeDetailPresenter> create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new HomeDetailPresenter_MembersInjector(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Writes the AppPresenter fields before mainService. A second call overwrites all three with
     * fresh provider results.
     */
    @Override
    public void injectMembers(HomeDetailPresenter instance) {
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        injectMainService(instance, mainServiceProvider.get());
    }

    /**
     * Direct field assignment, so mainService in HomeDetailPresenter must stay non-private and
     * reachable from this package.
     */
    public static void injectMainService(HomeDetailPresenter instance, MainService mainService) {
        instance.mainService = mainService;
    }
}
