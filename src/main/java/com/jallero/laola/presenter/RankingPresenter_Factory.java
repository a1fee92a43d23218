/*
 * Produces RankingPresenter objects. get() delegates to the static provideInstance, which
 * constructs the presenter, sets the lifecycle provider and context through
 * AppPresenter_MembersInjector, and then sets mainService from its provider. The static form lets
 * a presenter be built from any set of providers without first creating a factory object.
 */
package com.jallero.laola.presenter;

import android.content.Context;

import cn.teltenor.common.presenter.AppPresenter_MembersInjector;

import com.jallero.laola.service.MainService;
import com.trello.rxlifecycle.LifecycleProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankingPresenter_Factory implements Factory<RankingPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mainServiceProvider;

  public RankingPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.mainServiceProvider = mainServiceProvider;
  }

  @Override
  public RankingPresenter get() {
    // There is no caching, so a new RankingPresenter comes back on every call.
    return provideInstance(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static RankingPresenter provideInstance(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    // Construction happens before injection. Base-class members are filled before mainService, and
    // only then is the instance handed back.
    RankingPresenter instance = newRankingPresenter();
    AppPresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    AppPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    instance.mainService = mainServiceProvider.get();
    return instance;
  }

  public static RankingPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mainServiceProvider) {
    return new RankingPresenter_Factory(lifecycleProvider, contextProvider, mainServiceProvider);
  }

  public static RankingPresenter newRankingPresenter() {
    return new RankingPresenter();
  }
}
