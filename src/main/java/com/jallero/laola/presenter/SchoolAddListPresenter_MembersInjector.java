/*
 * Sets the dependencies on an existing SchoolAddListPresenter as a dagger MembersInjector.
 * injectMembers takes one value from each stored provider, sets the lifecycle provider and context
 * through AppPresenter_MembersInjector, and then sets mainService through injectMainService. That
 * static method is also what SchoolAddListPresenter_Factory uses, so both creation and later
 * injection assign mainService the same way.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchoolAddListPresenter_MembersInjector implements MembersInjector<SchoolAddListPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SchoolAddListPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<SchoolAddListPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SchoolAddListPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(SchoolAddListPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Writes the field with no check, so a null value is stored and mainService must remain
   * accessible from this package.
   */
  public static void injectMainService(SchoolAddListPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
