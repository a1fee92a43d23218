/*
 * Assembles an ActivityComponent from its three modules: the builder checks and collects them, the
 * constructor wires the activity provider, and the two accessors call the modules on each request.
 * Screens build it in onCreate and hand it to their own components, which read context() and
 * lifecycleProvider() from it.
 */
package cn.teltenor.common.injection.component;

import android.app.Activity;
import android.content.Context;

import cn.teltenor.common.injection.module.ActivityModule;
import cn.teltenor.common.injection.module.ActivityModule_ProvidesActivityFactory;
import cn.teltenor.common.injection.module.ContextModule;
import cn.teltenor.common.injection.module.ContextModule_ProvidesContextFactory;
import cn.teltenor.common.injection.module.LifecycleProviderModule;
import cn.teltenor.common.injection.module.LifecycleProviderModule_ProvidesLifecycleProviderFactory;

import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One per screen. The activity is ActivityScope, so it is cached; the context handed out is that
 * activity, and the lifecycle provider is the one given to LifecycleProviderModule.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<Activity> providesActivityProvider;

  private ContextModule contextModule;

  private LifecycleProviderModule lifecycleProviderModule;

  /**
   * Only the builder constructs it, after build has checked the required modules.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck calls ActivityModule.providesActivity at most once and returns that same
    // activity afterwards.
    this.providesActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvidesActivityFactory.create(builder.activityModule));
    // The modules are kept as they are, not wrapped in providers, so their methods run at each
    // accessor call.
    this.contextModule = builder.contextModule;
    this.lifecycleProviderModule = builder.lifecycleProviderModule;
  }

  @Override
  public Context context() {
    // providesContext runs again on each call, but it is given the cached activity, so every
    // caller gets that same object.
    return ContextModule_ProvidesContextFactory.proxyProvidesContext(
        contextModule, providesActivityProvider.get());
  }

  @Override
  public LifecycleProvider<?> lifecycleProvider() {
    // Not cached: providesLifecycleProvider is asked anew on each call.
    return LifecycleProviderModule_ProvidesLifecycleProviderFactory.proxyProvidesLifecycleProvider(
        lifecycleProviderModule);
  }

  /**
   * activityModule and lifecycleProviderModule have no default and must be set; contextModule
   * defaults to a new ContextModule.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private LifecycleProviderModule lifecycleProviderModule;

    private ContextModule contextModule;

    private Builder() {}

    /**
     * The checks run in order, so with both modules missing the exception names ActivityModule.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (lifecycleProviderModule == null) {
        throw new IllegalStateException(
            LifecycleProviderModule.class.getCanonicalName() + " must be set");
      }
      if (contextModule == null) {
        this.contextModule = new ContextModule();
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null module fails here at once, as a NullPointerException from checkNotNull, rather than
      // later in build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder lifecycleProviderModule(LifecycleProviderModule lifecycleProviderModule) {
      this.lifecycleProviderModule = Preconditions.checkNotNull(lifecycleProviderModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
