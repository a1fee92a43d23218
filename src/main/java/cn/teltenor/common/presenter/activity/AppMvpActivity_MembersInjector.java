/*
 * Puts the presenter into AppMvpActivity.mPresenter; injectMembers asks the provider once per
 * call, so whether activities share a presenter depends on that provider's scope.
 */
package cn.teltenor.common.presenter.activity;

import cn.teltenor.common.presenter.AppPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field declared in AppMvpActivity.
 */
public final class AppMvpActivity_MembersInjector<T extends AppPresenter<?>>
    implements MembersInjector<AppMvpActivity<T>> {
  private final Provider<T> mPresenterProvider;

  public AppMvpActivity_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends AppPresenter<?>> MembersInjector<AppMvpActivity<T>> create(
      Provider<T> mPresenterProvider) {
    return new AppMvpActivity_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(AppMvpActivity<T> instance) {
    // Until this runs, reading the lateinit mPresenter throws.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <T extends AppPresenter<?>> void injectMPresenter(
      AppMvpActivity<T> instance, T mPresenter) {
    // Only the field is written; the presenter's mView stays unset until the screen assigns it.
    instance.mPresenter = mPresenter;
  }
}
