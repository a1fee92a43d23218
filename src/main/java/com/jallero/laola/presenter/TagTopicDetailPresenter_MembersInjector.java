/*
 * Injects dependencies into a TagTopicDetailPresenter that has already been constructed.
 * injectMembers takes one value from each of the three providers per call. It passes the lifecycle
 * provider and context to AppPresenter_MembersInjector, then writes mainService through the static
 * injectMainService. TagTopicDetailPresenter_Factory calls the same static setter, so building a
 * presenter and injecting an existing one set mainService the same way.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagTopicDetailPresenter_MembersInjector implements MembersInjector<TagTopicDetailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  /**
   * Only holds the providers. Nothing is resolved until injectMembers is called.
   */
  public TagTopicDetailPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<TagTopicDetailPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new TagTopicDetailPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(TagTopicDetailPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Direct field write with no null check, so mainService in TagTopicDetailPresenter has to stay
   * accessible from this package.
   */
  public static void injectMainService(TagTopicDetailPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
