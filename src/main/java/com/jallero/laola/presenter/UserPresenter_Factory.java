/*
 * Creates UserPresenter instances with the lifecycle provider, context and MainService already
 * set. get() hands its three stored providers to provideInstance. That method builds the presenter
 * with its no-argument constructor and applies the two base-class setters from
 * AppPresenter_MembersInjector. It then applies UserPresenter_MembersInjector.injectMainService.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPresenter_Factory implements Factory<UserPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  /**
   * The providers are held as given; none is called here.
   */
  public UserPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public UserPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * One get() per provider per presenter. The base-class fields are set before mainService.
   */
  public static UserPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    UserPresenter instance = new UserPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    UserPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  /**
   * Static factory method that only stores the providers.
   */
  public static UserPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new UserPresenter_Factory(
        lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Creates a presenter without injecting anything into it.
   */
  public static UserPresenter newUserPresenter() {
    return new UserPresenter();
  }
}
