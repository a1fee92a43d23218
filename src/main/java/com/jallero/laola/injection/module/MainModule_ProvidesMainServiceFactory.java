/*
 * Produces a MainService by taking a MainServiceImpl from a provider and passing it to
 * MainModule.providesMainService. get() and provideInstance() ask the provider once per request.
 * proxyProvidesMainService throws a NullPointerException with a message if the module returns
 * null. Each create() call builds a new factory that holds the given module and provider.
 */
package com.jallero.laola.injection.module;

import com.jallero.laola.service.MainService;
import com.jallero.laola.service.impl.MainServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidesMainServiceFactory implements Factory<MainService> {
  private final MainModule module;

  private final Provider<MainServiceImpl> serviceProvider;

  public MainModule_ProvidesMainServiceFactory(
      MainModule module, Provider<MainServiceImpl> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MainService get() {
    return provideInstance(module, serviceProvider);
  }

  public static MainService provideInstance(
      MainModule module, Provider<MainServiceImpl> serviceProvider) {
    // The provider is asked on every call, so whether implementations are reused depends entirely
    // on that provider.
    return proxyProvidesMainService(module, serviceProvider.get());
  }

  public static MainModule_ProvidesMainServiceFactory create(
      MainModule module, Provider<MainServiceImpl> serviceProvider) {
    return new MainModule_ProvidesMainServiceFactory(module, serviceProvider);
  }

  public static MainService proxyProvidesMainService(
      MainModule instance, MainServiceImpl service) {
    // A null from the module is rejected here, so callers of get() never receive null.
    return Preconditions.checkNotNull(
        instance.providesMainService(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
