/*
 * Completes an existing TagUserPresenter by assigning values from three providers. injectMembers
 * resolves each provider once per call. It passes the lifecycle provider and context to
 * AppPresenter_MembersInjector, then passes mainService to the static injectMainService.
 * TagUserPresenter_Factory calls injectMainService as well, so both ways of obtaining a presenter
 * assign mainService the same way.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagUserPresenter_MembersInjector implements MembersInjector<TagUserPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  /**
   * Providers are only held here and are not resolved until injectMembers runs.
   */
  public TagUserPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<TagUserPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new TagUserPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(TagUserPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Writes the field directly, with no check for null, so mainService on TagUserPresenter must be
   * accessible from this package.
   */
  public static void injectMainService(TagUserPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
