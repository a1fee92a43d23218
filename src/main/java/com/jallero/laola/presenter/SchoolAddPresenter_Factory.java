/*
 * Makes SchoolAddPresenter instances for a dagger Factory by constructing them with no arguments
 * and injecting fields afterwards. get() forwards to provideInstance, which creates the presenter
 * and sets the lifecycle provider and context using AppPresenter_MembersInjector. It then sets
 * mainService using SchoolAddPresenter_MembersInjector. Providers are held for the factory's
 * lifetime and each one is read once per built presenter, so repeated get() calls give separate
 * objects.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolAddPresenter_Factory implements Factory<SchoolAddPresenter> {
  /**
   * Resolved lazily: nothing is fetched from it until a presenter is built.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SchoolAddPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public SchoolAddPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * The dependency order is lifecycle provider, context, then mainService; each provider is read
   * exactly once per presenter.
   */
  public static SchoolAddPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    SchoolAddPresenter instance = new SchoolAddPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    SchoolAddPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static SchoolAddPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SchoolAddPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Creates the presenter without injecting anything, so its fields hold their defaults until
   * filled.
   */
  public static SchoolAddPresenter newSchoolAddPresenter() {
    return new SchoolAddPresenter();
  }
}
