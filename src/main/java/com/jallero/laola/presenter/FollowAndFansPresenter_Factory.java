/*
 * Supplies fully injected FollowAndFansPresenter objects for Dagger. get() passes the three stored
 * Provider objects to provideInstance. provideInstance runs the no-argument constructor and then
 * sets the lifecycle provider, context and mainService one after another. The field writes reuse
 * the static methods of AppPresenter_MembersInjector and FollowAndFansPresenter_MembersInjector,
 * so field injection stays the same whether a presenter comes from here or from that injector.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowAndFansPresenter_Factory implements Factory<FollowAndFansPresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public FollowAndFansPresenter_Factory(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    /**
     * Each call returns a new presenter and pulls one value from each of the three providers.
     */
    @Override
    public FollowAndFansPresenter get() {
        return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Setting the fields only after the constructor returns means the FollowAndFansPresenter
     * constructor cannot rely on lifecycle provider, context or mainService. A null from a
     * provider is stored as it is.
     */
    public static FollowAndFansPresenter provideInstance(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        FollowAndFansPresenter instance = new FollowAndFansPresenter();
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        FollowAndFansPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
        return instance;
    }

    /**
     * Wraps the three providers in a new factory on every call, with no caching.
     */
    public static FollowAndFansPresenter_Factory create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new FollowAndFansPresenter_Factory(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Returns a presenter with none of the three fields set here; provideInstance fills them after
     * the same constructor call.
     */
    public static FollowAndFansPresenter newFollowAndFansPresenter() {
        return new FollowAndFansPresenter();
    }
}
