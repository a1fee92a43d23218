/*
 * Creates PwdChangePresenter instances. get() hands its three stored providers to the static
 * provideInstance, which builds the presenter with its no-argument constructor, injects the
 * AppPresenter lifecycle provider and context, and finally assigns mainService. The providers are
 * kept unchanged from construction, so each get() pulls new values from them.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PwdChangePresenter_Factory implements Factory<PwdChangePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public PwdChangePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public PwdChangePresenter get() {
    // Each call builds a separate presenter, because no instance is held in this factory.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static PwdChangePresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // The base-class fields are injected before mainService. All three are in place before the
    // instance is returned, so callers never see a partly filled presenter.
    PwdChangePresenter instance = newPwdChangePresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.mainService = mainServiceProvider.get();
    return instance;
  }

  public static PwdChangePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new PwdChangePresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static PwdChangePresenter newPwdChangePresenter() {
    return new PwdChangePresenter();
  }
}
