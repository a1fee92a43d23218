/*
 * Builds CountryPhonePresenter objects with their dependencies set. get forwards the three
 * providers to the static provideInstance. That method creates the presenter, applies the
 * lifecycle provider and context through the AppPresenter injector, and then the user service
 * through CountryPhonePresenter_MembersInjector. Every call returns a new presenter and reads
 * every provider again.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.UserService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryPhonePresenter_Factory implements Factory<CountryPhonePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the UserService set on each presenter; it is fetched once per built instance.
   */
  private final Provider<UserService> userServiceProvider;

  public CountryPhonePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public CountryPhonePresenter get() {
    // Shares its path with the static method, so both ways of building give the same wiring.
    return provideInstance(lifecycleProvider, contextProvider, userServiceProvider);
  }

  public static CountryPhonePresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    // Starts with an empty presenter; the three injection steps below must finish before it is
    // returned.
    CountryPhonePresenter instance = new CountryPhonePresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The service is set after the parent fields, through the members injector's static setter, in
    // the same order injectMembers uses.
    CountryPhonePresenter_MembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  public static CountryPhonePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    return new CountryPhonePresenter_Factory(lifecycleProvider, contextProvider, userServiceProvider);
  }

  /**
   * Returns a presenter that still lacks every injected field.
   */
  public static CountryPhonePresenter newCountryPhonePresenter() {
    return new CountryPhonePresenter();
  }
}
