/*
 * Injects dependencies into a PersonalDataPresenter created elsewhere. The stored providers are
 * read on each injectMembers call: lifecycle provider and context through the AppPresenter
 * helpers, then the package-visible mainService field directly. The static injectMainService sets
 * that one field without any provider.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalDataPresenter_MembersInjector implements MembersInjector<PersonalDataPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public PersonalDataPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  public static MembersInjector<PersonalDataPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new PersonalDataPresenter_MembersInjector(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  @Override
  public void injectMembers(PersonalDataPresenter instance) {
    // The base-class members are filled before mainService. This is the same order provideInstance
    // in PersonalDataPresenter_Factory uses.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.mainService = mainServiceProvider.get();
  }

  /**
   * Writes the given MainService straight into the field and touches no other member. Whatever
   * value is passed, including null, is stored as is.
   */
  public static void injectMainService(PersonalDataPresenter instance, MainService mainService) {
    instance.mainService = mainService;
  }
}
