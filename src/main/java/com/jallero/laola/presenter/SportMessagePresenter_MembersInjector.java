/*
 * Fills the dependencies of an already constructed SportMessagePresenter from three providers kept
 * since construction. Each injectMembers call resolves every provider and gives the lifecycle
 * provider and context to AppPresenter_MembersInjector for the superclass fields. It then assigns
 * mainService through the static injectMainService, which SportMessagePresenter_Factory also
 * calls.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportMessagePresenter_MembersInjector
    implements MembersInjector<SportMessagePresenter> {
  /**
   * Held as a Provider and resolved only within injectMembers, once for each presenter injected.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SportMessagePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<SportMessagePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SportMessagePresenter_MembersInjector(
        lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Inherited fields are injected before mainService. A failing provider can leave earlier fields
   * set and later ones unset.
   */
  @Override
  public void injectMembers(SportMessagePresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Assigns mainService directly, so the field must stay reachable from this package for this
   * class and the factory.
   */
  public static void injectMainService(SportMessagePresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
