/*
 * Builds SystemMessagePresenter objects with their dependencies already set, for Dagger's object
 * graph. get() hands the three stored providers to the static provideInstance. That method creates
 * the presenter with its no-argument constructor and sets the lifecycle provider and context
 * through AppPresenter_MembersInjector. It then sets mainService through
 * SystemMessagePresenter_MembersInjector. The providers are kept as given and are only queried
 * when a presenter is built.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemMessagePresenter_Factory implements Factory<SystemMessagePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SystemMessagePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public SystemMessagePresenter get() {
    // Every call creates a new presenter and asks each provider for a value again. Whether those
    // values are shared between presenters depends on how the providers are bound.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static SystemMessagePresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    SystemMessagePresenter instance = new SystemMessagePresenter();
    // The lifecycle provider and context are set before mainService, the same order injectMembers
    // uses.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    SystemMessagePresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static SystemMessagePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SystemMessagePresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Returns a presenter with none of the three dependencies injected, so the caller must inject
   * members before using it, for example through SystemMessagePresenter_MembersInjector.
   */
  public static SystemMessagePresenter newSystemMessagePresenter() {
    return new SystemMessagePresenter();
  }
}
