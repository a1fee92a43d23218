/*
 * Injects the three dependencies of an existing SearchMainPresenter from providers captured at
 * construction. Each injectMembers call fetches a value from every provider, passes the lifecycle
 * provider and context to AppPresenter_MembersInjector for the superclass fields, and then sets
 * mainService via the static injectMainService. SearchMainPresenter_Factory reuses
 * injectMainService.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchMainPresenter_MembersInjector
    implements MembersInjector<SearchMainPresenter> {
  /**
   * Resolved lazily inside injectMembers, once per injected presenter.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SearchMainPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<SearchMainPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SearchMainPresenter_MembersInjector(
        lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Superclass fields are injected before mainService. A throwing provider may leave a partly
   * injected presenter.
   */
  @Override
  public void injectMembers(SearchMainPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Writes the field directly, so mainService must remain accessible from this package.
   */
  public static void injectMainService(SearchMainPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
