/*
 * Fills the lateinit fields of an AppPresenter from two providers, so a presenter that reads
 * lifecycleProvider or context before injectMembers has run throws
 * UninitializedPropertyAccessException.
 */
package cn.teltenor.common.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.view.AppView;

import com.trello.rxlifecycle.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the two fields every presenter inherits: lifecycleProvider, then context.
 */
public final class AppPresenter_MembersInjector<T extends AppView> implements MembersInjector<AppPresenter<T>> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  public AppPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
  }

  public static <T extends AppView> MembersInjector<AppPresenter<T>> create(
      Provider<LifecycleProvider<?>> lifecycleProvider, Provider<Context> contextProvider) {
    return new AppPresenter_MembersInjector<T>(lifecycleProvider, contextProvider);
  }

  @Override
  public void injectMembers(AppPresenter<T> instance) {
    // Each provider's get runs once per injectMembers call, so an unscoped provider gives each
    // presenter its own value.
    injectLifecycleProvider(instance, lifecycleProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * The static setters let the injector of a subclass fill these inherited fields without an
   * instance of this class.
   */
  public static <T extends AppView> void injectLifecycleProvider(
      AppPresenter<T> instance, LifecycleProvider<?> lifecycleProvider) {
    instance.lifecycleProvider = lifecycleProvider;
  }

  public static <T extends AppView> void injectContext(AppPresenter<T> instance, Context context) {
    instance.context = context;
  }
}
