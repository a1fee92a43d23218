/*
 * Creates MinePresenter objects for the injection graph. get() passes the three providers to
 * provideInstance, which calls the no-argument constructor. provideInstance then sets the
 * lifecycle provider and context through AppPresenter_MembersInjector and the MainService through
 * MinePresenter_MembersInjector.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinePresenter_Factory implements Factory<MinePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public MinePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  /**
   * Every call makes a new presenter and asks each provider for a new value. Any sharing depends
   * on the providers.
   */
  @Override
  public MinePresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static MinePresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // The constructor runs before injection, so it sees all three fields unset. Each provider is
    // called once here, in the order shown.
    MinePresenter instance = new MinePresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MinePresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static MinePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new MinePresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Returns the presenter with no dependencies injected.
   */
  public static MinePresenter newMinePresenter() {
    return new MinePresenter();
  }
}
