/*
 * Fills the dependencies of a ReleasePresenter that already exists. injectMembers reads each
 * stored provider once per call: the lifecycle provider and context through the AppPresenter
 * helpers, then mainService directly. The static injectMainService sets mainService from a given
 * value without providers.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReleasePresenter_MembersInjector implements MembersInjector<ReleasePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public ReleasePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<ReleasePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new ReleasePresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(ReleasePresenter instance) {
    // The superclass part is completed before the presenter's own mainService field is set.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.mainService = mainServiceProvider.get();
  }

  /**
   * Writes the passed MainService into the field and leaves the lifecycle provider and context as
   * they were.
   */
  public static void injectMainService(ReleasePresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
