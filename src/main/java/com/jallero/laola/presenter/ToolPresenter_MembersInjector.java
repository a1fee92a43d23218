/*
 * Sets the injectable fields of a ToolPresenter that has already been constructed, using three
 * Dagger providers. The constructor and create only store the providers. Each one is resolved
 * later, when injectMembers runs. That call sets the lifecycle provider and context through the
 * shared AppPresenter injector, then sets the presenter's own mainService field.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolPresenter_MembersInjector implements MembersInjector<ToolPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public ToolPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<ToolPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new ToolPresenter_MembersInjector(
        lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Calls get() on each provider once per call, so each binding's scope decides whether repeated
   * injections share an object. Base-class members are set before the subclass field.
   */
  @Override
  public void injectMembers(ToolPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(
        instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(
        instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Assigns the field directly, so mainService must stay reachable from this package.
   */
  public static void injectMainService(
      ToolPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
