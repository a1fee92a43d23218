/*
 * Assigns dependencies to a TagTopicPresenter that exists already. injectMembers fetches one value
 * from each provider per call. It gives the lifecycle provider and context to
 * AppPresenter_MembersInjector, then gives mainService to injectMainService.
 * TagTopicPresenter_Factory calls injectMainService too, so presenters built there and presenters
 * injected here get mainService through the same method.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagTopicPresenter_MembersInjector implements MembersInjector<TagTopicPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  /**
   * The providers are only stored. Their values are fetched in injectMembers.
   */
  public TagTopicPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<TagTopicPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new TagTopicPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(TagTopicPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Plain assignment, including null, which needs mainService on TagTopicPresenter to be visible
   * from this package.
   */
  public static void injectMainService(TagTopicPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
