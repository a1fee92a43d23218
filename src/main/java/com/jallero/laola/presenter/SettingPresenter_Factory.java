/*
 * Builds injected SettingPresenter objects for Dagger from providers of a lifecycle provider, a
 * context and a MainService. get() delegates to the static provideInstance, which uses the
 * no-argument constructor. It fills the inherited fields through AppPresenter_MembersInjector and
 * mainService through SettingPresenter_MembersInjector.injectMainService, tying both classes to
 * that field. create builds the factory, and newSettingPresenter returns a presenter without any
 * injection.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public SettingPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  /**
   * A new presenter is built per call; this class keeps no instance.
   */
  @Override
  public SettingPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Reads lifecycle, then context, then main service. An exception from any read means nothing is
   * returned.
   */
  public static SettingPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    SettingPresenter instance = new SettingPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    SettingPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static SettingPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new SettingPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Only the constructor runs. The three dependencies stay unset by this method, so the caller
   * must inject them before use.
   */
  public static SettingPresenter newSettingPresenter() {
    return new SettingPresenter();
  }
}
