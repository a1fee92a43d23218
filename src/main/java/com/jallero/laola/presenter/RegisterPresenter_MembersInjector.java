/*
 * Injects dependencies into a RegisterPresenter built elsewhere. Each injectMembers call reads the
 * stored providers, sets the lifecycle provider and context through AppPresenter_MembersInjector,
 * and assigns the package-visible userService field. The static injectUserService sets that field
 * from a value the caller supplies.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.UserService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterPresenter_MembersInjector implements MembersInjector<RegisterPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  public RegisterPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<RegisterPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    return new RegisterPresenter_MembersInjector(lifecycleProvider, contextProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(RegisterPresenter instance) {
    // The base-class members are set before userService, the same order
    // RegisterPresenter_Factory.provideInstance follows.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.userService = userServiceProvider.get();
  }

  /**
   * Sets only userService and bypasses the providers. The value passed is stored unchanged, null
   * included.
   */
  public static void injectUserService(RegisterPresenter instance, UserService userService) {
    instance.userService = userService;
  }
}
