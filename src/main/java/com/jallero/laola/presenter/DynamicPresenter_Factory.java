/*
 * Creates DynamicPresenter objects with their dependencies injected. get passes the three
 * providers to provideInstance. provideInstance constructs the presenter, sets the lifecycle
 * provider and context through the AppPresenter injector, and then sets the main service. Each get
 * returns a new presenter and reads every provider again.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynamicPresenter_Factory implements Factory<DynamicPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the MainService for each presenter; it is fetched once per instance.
   */
  private final Provider<MainService> mainServiceProvider;

  public DynamicPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public DynamicPresenter get() {
    // Delegates to the static method, so both entry points wire presenters the same way.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static DynamicPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // No fields are injected yet; the three steps below complete it.
    DynamicPresenter instance = new DynamicPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The service comes after the parent fields and is set through
    // DynamicPresenter_MembersInjector, as injectMembers does.
    DynamicPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static DynamicPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new DynamicPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Returns a presenter with no injected fields.
   */
  public static DynamicPresenter newDynamicPresenter() {
    return new DynamicPresenter();
  }
}
