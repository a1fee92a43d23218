/*
 * Provides CutPresenter instances that are fully wired. get hands the stored providers to
 * provideInstance. That method constructs the presenter, sets the lifecycle provider and context
 * through the AppPresenter injector, and then sets the main service. Every call makes a new
 * presenter and reads each provider once.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CutPresenter_Factory implements Factory<CutPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  /**
   * Source of the MainService given to each new presenter; it is read per instance.
   */
  private final Provider<MainService> mainServiceProvider;

  public CutPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public CutPresenter get() {
    // Uses the static path, keeping factory-built and statically built presenters identical.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static CutPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // Empty at this point; callers only receive it after all three injections.
    CutPresenter instance = new CutPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Delegates to CutPresenter_MembersInjector so the field is assigned in one place.
    CutPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static CutPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new CutPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * No injection is performed; the result needs its members set before use.
   */
  public static CutPresenter newCutPresenter() {
    return new CutPresenter();
  }
}
