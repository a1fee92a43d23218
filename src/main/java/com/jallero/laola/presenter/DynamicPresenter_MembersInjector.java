/*
 * Injects the dependencies of a DynamicPresenter that has already been created. Each injectMembers
 * call reads the three providers once. The lifecycle provider and context go to the shared
 * AppPresenter injector, then the main service is assigned. DynamicPresenter_Factory calls the
 * same static injectMainService, so both paths set the field identically.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicPresenter_MembersInjector implements MembersInjector<DynamicPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public DynamicPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<DynamicPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // Only stores the providers; they are read during injectMembers.
    return new DynamicPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(DynamicPresenter instance) {
    // Parent fields are injected before the subclass field, matching DynamicPresenter_Factory.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Writes the field directly, allowed by shared package access; a null value is stored as is.
   */
  public static void injectMainService(DynamicPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
