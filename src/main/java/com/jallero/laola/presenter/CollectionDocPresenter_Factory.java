/*
 * Produces CollectionDocPresenter objects with all their dependencies set. get forwards the stored
 * providers to provideInstance. That method creates the presenter, sets the lifecycle provider and
 * context through the AppPresenter injector, and then sets the main service through
 * CollectionDocPresenter_MembersInjector. A new presenter is made and every provider is read again
 * on each call.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionDocPresenter_Factory implements Factory<CollectionDocPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  /**
   * Source of the MainService placed on each new presenter; it is read once per presenter.
   */
  private final Provider<MainService> mainServiceProvider;

  public CollectionDocPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public CollectionDocPresenter get() {
    // The instance method adds nothing beyond the static path, so both build presenters
    // identically.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static CollectionDocPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // Created empty; the calls below must all run before the presenter is handed out.
    CollectionDocPresenter instance = new CollectionDocPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Reuses the members injector's static setter, so this field is assigned in one place for both
    // construction paths.
    CollectionDocPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static CollectionDocPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new CollectionDocPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Gives an uninjected presenter, for callers that will inject its members separately.
   */
  public static CollectionDocPresenter newCollectionDocPresenter() {
    return new CollectionDocPresenter();
  }
}
