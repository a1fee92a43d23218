/*
 * Creates FollowEduPresenter objects for Dagger. get() constructs a presenter with its no-argument
 * constructor and then sets its lifecycle provider, context and mainService from the three stored
 * Provider objects. The writes go through AppPresenter_MembersInjector and
 * FollowEduPresenter_MembersInjector, so a factory-built presenter gets the same fields, in the
 * same order, as one injected by that injector.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowEduPresenter_Factory implements Factory<FollowEduPresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public FollowEduPresenter_Factory(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    /**
     * Builds a separate presenter per call and asks each of the three providers for one value.
     */
    @Override
    public FollowEduPresenter get() {
        return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Fields are assigned only after the constructor returns, so the FollowEduPresenter
     * constructor sees them unset. A provider result of null is stored unchecked.
     */
    public static FollowEduPresenter provideInstance(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        FollowEduPresenter instance = new FollowEduPresenter();
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        FollowEduPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
        return instance;
    }

    /**
     * Returns a new factory holding the three given providers; nothing is shared between calls.
     */
    public static FollowEduPresenter_Factory create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new FollowEduPresenter_Factory(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Gives back a presenter that this method leaves without lifecycle provider, context or
     * mainService.
     */
    public static FollowEduPresenter newFollowEduPresenter() {
        return new FollowEduPresenter();
    }
}
