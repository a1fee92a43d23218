/*
 * Fills the dependencies of an existing RankingPresenter. On each injectMembers call the three
 * stored providers are read, the lifecycle provider and context are set by the AppPresenter
 * helpers, and mainService is assigned directly. The static injectMainService sets mainService
 * alone.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RankingPresenter_MembersInjector implements MembersInjector<RankingPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public RankingPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<RankingPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new RankingPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(RankingPresenter instance) {
    // Each provider's get() is called here at injection time, with the base-class members set
    // before the subclass field.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.mainService = mainServiceProvider.get();
  }

  /**
   * Stores the given MainService directly in the field. No provider is consulted, and no other
   * member changes.
   */
  public static void injectMainService(RankingPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
