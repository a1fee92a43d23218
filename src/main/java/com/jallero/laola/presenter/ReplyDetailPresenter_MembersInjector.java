/*
 * Supplies dependencies to a ReplyDetailPresenter constructed by other code. Each injectMembers
 * call reads the three stored providers, sets the lifecycle provider and context through the
 * AppPresenter helpers, and assigns mainService directly. injectMainService is a static way to set
 * mainService alone.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyDetailPresenter_MembersInjector implements MembersInjector<ReplyDetailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public ReplyDetailPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<ReplyDetailPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new ReplyDetailPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(ReplyDetailPresenter instance) {
    // Provider values are fetched at injection time, and the base-class members are set before the
    // subclass's own field.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.mainService = mainServiceProvider.get();
  }

  /**
   * Sets mainService directly from the argument, with no provider involved, and leaves every other
   * member unchanged.
   */
  public static void injectMainService(ReplyDetailPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
