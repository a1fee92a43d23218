/*
 * Adapts ContextModule.providesContext to a Provider: each get takes the activity from the given
 * provider and passes it through the module. DaggerActivityComponent calls proxyProvidesContext
 * directly with its cached activity rather than building this factory.
 */
package cn.teltenor.common.injection.module;

import android.app.Activity;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextModule_ProvidesContextFactory implements Factory<Context> {
  private final ContextModule module;

  private final Provider<Activity> activityProvider;

  public ContextModule_ProvidesContextFactory(
      ContextModule module, Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, activityProvider);
  }

  public static Context provideInstance(ContextModule module, Provider<Activity> activityProvider) {
    // The activity provider is queried on every call; when it is scoped, as in the component, the
    // same activity comes back each time.
    return proxyProvidesContext(module, activityProvider.get());
  }

  public static ContextModule_ProvidesContextFactory create(
      ContextModule module, Provider<Activity> activityProvider) {
    return new ContextModule_ProvidesContextFactory(module, activityProvider);
  }

  public static Context proxyProvidesContext(ContextModule instance, Activity activity) {
    return Preconditions.checkNotNull(
        instance.providesContext(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
