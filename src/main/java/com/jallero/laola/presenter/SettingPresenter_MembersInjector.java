/*
 * Sets the three dependencies of an existing SettingPresenter from stored providers. injectMembers
 * fetches a value from each provider, uses AppPresenter_MembersInjector for the inherited
 * lifecycle provider and context, and then assigns mainService through the static
 * injectMainService, which SettingPresenter_Factory also uses.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingPresenter_MembersInjector implements MembersInjector<SettingPresenter> {
  /**
   * Resolved inside injectMembers, so each injection gets whatever the provider returns at that
   * moment.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SettingPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<SettingPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SettingPresenter_MembersInjector(
        lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Superclass fields go first, then mainService. If one provider throws, the presenter may be
   * left partly injected.
   */
  @Override
  public void injectMembers(SettingPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Writes the field directly, so mainService must not be made private.
   */
  public static void injectMainService(SettingPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
