/*
 * Builds fully wired BindPhonePresenter objects. get passes the three stored providers to
 * provideInstance. That method constructs a presenter, sets its lifecycle provider and context
 * through the shared AppPresenter injector, and finally sets the user service. Each get call makes
 * a new presenter and reads every provider again, so any reuse of objects has to come from the
 * providers themselves.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.UserService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhonePresenter_Factory implements Factory<BindPhonePresenter> {
  /**
   * Read once for each presenter built; the value goes to the parent presenter's injector, not to
   * a field of this class.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  public BindPhonePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public BindPhonePresenter get() {
    // Delegates to the static method, so code that holds the providers but no factory builds
    // presenters exactly the same way.
    return provideInstance(lifecycleProvider, contextProvider, userServiceProvider);
  }

  public static BindPhonePresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    // Bare constructor call; the presenter has no injected fields until the three steps below run.
    BindPhonePresenter instance = new BindPhonePresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The user service is set last, after the parent's fields, in the same order that
    // BindPhonePresenter_MembersInjector uses.
    BindPhonePresenter_MembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  public static BindPhonePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    return new BindPhonePresenter_Factory(lifecycleProvider, contextProvider, userServiceProvider);
  }

  /**
   * Returns a presenter with nothing injected; the caller must inject it before use.
   */
  public static BindPhonePresenter newBindPhonePresenter() {
    return new BindPhonePresenter();
  }
}
