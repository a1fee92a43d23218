/*
 * Builds HomeDetailPresenter objects for Dagger. get() runs the no-argument constructor and then
 * fills the lifecycle provider, context and mainService from the three stored Provider objects.
 * The fill steps call the static methods of AppPresenter_MembersInjector and
 * HomeDetailPresenter_MembersInjector. Presenters made here therefore receive the same fields in
 * the same order as those injected by that injector.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeDetailPresenter_Factory implements Factory<HomeDetailPresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public HomeDetailPresenter_Factory(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    /**
     * Returns a separate presenter per call, reading one value from each of the three providers.
     */
    @Override
    public HomeDetailPresenter get() {
        return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Fields are set after construction, so the HomeDetailPresenter constructor cannot depend on
     * lifecycle provider, context or mainService. A null result from a provider is stored
     * unchecked.
     */
    public static HomeDetailPresenter provideInstance(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        HomeDetailPresenter instance = new HomeDetailPresenter();
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        HomeDetailPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
        return instance;
    }

    /**
     * Each call returns a new factory holding the three providers; nothing is reused.
     */
    public static HomeDetailPresenter_Factory create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new HomeDetailPresenter_Factory(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Returns a presenter that this method leaves with its lifecycle provider, context and
     * mainService unset.
     */
    public static HomeDetailPresenter newHomeDetailPresenter() {
        return new HomeDetailPresenter();
    }
}
