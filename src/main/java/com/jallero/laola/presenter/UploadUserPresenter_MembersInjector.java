/*
 * Injects the members of an UploadUserPresenter that some other code has already created. The
 * three providers are kept until injectMembers is called. Lifecycle provider and context go
 * through the shared AppPresenter injector first, then the presenter's own mainService. The static
 * injectMainService is also reused by UploadUserPresenter_Factory.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadUserPresenter_MembersInjector implements MembersInjector<UploadUserPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public UploadUserPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<UploadUserPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new UploadUserPresenter_MembersInjector(
        lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Resolves the three providers in a fixed order, lifecycle, context, then service. Each call
   * fetches fresh values from them.
   */
  @Override
  public void injectMembers(UploadUserPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(
        instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(
        instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * A plain field write with no null check; a null service is stored as given.
   */
  public static void injectMainService(
      UploadUserPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
