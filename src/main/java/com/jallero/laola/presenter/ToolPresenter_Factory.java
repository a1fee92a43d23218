/*
 * Builds ToolPresenter objects for Dagger with their dependencies set. get() passes the three
 * stored providers to the static provideInstance. That method constructs the presenter, sets the
 * lifecycle provider and context through AppPresenter_MembersInjector, then sets mainService
 * through ToolPresenter_MembersInjector. The providers are resolved only while a presenter is
 * being built.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToolPresenter_Factory implements Factory<ToolPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public ToolPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public ToolPresenter get() {
    // Returns a new ToolPresenter on every call, and each provider is asked for a value again.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static ToolPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    ToolPresenter instance = new ToolPresenter();
    // The fields handled by AppPresenter_MembersInjector are set first and mainService last, the
    // same order the members injector uses.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    ToolPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static ToolPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new ToolPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Returns a ToolPresenter with no lifecycle provider, context or mainService injected. Members
   * must be injected before it is used.
   */
  public static ToolPresenter newToolPresenter() {
    return new ToolPresenter();
  }
}
