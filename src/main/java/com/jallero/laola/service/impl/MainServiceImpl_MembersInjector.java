/*
 * Fills the repository field of a MainServiceImpl that already exists. injectMembers takes a
 * MainRepository from the provider each time it runs. The static injectRepository writes the field
 * directly, and MainServiceImpl_Factory calls it too, so the field must stay reachable from this
 * class.
 */
package com.jallero.laola.service.impl;

import com.jallero.laola.data.repository.MainRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainServiceImpl_MembersInjector implements MembersInjector<MainServiceImpl> {
  private final Provider<MainRepository> repositoryProvider;

  public MainServiceImpl_MembersInjector(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MainServiceImpl> create(Provider<MainRepository> repositoryProvider) {
    return new MainServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MainServiceImpl instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(MainServiceImpl instance, MainRepository repository) {
    instance.repository = repository;
  }
}
