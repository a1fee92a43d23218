/*
 * Creates SearchMainPresenter objects on demand for Dagger, using providers of a lifecycle
 * provider, a context and a MainService. get() defers to the static provideInstance, which
 * constructs the presenter with no arguments. The inherited fields are then injected via
 * AppPresenter_MembersInjector, and mainService via
 * SearchMainPresenter_MembersInjector.injectMainService, so that class and this one must agree on
 * the field. create wraps the three providers in a factory. newSearchMainPresenter skips injection
 * entirely.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchMainPresenter_Factory implements Factory<SearchMainPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SearchMainPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  /**
   * A fresh presenter per call; this factory holds no instance between calls.
   */
  @Override
  public SearchMainPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Reads the providers in the order lifecycle, context, main service. A failure in any read
   * aborts before the presenter is returned.
   */
  public static SearchMainPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    SearchMainPresenter instance = new SearchMainPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    SearchMainPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static SearchMainPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SearchMainPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Returns a presenter with only its constructor applied. The lifecycle provider, context and
   * mainService are not set by this method.
   */
  public static SearchMainPresenter newSearchMainPresenter() {
    return new SearchMainPresenter();
  }
}
