/*
 * Builds EduPresenter objects with their dependencies set. get passes the stored providers to
 * provideInstance. That method creates the presenter, sets the lifecycle provider and context
 * through the shared AppPresenter injector, and then sets the main service through
 * EduPresenter_MembersInjector. Each call returns a new presenter and reads every provider again.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EduPresenter_Factory implements Factory<EduPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  /**
   * Provides the MainService placed on each presenter; it is read once per instance.
   */
  private final Provider<MainService> mainServiceProvider;

  public EduPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public EduPresenter get() {
    // Same path as the static provideInstance, so both ways of building produce identical wiring.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static EduPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // The new presenter has nothing injected until the next three lines run.
    EduPresenter instance = new EduPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The service is set last, after the parent fields, through the members injector's static
    // setter.
    EduPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static EduPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new EduPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Bare construction with no injection; the caller must set the fields before use.
   */
  public static EduPresenter newEduPresenter() {
    return new EduPresenter();
  }
}
