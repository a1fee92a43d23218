/*
 * Gives a CollectionDocFragment its presenter. The stored provider yields a
 * CollectionDocPresenter, and the shared base-fragment helper places it on the instance, so one
 * injector can serve every fragment passed to it.
 */
package com.jallero.laola.ui.fragment;

import cn.teltenor.common.presenter.fragment.AppMvpFragment_MembersInjector;

import com.jallero.laola.presenter.CollectionDocPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionDocFragment_MembersInjector implements MembersInjector<CollectionDocFragment> {
  private final Provider<CollectionDocPresenter> mPresenterProvider;

  public CollectionDocFragment_MembersInjector(Provider<CollectionDocPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CollectionDocFragment> create(
      Provider<CollectionDocPresenter> mPresenterProvider) {
    return new CollectionDocFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CollectionDocFragment instance) {
    // get() is called on every injection, so each fragment receives whatever the provider supplies
    // at that moment.
    AppMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
