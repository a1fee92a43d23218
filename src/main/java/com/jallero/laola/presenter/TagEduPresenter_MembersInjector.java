/*
 * Fills the fields of an existing TagEduPresenter from three providers. injectMembers sets the
 * lifecycle provider and context through AppPresenter_MembersInjector first, then sets mainService
 * through injectMainService last. The factory for this presenter reuses injectMainService, so both
 * paths assign mainService through the same method.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagEduPresenter_MembersInjector implements MembersInjector<TagEduPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  /**
   * Only stores the providers. Resolving them is left to each injectMembers call.
   */
  public TagEduPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<TagEduPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new TagEduPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(TagEduPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Assigns the argument straight to the field, including null, so the presenter's mainService
   * must not be private.
   */
  public static void injectMainService(TagEduPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
