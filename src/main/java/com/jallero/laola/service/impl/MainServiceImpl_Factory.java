/*
 * Builds MainServiceImpl objects for dependency injection. get and provideInstance create the
 * service with its no-argument constructor, then set its repository through
 * MainServiceImpl_MembersInjector.injectRepository, using a MainRepository taken from the
 * provider. Each get asks the provider again.
 */
package com.jallero.laola.service.impl;

import com.jallero.laola.data.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainServiceImpl_Factory implements Factory<MainServiceImpl> {
  private final Provider<MainRepository> repositoryProvider;

  public MainServiceImpl_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainServiceImpl get() {
    return provideInstance(repositoryProvider);
  }

  public static MainServiceImpl provideInstance(Provider<MainRepository> repositoryProvider) {
    MainServiceImpl instance = new MainServiceImpl();
    MainServiceImpl_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static MainServiceImpl_Factory create(Provider<MainRepository> repositoryProvider) {
    return new MainServiceImpl_Factory(repositoryProvider);
  }

  /**
   * Creates the service without a repository; the field stays unset until something injects it.
   */
  public static MainServiceImpl newMainServiceImpl() {
    return new MainServiceImpl();
  }
}
