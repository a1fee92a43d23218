/*
 * Gives a DynamicFragment its presenter. A DynamicPresenter is taken from the stored provider and
 * handed to the base-fragment injector helper, which sets the fragment's presenter member.
 */
package com.jallero.laola.ui.fragment;

import cn.teltenor.common.presenter.fragment.AppMvpFragment_MembersInjector;

import com.jallero.laola.presenter.DynamicPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicFragment_MembersInjector implements MembersInjector<DynamicFragment> {
  private final Provider<DynamicPresenter> mPresenterProvider;

  public DynamicFragment_MembersInjector(Provider<DynamicPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DynamicFragment> create(
      Provider<DynamicPresenter> mPresenterProvider) {
    return new DynamicFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DynamicFragment instance) {
    // The provider is queried once per call, so injecting the same fragment twice fetches a
    // presenter twice.
    AppMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
