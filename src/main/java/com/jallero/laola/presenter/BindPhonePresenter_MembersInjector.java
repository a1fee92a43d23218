/*
 * Fills the injectable fields of a BindPhonePresenter that already exists instead of building one.
 * injectMembers reads each stored provider once and writes the lifecycle provider and context
 * through the shared AppPresenter injector, then the user service. BindPhonePresenter_Factory also
 * calls the static injectUserService, so both paths set that field the same way.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.UserService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhonePresenter_MembersInjector implements MembersInjector<BindPhonePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  public BindPhonePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Only wraps the providers; none of them is read until injectMembers runs.
   */
  public static MembersInjector<BindPhonePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    return new BindPhonePresenter_MembersInjector(
        lifecycleProvider, contextProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(BindPhonePresenter instance) {
    // Parent fields go first and the subclass field last, the same order the factory follows.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  /**
   * Writes the field directly, which is possible because this class is in the presenter's package;
   * a null argument is stored as null.
   */
  public static void injectUserService(BindPhonePresenter instance, UserService userService) {
    instance.userService = userService;
  }
}
