/*
 * Sets the dependencies of a SystemMessagePresenter that already exists instead of creating one.
 * injectMembers takes one value from each of its three providers and writes them in a fixed order.
 * The lifecycle provider and context go through AppPresenter_MembersInjector, then mainService
 * goes through the static injectMainService. The matching factory also calls injectMainService
 * directly when it builds new presenters.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemMessagePresenter_MembersInjector implements MembersInjector<SystemMessagePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SystemMessagePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<SystemMessagePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SystemMessagePresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(SystemMessagePresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Writes the field directly, so mainService on SystemMessagePresenter must stay visible from
   * this package. A null argument is stored unchanged.
   */
  public static void injectMainService(SystemMessagePresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
