/*
 * Injects the lifecycle provider, context and mainService into an already constructed
 * FollowTopicPresenter. The three Provider objects come from the constructor, and injectMembers
 * reads one value from each per call. The AppPresenter fields are written through
 * AppPresenter_MembersInjector. mainService is written through the static injectMainService, which
 * FollowTopicPresenter_Factory also calls for presenters it builds.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowTopicPresenter_MembersInjector implements MembersInjector<FollowTopicPresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public FollowTopicPresenter_MembersInjector(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    public static MembersInjector<FollowTopicPresenter> create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new FollowTopicPresenter_MembersInjector(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * AppPresenter fields first, then mainService. Repeated calls replace the earlier values with
     * new provider results.
     */
    @Override
    public void injectMembers(FollowTopicPresenter instance) {
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        injectMainService(instance, mainServiceProvider.get());
    }

    /**
     * Writes the field directly, so mainService in FollowTopicPresenter must not be private and
     * must be visible in this package.
     */
    public static void injectMainService(FollowTopicPresenter instance, MainService mainService) {
        instance.mainService = mainService;
    }
}
