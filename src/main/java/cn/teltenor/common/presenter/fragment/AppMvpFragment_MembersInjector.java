/*
 * Fills the mPresenter field of an AppMvpFragment from a Provider; create wraps the provider, and
 * each injectMembers call takes one presenter from it and hands it to injectMPresenter.
 */
package cn.teltenor.common.presenter.fragment;

import cn.teltenor.common.presenter.AppPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field declared in AppMvpFragment.
 */
public final class AppMvpFragment_MembersInjector<T extends AppPresenter<?>>
    implements MembersInjector<AppMvpFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public AppMvpFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends AppPresenter<?>> MembersInjector<AppMvpFragment<T>> create(
      Provider<T> mPresenterProvider) {
    return new AppMvpFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(AppMvpFragment<T> instance) {
    // The provider is asked once per injected fragment, so a second injection assigns whatever the
    // provider returns then.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <T extends AppPresenter<?>> void injectMPresenter(
      AppMvpFragment<T> instance, T mPresenter) {
    // A plain field write, so mPresenter must stay non-private for this to compile.
    instance.mPresenter = mPresenter;
  }
}
