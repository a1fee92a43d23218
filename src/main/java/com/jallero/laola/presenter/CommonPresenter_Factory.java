/*
 * Creates CommonPresenter instances with their dependencies filled in. get calls provideInstance
 * with the three stored providers. provideInstance constructs the presenter, hands the lifecycle
 * provider and context to the AppPresenter injector, and then sets the main service. Each call
 * reads every provider and returns a fresh object.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonPresenter_Factory implements Factory<CommonPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  /**
   * Provides the MainService set on each presenter; it is read once for every presenter built.
   */
  private final Provider<MainService> mainServiceProvider;

  public CommonPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public CommonPresenter get() {
    // Same path as the static provideInstance, so factory and static callers get identically wired
    // presenters.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static CommonPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // No dependencies are set yet at this point; the order of the three following steps is parent
    // fields first, then the service.
    CommonPresenter instance = new CommonPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Goes through CommonPresenter_MembersInjector so the field assignment lives in one place.
    CommonPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static CommonPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new CommonPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Bare construction with no injection; the caller is responsible for setting the fields.
   */
  public static CommonPresenter newCommonPresenter() {
    return new CommonPresenter();
  }
}
