/*
 * Supplies dependencies to a PwdChangePresenter that was constructed by other code. injectMembers
 * reads each stored provider once per call and sets the lifecycle provider and context through the
 * AppPresenter helpers, then mainService directly. injectMainService is a static shortcut that
 * sets only mainService from a given value.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PwdChangePresenter_MembersInjector implements MembersInjector<PwdChangePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public PwdChangePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<PwdChangePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new PwdChangePresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(PwdChangePresenter instance) {
    // The AppPresenter members come first and the subclass field last, matching the order in
    // PwdChangePresenter_Factory.provideInstance.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.mainService = mainServiceProvider.get();
  }

  /**
   * Assigns the passed MainService with no provider lookup. The other injected members are not
   * changed.
   */
  public static void injectMainService(PwdChangePresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
