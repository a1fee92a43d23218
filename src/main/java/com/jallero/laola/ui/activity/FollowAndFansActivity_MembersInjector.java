/*
 * Injects a FollowAndFansPresenter into a FollowAndFansActivity through Dagger: the stored
 * Provider yields a presenter at injection time, and the shared AppMvpActivity injector assigns
 * it.
 */
package com.jallero.laola.ui.activity;

import cn.teltenor.common.presenter.activity.AppMvpActivity_MembersInjector;

import com.jallero.laola.presenter.FollowAndFansPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowAndFansActivity_MembersInjector implements MembersInjector<FollowAndFansActivity> {
  private final Provider<FollowAndFansPresenter> mPresenterProvider;

  public FollowAndFansActivity_MembersInjector(Provider<FollowAndFansPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FollowAndFansActivity> create(
      Provider<FollowAndFansPresenter> mPresenterProvider) {
    return new FollowAndFansActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FollowAndFansActivity instance) {
    // get() runs on each injectMembers call, so whether activities share one presenter depends on
    // the provider's scoping.
    AppMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
