/*
 * Creates ReplyPresenter instances for a dagger Factory using field injection rather than
 * constructor arguments. get() delegates to the static provideInstance. That method constructs the
 * presenter empty, sets the lifecycle provider and context via AppPresenter_MembersInjector, and
 * then sets mainService via ReplyPresenter_MembersInjector.injectMainService. The providers are
 * stored once and asked for values on every call, so no presenter is shared between calls.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReplyPresenter_Factory implements Factory<ReplyPresenter> {
  /**
   * Stored but not read until a presenter is built; each build calls get() on it once.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public ReplyPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public ReplyPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * The provider get() calls run in this order for each new presenter: lifecycle, then context,
   * then mainService.
   */
  public static ReplyPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    ReplyPresenter instance = new ReplyPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    ReplyPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static ReplyPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new ReplyPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * The returned presenter has no dependencies set; its fields keep their defaults until an
   * injector fills them.
   */
  public static ReplyPresenter newReplyPresenter() {
    return new ReplyPresenter();
  }
}
