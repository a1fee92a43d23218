/*
 * Constructs SchoolAuthPresenter instances for a dagger Factory by calling the empty constructor
 * and then injecting fields. get() hands off to the static provideInstance. That method sets the
 * lifecycle provider and context through AppPresenter_MembersInjector and then sets mainService
 * through SchoolAuthPresenter_MembersInjector. The stored providers are read anew on every call,
 * so each get() yields a separate presenter.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolAuthPresenter_Factory implements Factory<SchoolAuthPresenter> {
  /**
   * Held as a provider and resolved only when get() builds a presenter.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SchoolAuthPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public SchoolAuthPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Reads lifecycle, context and mainService from their providers in that order, one value each,
   * for the single presenter it returns.
   */
  public static SchoolAuthPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    SchoolAuthPresenter instance = new SchoolAuthPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    SchoolAuthPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static SchoolAuthPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SchoolAuthPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Only constructs; the presenter's injected fields remain unset until an injector runs on it.
   */
  public static SchoolAuthPresenter newSchoolAuthPresenter() {
    return new SchoolAuthPresenter();
  }
}
