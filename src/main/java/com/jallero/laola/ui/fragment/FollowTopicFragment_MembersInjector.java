/*
 * Gives a FollowTopicFragment its presenter. The constructor or create() stores a
 * FollowTopicPresenter provider, and injectMembers then sets the fragment's presenter through the
 * shared base-fragment helper.
 */
package com.jallero.laola.ui.fragment;

import cn.teltenor.common.presenter.fragment.AppMvpFragment_MembersInjector;

import com.jallero.laola.presenter.FollowTopicPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowTopicFragment_MembersInjector implements MembersInjector<FollowTopicFragment> {
  private final Provider<FollowTopicPresenter> mPresenterProvider;

  public FollowTopicFragment_MembersInjector(Provider<FollowTopicPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FollowTopicFragment> create(
      Provider<FollowTopicPresenter> mPresenterProvider) {
    return new FollowTopicFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FollowTopicFragment instance) {
    // The provider is asked anew on each call, so separate fragments get whatever instances the
    // provider hands out.
    AppMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
