/*
 * Supplies MainPresenter objects to the injection graph. get() hands its providers to
 * provideInstance, which calls the no-argument constructor. provideInstance then sets the
 * lifecycle provider and context via AppPresenter_MembersInjector and the MainService via
 * MainPresenter_MembersInjector.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public MainPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  /**
   * Builds a fresh presenter on each call and pulls fresh values from all three providers. Any
   * reuse must come from the providers themselves.
   */
  @Override
  public MainPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static MainPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // The fields are set after construction, so the constructor sees them unset. Each provider's
    // get() is called exactly once: lifecycle, then context, then service.
    MainPresenter instance = new MainPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MainPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static MainPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new MainPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Skips injection entirely, so the result has no dependencies set.
   */
  public static MainPresenter newMainPresenter() {
    return new MainPresenter();
  }
}
