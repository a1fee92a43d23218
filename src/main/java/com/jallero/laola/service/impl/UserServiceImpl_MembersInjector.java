/*
 * Fills the repository field of a UserServiceImpl that already exists. injectMembers takes a
 * UserRepository from the provider each time it runs. The static injectRepository writes the field
 * directly, and UserServiceImpl_Factory calls it too, so the field must stay reachable from this
 * class.
 */
package com.jallero.laola.service.impl;

import com.jallero.laola.data.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserServiceImpl_MembersInjector implements MembersInjector<UserServiceImpl> {
  private final Provider<UserRepository> repositoryProvider;

  public UserServiceImpl_MembersInjector(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UserServiceImpl> create(Provider<UserRepository> repositoryProvider) {
    return new UserServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UserServiceImpl instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UserServiceImpl instance, UserRepository repository) {
    instance.repository = repository;
  }
}
