/*
 * Gives an EduFragment its presenter. The stored provider supplies an EduPresenter, and
 * AppMvpFragment_MembersInjector assigns it to the given fragment instance.
 */
package com.jallero.laola.ui.fragment;

import cn.teltenor.common.presenter.fragment.AppMvpFragment_MembersInjector;

import com.jallero.laola.presenter.EduPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EduFragment_MembersInjector implements MembersInjector<EduFragment> {
  private final Provider<EduPresenter> mPresenterProvider;

  public EduFragment_MembersInjector(Provider<EduPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EduFragment> create(Provider<EduPresenter> mPresenterProvider) {
    return new EduFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EduFragment instance) {
    // The fragment must already be constructed; a fresh get() runs for each instance passed in.
    AppMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
