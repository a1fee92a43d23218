/*
 * Injects dependencies into a CountryPhonePresenter that already exists. On each injectMembers
 * call it reads its three providers once. It passes the lifecycle provider and context to the
 * shared AppPresenter injector, then assigns the user service. CountryPhonePresenter_Factory uses
 * the same static injectUserService, so both paths set that field the same way.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.UserService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountryPhonePresenter_MembersInjector implements MembersInjector<CountryPhonePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  public CountryPhonePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<CountryPhonePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    // Only captures the providers; values are fetched later, during injection.
    return new CountryPhonePresenter_MembersInjector(
        lifecycleProvider, contextProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(CountryPhonePresenter instance) {
    // Parent fields first, subclass field last, matching CountryPhonePresenter_Factory.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  /**
   * Writes the field directly through package access; a null service is stored unchanged.
   */
  public static void injectUserService(CountryPhonePresenter instance, UserService userService) {
    instance.userService = userService;
  }
}
