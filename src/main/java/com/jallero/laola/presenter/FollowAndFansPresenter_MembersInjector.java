/*
 * Sets the lifecycle provider, context and mainService on an existing FollowAndFansPresenter. The
 * constructor keeps the three Provider objects, and injectMembers calls get() once on each of
 * them. The two AppPresenter fields go through AppPresenter_MembersInjector. mainService goes
 * through the static injectMainService, which FollowAndFansPresenter_Factory also uses when it
 * builds new presenters.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowAndFansPresenter_MembersInjector implements MembersInjector<FollowAndFansPresenter> {
    private final Provider<LifecycleProvider<?>> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<MainService> mainServiceProvider;

    public FollowAndFansPresenter_MembersInjector(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.contextProvider = contextProvider;
        this.mainServiceProvider = mainServiceProvider;
    }

    public static MembersInjector<FollowAndFansPresenter> create(
            Provider<LifecycleProvider<?>> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<MainService> mainServiceProvider) {
        return new FollowAndFansPresenter_MembersInjector(
                lifecycleProvider, contextProvider, mainServiceProvider);
    }

    /**
     * Injects the AppPresenter fields before mainService. A repeated call replaces all three
     * fields with new provider results.
     */
    @Override
    public void injectMembers(FollowAndFansPresenter instance) {
        AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
        AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
        injectMainService(instance, mainServiceProvider.get());
    }

    /**
     * Direct field assignment, so mainService in FollowAndFansPresenter must not be private and
     * must be visible in this package.
     */
    public static void injectMainService(FollowAndFansPresenter instance, MainService mainService) {
        instance.mainService = mainService;
    }
}
