/*
 * Produces a UserService by taking a UserServiceImpl from a provider and passing it to
 * UserModule.providesUserService. get() and provideInstance() ask the provider once per request.
 * Each create() call builds a new factory that holds the module and provider.
 */
package com.jallero.laola.injection.module;

import com.jallero.laola.service.UserService;
import com.jallero.laola.service.impl.UserServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesUserServiceFactory implements Factory<UserService> {
  private final UserModule module;

  private final Provider<UserServiceImpl> serviceProvider;

  public UserModule_ProvidesUserServiceFactory(
      UserModule module, Provider<UserServiceImpl> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserService get() {
    return provideInstance(module, serviceProvider);
  }

  public static UserService provideInstance(
      UserModule module, Provider<UserServiceImpl> serviceProvider) {
    // The provider is asked on every call; reuse of implementations depends on that provider.
    return proxyProvidesUserService(module, serviceProvider.get());
  }

  public static UserModule_ProvidesUserServiceFactory create(
      UserModule module, Provider<UserServiceImpl> serviceProvider) {
    return new UserModule_ProvidesUserServiceFactory(module, serviceProvider);
  }

  /**
   * Also called directly by the user component with a newly built impl, bypassing any provider.
   */
  public static UserService proxyProvidesUserService(
      UserModule instance, UserServiceImpl service) {
    // Throws a NullPointerException with this message if the module returns null, so a UserService
    // result is never null.
    return Preconditions.checkNotNull(
        instance.providesUserService(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
