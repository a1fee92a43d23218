/*
 * Produces TagTopicDetailPresenter objects for Dagger with all three dependencies set. get()
 * forwards the stored providers to the static provideInstance. That method creates the presenter,
 * sets the lifecycle provider and context through AppPresenter_MembersInjector, then sets
 * mainService through TagTopicDetailPresenter_MembersInjector. The providers are only read when a
 * presenter is built, and this class keeps no presenter between calls.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagTopicDetailPresenter_Factory implements Factory<TagTopicDetailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public TagTopicDetailPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public TagTopicDetailPresenter get() {
    // Returns a new TagTopicDetailPresenter on every call rather than reusing an earlier one.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static TagTopicDetailPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    TagTopicDetailPresenter instance = new TagTopicDetailPresenter();
    // The shared fields are set before mainService, the same order injectMembers uses. Reordering
    // these calls here alone would make the two injection paths differ.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    TagTopicDetailPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static TagTopicDetailPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new TagTopicDetailPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Returns the presenter with no injection at all. The caller must inject its members, for
   * example with TagTopicDetailPresenter_MembersInjector, before using it.
   */
  public static TagTopicDetailPresenter newTagTopicDetailPresenter() {
    return new TagTopicDetailPresenter();
  }
}
