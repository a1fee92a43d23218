/*
 * Completes an existing MainPresenter by setting its dependencies. injectMembers takes one value
 * from each stored provider. It passes the lifecycle provider and context to
 * AppPresenter_MembersInjector, then the MainService to injectMainService. MainPresenter_Factory
 * also calls injectMainService when it builds a presenter itself.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public MainPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<MainPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new MainPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * There are no null checks: whatever each provider returns is stored. Calling this again
   * overwrites the previous values, in the same lifecycle, context, service order.
   */
  @Override
  public void injectMembers(MainPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * This is a plain field assignment, so MainPresenter.mainService must not be private.
   */
  public static void injectMainService(MainPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
