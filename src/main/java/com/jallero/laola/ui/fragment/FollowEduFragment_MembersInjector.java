/*
 * Gives a FollowEduFragment its presenter. The constructor keeps a FollowEduPresenter provider,
 * and each injectMembers call pulls one value from it and passes it to the common base-fragment
 * helper.
 */
package com.jallero.laola.ui.fragment;

import cn.teltenor.common.presenter.fragment.AppMvpFragment_MembersInjector;

import com.jallero.laola.presenter.FollowEduPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowEduFragment_MembersInjector implements MembersInjector<FollowEduFragment> {
  private final Provider<FollowEduPresenter> mPresenterProvider;

  public FollowEduFragment_MembersInjector(Provider<FollowEduPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FollowEduFragment> create(
      Provider<FollowEduPresenter> mPresenterProvider) {
    return new FollowEduFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FollowEduFragment instance) {
    // The assignment is delegated so that the presenter member declared in the base fragment is
    // set in one place.
    AppMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
