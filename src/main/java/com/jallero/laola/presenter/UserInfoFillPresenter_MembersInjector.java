/*
 * Sets the lifecycle provider, context and userService of an existing UserInfoFillPresenter. The
 * providers passed to the constructor or create are held unresolved. injectMembers calls get() on
 * each of them, passes the first two to the shared AppPresenter injector, then stores the service
 * through injectUserService. That setter is also reused by UserInfoFillPresenter_Factory.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.UserService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoFillPresenter_MembersInjector implements MembersInjector<UserInfoFillPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  public UserInfoFillPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<UserInfoFillPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    return new UserInfoFillPresenter_MembersInjector(
        lifecycleProvider, contextProvider, userServiceProvider);
  }

  /**
   * Base-class members are set first, then userService. Each call resolves the providers again.
   */
  @Override
  public void injectMembers(UserInfoFillPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(
        instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(
        instance, contextProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  /**
   * Direct field assignment, so userService cannot be private to UserInfoFillPresenter.
   */
  public static void injectUserService(
      UserInfoFillPresenter instance, UserService userService) {
    instance.userService = userService;
  }
}
