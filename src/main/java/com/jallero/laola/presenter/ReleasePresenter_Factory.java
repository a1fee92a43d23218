/*
 * Creates ReleasePresenter objects. get() forwards the three stored providers to the static
 * provideInstance. That method constructs the presenter, injects the AppPresenter lifecycle
 * provider and context, and then assigns mainService, so the returned presenter is fully filled.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReleasePresenter_Factory implements Factory<ReleasePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public ReleasePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public ReleasePresenter get() {
    // No instance is kept, so each call yields a new presenter and new lookups from the providers.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static ReleasePresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // The instance is constructed first, then base-class members, then mainService. Nothing is
    // returned until all three are assigned.
    ReleasePresenter instance = newReleasePresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.mainService = mainServiceProvider.get();
    return instance;
  }

  public static ReleasePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new ReleasePresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static ReleasePresenter newReleasePresenter() {
    return new ReleasePresenter();
  }
}
