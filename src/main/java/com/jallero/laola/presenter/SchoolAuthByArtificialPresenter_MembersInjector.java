/*
 * Populates the dependencies of an existing SchoolAuthByArtificialPresenter as a dagger
 * MembersInjector, without creating one. injectMembers reads each stored provider once, sets the
 * lifecycle provider and context through AppPresenter_MembersInjector, and then sets mainService
 * through injectMainService. The matching factory calls the same static injectMainService, so
 * construction and later injection write that field in one shared way.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchoolAuthByArtificialPresenter_MembersInjector implements MembersInjector<SchoolAuthByArtificialPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SchoolAuthByArtificialPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<SchoolAuthByArtificialPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SchoolAuthByArtificialPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(SchoolAuthByArtificialPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Writes instance.mainService directly, which needs that field visible in this package; null is
   * stored unchanged.
   */
  public static void injectMainService(SchoolAuthByArtificialPresenter instance,
      MainService mainService) {
    instance.mainService = mainService;
  }
}
