/*
 * Builds new PersonalDataPresenter objects. get() passes the stored providers to the static
 * provideInstance, which calls the no-argument constructor and then sets the lifecycle provider,
 * the context and mainService. These are the same assignments
 * PersonalDataPresenter_MembersInjector performs, so a presenter from this factory needs no second
 * injection pass.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalDataPresenter_Factory implements Factory<PersonalDataPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public PersonalDataPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public PersonalDataPresenter get() {
    // Nothing is cached here, so every call returns a fresh presenter and asks each provider for a
    // value again.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static PersonalDataPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // The object is constructed first because the fields can only be set on an existing instance.
    // After that, the base-class members are filled before mainService.
    PersonalDataPresenter instance = newPersonalDataPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.mainService = mainServiceProvider.get();
    return instance;
  }

  public static PersonalDataPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new PersonalDataPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static PersonalDataPresenter newPersonalDataPresenter() {
    return new PersonalDataPresenter();
  }
}
