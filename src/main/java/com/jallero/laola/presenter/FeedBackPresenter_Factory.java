/*
 * Builds FeedBackPresenter objects for Dagger. get() creates a presenter with its no-argument
 * constructor and then fills its lifecycle provider, context and mainService from the three stored
 * Provider objects. The field writes go through the static methods of AppPresenter_MembersInjector
 * and FeedBackPresenter_MembersInjector. This way the factory and that injector set the same
 * fields in the same order.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedBackPresenter_Factory implements Factory<FeedBackPresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public FeedBackPresenter_Factory(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    /**
     * Each call builds a separate presenter and calls get() once on each of the three providers.
     */
    @Override
    public FeedBackPresenter get() {
        return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * The fields are set after construction, so the FeedBackPresenter constructor runs while
     * lifecycle provider, context and mainService are still unset. A null from a provider is
     * stored without any check.
     */
    public static FeedBackPresenter provideInstance(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        FeedBackPresenter instance = new FeedBackPresenter();
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        FeedBackPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
        return instance;
    }

    /**
     * Each call returns a new factory that holds the three given providers; nothing is cached
     * here.
     */
    public static FeedBackPresenter_Factory create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new FeedBackPresenter_Factory(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Returns a presenter whose lifecycle provider, context and mainService have not been set by
     * this method.
     */
    public static FeedBackPresenter newFeedBackPresenter() {
        return new FeedBackPresenter();
    }
}
