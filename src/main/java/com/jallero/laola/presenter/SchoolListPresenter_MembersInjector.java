/*
 * Fills the injectable fields of an existing SchoolListPresenter from three Dagger providers held
 * by this injector. injectMembers resolves each provider at call time, sets the inherited
 * lifecycle provider and context through AppPresenter_MembersInjector, then sets mainService
 * through the static injectMainService, which the presenter's factory can also call directly.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchoolListPresenter_MembersInjector
    implements MembersInjector<SchoolListPresenter> {
  /**
   * Kept unresolved: get() runs only inside injectMembers, so each injection asks the provider
   * afresh.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SchoolListPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<SchoolListPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SchoolListPresenter_MembersInjector(
        lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Inherited fields are set before mainService. A provider that throws may leave the presenter
   * partly filled.
   */
  @Override
  public void injectMembers(SchoolListPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Assigns the field directly, so mainService must stay visible from this package for this line
   * to compile.
   */
  public static void injectMainService(SchoolListPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
