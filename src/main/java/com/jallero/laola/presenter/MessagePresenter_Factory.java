/*
 * Builds MessagePresenter objects for the injection graph. get() delegates to provideInstance with
 * the stored providers. provideInstance constructs the presenter with no arguments and assigns the
 * lifecycle provider and context through AppPresenter_MembersInjector. It finally assigns the
 * MainService through MessagePresenter_MembersInjector and returns the filled-in instance.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePresenter_Factory implements Factory<MessagePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public MessagePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  /**
   * Nothing is cached: each call returns a separate presenter and queries every provider anew.
   */
  @Override
  public MessagePresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static MessagePresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // Injection follows construction, so the constructor cannot read these fields. Each provider
    // is asked once, in lifecycle, context, service order.
    MessagePresenter instance = new MessagePresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    MessagePresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; none of them is called until get() runs.
   */
  public static MessagePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new MessagePresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static MessagePresenter newMessagePresenter() {
    return new MessagePresenter();
  }
}
