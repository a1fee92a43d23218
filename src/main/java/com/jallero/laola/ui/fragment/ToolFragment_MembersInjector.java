/*
 * Gives a ToolFragment its presenter. The stored provider yields a ToolPresenter, and the common
 * base-fragment helper assigns it to the fragment instance.
 */
package com.jallero.laola.ui.fragment;

import cn.teltenor.common.presenter.fragment.AppMvpFragment_MembersInjector;

import com.jallero.laola.presenter.ToolPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolFragment_MembersInjector implements MembersInjector<ToolFragment> {
  private final Provider<ToolPresenter> mPresenterProvider;

  public ToolFragment_MembersInjector(Provider<ToolPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ToolFragment> create(Provider<ToolPresenter> mPresenterProvider) {
    return new ToolFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ToolFragment instance) {
    // The provider is consulted anew each time, and the shared helper performs the actual field
    // write.
    AppMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
