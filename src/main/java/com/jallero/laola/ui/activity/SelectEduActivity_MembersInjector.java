/*
 * Injects a SelectSchoolPresenter into a SelectEduActivity through Dagger, reading the stored
 * Provider at injection time and passing the result to the shared AppMvpActivity injector for
 * assignment.
 */
package com.jallero.laola.ui.activity;

import cn.teltenor.common.presenter.activity.AppMvpActivity_MembersInjector;

import com.jallero.laola.presenter.SelectSchoolPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectEduActivity_MembersInjector implements MembersInjector<SelectEduActivity> {
  private final Provider<SelectSchoolPresenter> mPresenterProvider;

  public SelectEduActivity_MembersInjector(Provider<SelectSchoolPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<SelectEduActivity> create(
      Provider<SelectSchoolPresenter> mPresenterProvider) {
    return new SelectEduActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectEduActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
