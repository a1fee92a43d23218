/*
 * Produces JSPresenter objects for the injection graph. get() forwards the stored providers to
 * provideInstance. provideInstance constructs the presenter with no arguments, then assigns the
 * lifecycle provider and context via AppPresenter_MembersInjector and the MainService via
 * JSPresenter_MembersInjector.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JSPresenter_Factory implements Factory<JSPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public JSPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  /**
   * There is no caching: every call returns a new presenter and asks each provider for a value
   * again.
   */
  @Override
  public JSPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static JSPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // Dependencies arrive after the constructor returns, so the constructor must not need them.
    // The providers are queried once each, in lifecycle, context, service order.
    JSPresenter instance = new JSPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    JSPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  /**
   * Only wraps the three providers; no provider is called until get() runs.
   */
  public static JSPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new JSPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static JSPresenter newJSPresenter() {
    return new JSPresenter();
  }
}
