/*
 * Creates TagEduPresenter objects with their dependencies already set, as a Dagger Factory. get()
 * passes the three stored providers to provideInstance. That static method constructs the
 * presenter and gives it a lifecycle provider and context through AppPresenter_MembersInjector. It
 * then gives it mainService through TagEduPresenter_MembersInjector. The static create and the
 * constructor both just hold the providers without resolving them.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagEduPresenter_Factory implements Factory<TagEduPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public TagEduPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public TagEduPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Can be used without a factory instance. Each dependency is resolved by one get() on its
   * provider at the moment the presenter is built.
   */
  public static TagEduPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    TagEduPresenter instance = new TagEduPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    TagEduPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static TagEduPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new TagEduPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Only constructs the presenter, so injection has to follow before the presenter is used.
   */
  public static TagEduPresenter newTagEduPresenter() {
    return new TagEduPresenter();
  }
}
