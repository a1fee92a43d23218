/*
 * Produces SchoolAddListPresenter objects for a dagger Factory by constructing them empty and
 * injecting their fields afterwards. get() and provideInstance follow one sequence: the
 * no-argument constructor first, then the lifecycle provider and context through
 * AppPresenter_MembersInjector, then mainService through SchoolAddListPresenter_MembersInjector.
 * The providers given at construction are reused, but they are queried again on every call, so
 * every get() returns a distinct presenter.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolAddListPresenter_Factory implements Factory<SchoolAddListPresenter> {
  /**
   * Kept unresolved here; get() is called on it only when a presenter is created.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SchoolAddListPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public SchoolAddListPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Static form of get(), usable without an instance of this factory; dependencies are requested
   * lifecycle first, context second, mainService last.
   */
  public static SchoolAddListPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    SchoolAddListPresenter instance = new SchoolAddListPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    SchoolAddListPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static SchoolAddListPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SchoolAddListPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Builds the presenter alone; none of its injected fields are set until an injector such as
   * SchoolAddListPresenter_MembersInjector runs on it.
   */
  public static SchoolAddListPresenter newSchoolAddListPresenter() {
    return new SchoolAddListPresenter();
  }
}
