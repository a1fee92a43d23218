/*
 * Completes a TagEduDetailPresenter created elsewhere by assigning its dependencies. injectMembers
 * reads each of the three providers once per call. It hands the lifecycle provider and context to
 * AppPresenter_MembersInjector, then assigns mainService through injectMainService.
 * TagEduDetailPresenter_Factory uses the same static setter when it builds new presenters, so both
 * paths write that field the same way.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagEduDetailPresenter_MembersInjector implements MembersInjector<TagEduDetailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  /**
   * Only stores the providers. No value is fetched until injectMembers runs.
   */
  public TagEduDetailPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<TagEduDetailPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new TagEduDetailPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(TagEduDetailPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * A plain field assignment with no checks, which relies on mainService being reachable from this
   * package.
   */
  public static void injectMainService(TagEduDetailPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
