/*
 * Adapts LifecycleProviderModule.providesLifecycleProvider to a Provider with no caching, so each
 * get asks the module again; the component calls proxyProvidesLifecycleProvider directly.
 */
package cn.teltenor.common.injection.module;

import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleProviderModule_ProvidesLifecycleProviderFactory
    implements Factory<LifecycleProvider<?>> {
  private final LifecycleProviderModule module;

  public LifecycleProviderModule_ProvidesLifecycleProviderFactory(LifecycleProviderModule module) {
    this.module = module;
  }

  @Override
  public LifecycleProvider<?> get() {
    return provideInstance(module);
  }

  /**
   * There are no other dependencies; the module alone decides what is returned.
   */
  public static LifecycleProvider<?> provideInstance(LifecycleProviderModule module) {
    return proxyProvidesLifecycleProvider(module);
  }

  public static LifecycleProviderModule_ProvidesLifecycleProviderFactory create(
      LifecycleProviderModule module) {
    return new LifecycleProviderModule_ProvidesLifecycleProviderFactory(module);
  }

  public static LifecycleProvider<?> proxyProvidesLifecycleProvider(
      LifecycleProviderModule instance) {
    // A null from the module throws a NullPointerException here, so code that binds requests to a
    // lifecycle never receives null.
    return Preconditions.checkNotNull(
        instance.providesLifecycleProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
