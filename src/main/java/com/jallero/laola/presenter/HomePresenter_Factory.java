/*
 * Supplies HomePresenter objects for Dagger. get() passes the three stored Provider objects to
 * provideInstance. provideInstance constructs the presenter and then sets its lifecycle provider,
 * context and mainService in turn. It does this through the static methods of
 * AppPresenter_MembersInjector and HomePresenter_MembersInjector, so factory-built presenters
 * match those filled by that injector.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public HomePresenter_Factory(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    /**
     * Each call makes a new presenter and calls get() once on every provider.
     */
    @Override
    public HomePresenter get() {
        return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * The HomePresenter constructor runs with all three fields unset. A null from a provider is
     * stored as it is.
     */
    public static HomePresenter provideInstance(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        HomePresenter instance = new HomePresenter();
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        HomePresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
        return instance;
    }

    /**
     * Returns a new factory per call around the three given providers.
     */
    public static HomePresenter_Factory create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new HomePresenter_Factory(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Returns a presenter that this method leaves without lifecycle provider, context or
     * mainService.
     */
    public static HomePresenter newHomePresenter() {
        return new HomePresenter();
    }
}
