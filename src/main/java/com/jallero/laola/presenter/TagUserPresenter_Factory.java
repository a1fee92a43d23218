/*
 * Supplies fully injected TagUserPresenter objects through Dagger's Factory interface. get()
 * delegates to the static provideInstance with the three stored providers. That method constructs
 * the presenter, sets the lifecycle provider and context through AppPresenter_MembersInjector,
 * then sets mainService through TagUserPresenter_MembersInjector. No presenter is kept in this
 * class, so reuse depends on how this factory is used.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagUserPresenter_Factory implements Factory<TagUserPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public TagUserPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public TagUserPresenter get() {
    // Produces a new presenter per call, with each provider queried once.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static TagUserPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    TagUserPresenter instance = new TagUserPresenter();
    // Sets the lifecycle provider and context before mainService, the same order injectMembers
    // follows for an existing TagUserPresenter.
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    TagUserPresenter_MembersInjector.injectMainService(instance, mainServiceProvider.get());
    return instance;
  }

  public static TagUserPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new TagUserPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  /**
   * No dependency is set on the returned presenter. It needs member injection before use.
   */
  public static TagUserPresenter newTagUserPresenter() {
    return new TagUserPresenter();
  }
}
