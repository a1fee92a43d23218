/*
 * Supplies TagEduDetailPresenter objects to Dagger with their dependencies set. get() passes its
 * stored providers to the static provideInstance. That method creates the presenter through its
 * no-argument constructor and sets the lifecycle provider and context through
 * AppPresenter_MembersInjector. It then sets mainService through
 * TagEduDetailPresenter_MembersInjector and returns the presenter. No instance is kept here, so
 * scoping is decided by the providers.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagEduDetailPresenter_Factory implements Factory<TagEduDetailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public TagEduDetailPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public TagEduDetailPresenter get() {
    // Each call returns a new presenter, and all three providers are asked for values again.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static TagEduDetailPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    TagEduDetailPresenter instance = new TagEduDetailPresenter();
    // The fields handled by AppPresenter_MembersInjector are filled first and mainService last,
    // the same order injectMembers follows. A presenter built here and one injected later
    // therefore get their fields set in the same sequence.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    TagEduDetailPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static TagEduDetailPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new TagEduDetailPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Skips all injection. The returned presenter has no lifecycle provider, context or mainService
   * set until its members are injected.
   */
  public static TagEduDetailPresenter newTagEduDetailPresenter() {
    return new TagEduDetailPresenter();
  }
}
