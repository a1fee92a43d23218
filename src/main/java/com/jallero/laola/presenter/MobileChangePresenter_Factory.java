/*
 * Builds MobileChangePresenter objects for the injection graph. get() forwards its stored
 * providers to provideInstance, which creates the presenter with no arguments. provideInstance
 * then sets the lifecycle provider and context through AppPresenter_MembersInjector. Last, it sets
 * the MainService through MobileChangePresenter_MembersInjector.injectMainService.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileChangePresenter_Factory implements Factory<MobileChangePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public MobileChangePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  /**
   * No instance is kept: each call builds a new presenter and pulls new values from all three
   * providers.
   */
  @Override
  public MobileChangePresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static MobileChangePresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // The fields are set only after the constructor returns, so the constructor cannot depend on
    // them. Each provider is called once, lifecycle first and service last.
    MobileChangePresenter instance = new MobileChangePresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MobileChangePresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  /**
   * Wraps the providers without calling them; they are first used when get() runs.
   */
  public static MobileChangePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new MobileChangePresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Returns a bare presenter with the lifecycle provider, context and MainService all unset.
   */
  public static MobileChangePresenter newMobileChangePresenter() {
    return new MobileChangePresenter();
  }
}
