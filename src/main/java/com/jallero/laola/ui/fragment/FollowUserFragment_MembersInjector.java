/*
 * Gives a FollowUserFragment its presenter. Its presenter type is FollowAndFansPresenter, which
 * comes from the stored provider and is set on the fragment by the common base-fragment helper.
 */
package com.jallero.laola.ui.fragment;

import cn.teltenor.common.presenter.fragment.AppMvpFragment_MembersInjector;

import com.jallero.laola.presenter.FollowAndFansPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowUserFragment_MembersInjector implements MembersInjector<FollowUserFragment> {
  private final Provider<FollowAndFansPresenter> mPresenterProvider;

  public FollowUserFragment_MembersInjector(Provider<FollowAndFansPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FollowUserFragment> create(
      Provider<FollowAndFansPresenter> mPresenterProvider) {
    return new FollowUserFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FollowUserFragment instance) {
    // A FollowAndFansPresenter is fetched on every call and assigned through the shared helper,
    // not directly on the fragment.
    AppMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
