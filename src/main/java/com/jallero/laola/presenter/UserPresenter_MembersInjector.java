/*
 * Field-injects an existing UserPresenter. The stored providers are resolved only when
 * injectMembers runs. That call sets the lifecycle provider and context through
 * AppPresenter_MembersInjector, then mainService through injectMainService. That static setter is
 * also used by UserPresenter_Factory.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPresenter_MembersInjector implements MembersInjector<UserPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public UserPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<UserPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new UserPresenter_MembersInjector(
        lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Order is lifecycle provider, context, then mainService. Every call asks the providers again.
   */
  @Override
  public void injectMembers(UserPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(
        instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(
        instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Plain assignment, so mainService must stay visible within this package.
   */
  public static void injectMainService(
      UserPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
