/*
 * Builds RegisterPresenter instances. Unlike the other presenters, this one receives a UserService
 * instead of a MainService. get() passes the stored providers to the static provideInstance, which
 * constructs the presenter, fills the AppPresenter lifecycle provider and context, and then sets
 * userService.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.UserService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  public RegisterPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public RegisterPresenter get() {
    // Every call creates a new presenter and reads all three providers again.
    return provideInstance(lifecycleProvider, contextProvider, userServiceProvider);
  }

  public static RegisterPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    // The instance must exist before its fields can be set. Base-class members go in first and
    // userService last, before the instance is returned.
    RegisterPresenter instance = newRegisterPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.userService = userServiceProvider.get();
    return instance;
  }

  public static RegisterPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    return new RegisterPresenter_Factory(lifecycleProvider, contextProvider, userServiceProvider);
  }

  public static RegisterPresenter newRegisterPresenter() {
    return new RegisterPresenter();
  }
}
