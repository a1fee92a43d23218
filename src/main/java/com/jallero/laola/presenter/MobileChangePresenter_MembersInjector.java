/*
 * Fills the dependencies of a MobileChangePresenter that already exists. The lifecycle provider
 * and the context go in through the shared AppPresenter_MembersInjector helpers, and then the
 * presenter's own mainService field is set. The three providers are stored once, and each one is
 * asked for a value on every injectMembers call.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileChangePresenter_MembersInjector implements MembersInjector<MobileChangePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public MobileChangePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<MobileChangePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new MobileChangePresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(MobileChangePresenter instance) {
    // The base-class members are set before the presenter's own field, so the AppPresenter part is
    // complete first. Each provider's get() runs at injection time, not when this injector was
    // built.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.mainService = mainServiceProvider.get();
  }

  /**
   * Sets only mainService, using a value the caller already holds and skipping the providers. The
   * lifecycle provider and context keep whatever they had.
   */
  public static void injectMainService(MobileChangePresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
