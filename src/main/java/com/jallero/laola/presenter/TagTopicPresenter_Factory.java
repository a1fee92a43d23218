/*
 * Builds TagTopicPresenter objects for Dagger and injects their dependencies before returning
 * them. get() calls the static provideInstance with the three stored providers. That method runs
 * the no-argument constructor and sets the lifecycle provider and context through
 * AppPresenter_MembersInjector. It then sets mainService through
 * TagTopicPresenter_MembersInjector. The providers stay unresolved until a presenter is requested.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagTopicPresenter_Factory implements Factory<TagTopicPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public TagTopicPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public TagTopicPresenter get() {
    // Each call yields a new TagTopicPresenter and resolves every provider again.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static TagTopicPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    TagTopicPresenter instance = new TagTopicPresenter();
    // The fields handled by AppPresenter_MembersInjector come first and mainService last, matching
    // TagTopicPresenter_MembersInjector.injectMembers.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    TagTopicPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static TagTopicPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new TagTopicPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Constructs the presenter without setting any dependency. Members must be injected before use.
   */
  public static TagTopicPresenter newTagTopicPresenter() {
    return new TagTopicPresenter();
  }
}
