/*
 * Builds fully injected UploadUserPresenter instances. get() passes the stored providers to
 * provideInstance. That method calls the no-argument constructor, sets the base-class lifecycle
 * provider and context through AppPresenter_MembersInjector, and sets mainService through the
 * static setter of UploadUserPresenter_MembersInjector. Both classes therefore write the fields
 * the same way.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadUserPresenter_Factory implements Factory<UploadUserPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public UploadUserPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  /**
   * Each call builds a new presenter; this factory caches nothing.
   */
  @Override
  public UploadUserPresenter get() {
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Reads every provider once for each instance. A null provider throws NullPointerException at
   * its get() call, before the presenter is returned.
   */
  public static UploadUserPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    UploadUserPresenter instance = new UploadUserPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    UploadUserPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  /**
   * Stores the providers without resolving any of them.
   */
  public static UploadUserPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new UploadUserPresenter_Factory(
        lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Returns a bare presenter with none of its fields set here, so a caller must inject it
   * separately.
   */
  public static UploadUserPresenter newUploadUserPresenter() {
    return new UploadUserPresenter();
  }
}
