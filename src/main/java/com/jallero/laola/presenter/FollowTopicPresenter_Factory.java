/*
 * Produces FollowTopicPresenter objects for Dagger. get() hands the three stored Provider objects
 * to provideInstance. provideInstance calls the no-argument constructor and then sets the
 * lifecycle provider, context and mainService in that order. Those writes use the static methods
 * of AppPresenter_MembersInjector and FollowTopicPresenter_MembersInjector, so this factory and
 * that injector share one way of filling the fields.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowTopicPresenter_Factory implements Factory<FollowTopicPresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public FollowTopicPresenter_Factory(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    /**
     * Every call constructs a new presenter and calls get() once on each provider.
     */
    @Override
    public FollowTopicPresenter get() {
        return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * The FollowTopicPresenter constructor runs before any of the three fields is set, so it
     * cannot use them. A null from a provider ends up in the field without a check.
     */
    public static FollowTopicPresenter provideInstance(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        FollowTopicPresenter instance = new FollowTopicPresenter();
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        FollowTopicPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
        return instance;
    }

    /**
     * Creates a new factory per call around the three providers, with no caching.
     */
    public static FollowTopicPresenter_Factory create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new FollowTopicPresenter_Factory(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Returns a presenter whose three injected fields are not set by this method.
     */
    public static FollowTopicPresenter newFollowTopicPresenter() {
        return new FollowTopicPresenter();
    }
}
