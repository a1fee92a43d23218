/*
 * Produces UserInfoPresenter objects whose base-class lifecycle provider and context are set,
 * along with a MainService. get() delegates to the static provideInstance. That method constructs
 * the presenter, fills the two base-class members through AppPresenter_MembersInjector, and sets
 * mainService through UserInfoPresenter_MembersInjector.injectMainService. Field assignment is
 * thus shared with the members injector.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public UserInfoPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  /**
   * Returns a new, separately injected presenter on every call.
   */
  @Override
  public UserInfoPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Calls get() on each provider exactly once. A provider that throws stops construction, and no
   * presenter is returned.
   */
  public static UserInfoPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    UserInfoPresenter instance = new UserInfoPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    UserInfoPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  /**
   * Wraps the providers without calling them.
   */
  public static UserInfoPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new UserInfoPresenter_Factory(
        lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Returns a bare presenter; this path sets no injected field.
   */
  public static UserInfoPresenter newUserInfoPresenter() {
    return new UserInfoPresenter();
  }
}
