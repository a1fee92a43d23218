/*
 * Produces ReplyDetailPresenter objects. get() delegates to the static provideInstance, which
 * calls the no-argument constructor, sets the lifecycle provider and context through
 * AppPresenter_MembersInjector, and then sets mainService. It performs the same assignments as
 * ReplyDetailPresenter_MembersInjector, so factory-built presenters need no separate injection.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReplyDetailPresenter_Factory implements Factory<ReplyDetailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public ReplyDetailPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public ReplyDetailPresenter get() {
    // Each call builds a fresh presenter and asks every provider for a value again.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static ReplyDetailPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // Construction comes first, then the base-class members, then mainService, all before the
    // instance is handed back.
    ReplyDetailPresenter instance = newReplyDetailPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.mainService = mainServiceProvider.get();
    return instance;
  }

  public static ReplyDetailPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new ReplyDetailPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static ReplyDetailPresenter newReplyDetailPresenter() {
    return new ReplyDetailPresenter();
  }
}
