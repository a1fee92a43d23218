/*
 * Supplies dependencies to an already built JSPresenter. injectMembers takes one value from each
 * stored provider. It assigns the lifecycle provider and context through
 * AppPresenter_MembersInjector, then the MainService through injectMainService.
 * JSPresenter_Factory reuses that static method, so both paths set the same field.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JSPresenter_MembersInjector implements MembersInjector<JSPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public JSPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<JSPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new JSPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Provider results go in unchecked, so a null from any provider is stored as null. Repeated
   * calls overwrite the earlier values.
   */
  @Override
  public void injectMembers(JSPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * This is a direct field write, so JSPresenter.mainService has to stay non-private for this to
   * compile.
   */
  public static void injectMainService(JSPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
