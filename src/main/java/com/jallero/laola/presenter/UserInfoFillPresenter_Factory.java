/*
 * Creates UserInfoFillPresenter objects with their dependencies already in place. Unlike the
 * MainService-based presenters, this one receives a UserService. provideInstance constructs the
 * presenter and sets the lifecycle provider and context through AppPresenter_MembersInjector. It
 * then sets userService through the static setter of UserInfoFillPresenter_MembersInjector. get()
 * only forwards the stored providers to that static method.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.UserService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoFillPresenter_Factory implements Factory<UserInfoFillPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Only keeps the providers; nothing is resolved until get() is called.
   */
  public UserInfoFillPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserInfoFillPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, userServiceProvider);
  }

  /**
   * Each provider's get() runs once per presenter. The base-class fields are filled before
   * userService, following the supertype-first order the injector uses.
   */
  public static UserInfoFillPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    UserInfoFillPresenter instance = new UserInfoFillPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    UserInfoFillPresenter_MembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the providers in a new factory.
   */
  public static UserInfoFillPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    return new UserInfoFillPresenter_Factory(
        lifecycleProvider, contextProvider, userServiceProvider);
  }

  /**
   * Skips injection entirely; the returned presenter still needs its lifecycle provider, context
   * and userService set.
   */
  public static UserInfoFillPresenter newUserInfoFillPresenter() {
    return new UserInfoFillPresenter();
  }
}
