/*
 * Builds UserServiceImpl objects for dependency injection. get and provideInstance create the
 * service with its no-argument constructor, then set its repository through
 * UserServiceImpl_MembersInjector.injectRepository, using a UserRepository taken from the
 * provider. Each get asks the provider again.
 */
package com.jallero.laola.service.impl;

import com.jallero.laola.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserServiceImpl_Factory implements Factory<UserServiceImpl> {
  private final Provider<UserRepository> repositoryProvider;

  public UserServiceImpl_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserServiceImpl get() {
    return provideInstance(repositoryProvider);
  }

  public static UserServiceImpl provideInstance(Provider<UserRepository> repositoryProvider) {
    UserServiceImpl instance = new UserServiceImpl();
    UserServiceImpl_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UserServiceImpl_Factory create(Provider<UserRepository> repositoryProvider) {
    return new UserServiceImpl_Factory(repositoryProvider);
  }

  /**
   * Creates the service without a repository; the field stays unset until something injects it.
   */
  public static UserServiceImpl newUserServiceImpl() {
    return new UserServiceImpl();
  }
}
