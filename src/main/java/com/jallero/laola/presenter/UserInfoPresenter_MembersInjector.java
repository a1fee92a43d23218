/*
 * Injects dependencies into a UserInfoPresenter that was created elsewhere. Three providers are
 * held from construction and read only in injectMembers. That method routes the lifecycle provider
 * and context through the shared AppPresenter injector, then stores mainService through the static
 * setter, which UserInfoPresenter_Factory also calls.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoPresenter_MembersInjector implements MembersInjector<UserInfoPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public UserInfoPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<UserInfoPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new UserInfoPresenter_MembersInjector(
        lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * Supertype members come before mainService. The providers are queried on every call, so
   * repeated injection may assign different objects.
   */
  @Override
  public void injectMembers(UserInfoPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(
        instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(
        instance, contextProvider.get());
    injectMainService(instance, mainServiceProvider.get());
  }

  /**
   * Writes straight to the field with no checks.
   */
  public static void injectMainService(
      UserInfoPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
