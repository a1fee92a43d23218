/*
 * Injects dependencies into an existing CollectionDocPresenter. It holds three providers and reads
 * each one once per injectMembers call. The lifecycle provider and context go through the shared
 * AppPresenter injector first, and the main service is set after them. The static
 * injectMainService is shared with CollectionDocPresenter_Factory, so the field is assigned the
 * same way whether the presenter was built by the factory or injected afterwards.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionDocPresenter_MembersInjector implements MembersInjector<CollectionDocPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public CollectionDocPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<CollectionDocPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // Stores the providers without reading them; values are fetched only during injection.
    return new CollectionDocPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(CollectionDocPresenter instance) {
    // Parent fields are injected before the subclass field, the same order the factory uses.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Direct field write, allowed because the presenter is in the same package; whatever is passed,
   * null included, is stored unchanged.
   */
  public static void injectMainService(CollectionDocPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
