/*
 * Fills the dependencies of an existing CutPresenter. injectMembers reads each stored provider
 * once and passes the lifecycle provider and context to the shared AppPresenter injector before it
 * assigns the main service. The static injectMainService is also used by CutPresenter_Factory, so
 * the field is written the same way on both paths.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CutPresenter_MembersInjector implements MembersInjector<CutPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public CutPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<CutPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // Keeps the providers without reading them.
    return new CutPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(CutPresenter instance) {
    // Parent fields are set before the subclass field, the same order as in CutPresenter_Factory.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Direct assignment through package access; null is stored if passed.
   */
  public static void injectMainService(CutPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
