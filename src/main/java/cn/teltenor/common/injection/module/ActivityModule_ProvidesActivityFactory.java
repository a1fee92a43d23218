/*
 * Adapts ActivityModule.providesActivity to Dagger's Provider form: get and provideInstance both
 * end in proxyProvidesActivity, which calls the module and rejects a null result.
 */
package cn.teltenor.common.injection.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModule_ProvidesActivityFactory(ActivityModule module) {
    this.module = module;
  }

  /**
   * Unscoped by itself; the component wraps it in DoubleCheck for ActivityScope.
   */
  @Override
  public Activity get() {
    return provideInstance(module);
  }

  public static Activity provideInstance(ActivityModule module) {
    return proxyProvidesActivity(module);
  }

  public static ActivityModule_ProvidesActivityFactory create(ActivityModule module) {
    return new ActivityModule_ProvidesActivityFactory(module);
  }

  public static Activity proxyProvidesActivity(ActivityModule instance) {
    // A null activity from the module throws a NullPointerException with this message instead of
    // reaching the component.
    return Preconditions.checkNotNull(
        instance.providesActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
