/*
 * Connects the login, registration, country-phone, user-info-fill and bind-phone activities to
 * newly built presenters. A Builder collects a required ActivityComponent and a UserModule that
 * has a default, and build() copies both into the component. Each inject call builds a new
 * presenter and fills its lifecycle provider and context from the ActivityComponent. It then gives
 * the presenter a UserService, made by the UserModule from a new UserServiceImpl that holds a new
 * UserRepository, and stores the presenter in the activity. Nothing is cached, so every injection
 * makes its own presenter, service and repository.
 */
package com.jallero.laola.injection.component;

import cn.teltenor.common.injection.component.ActivityComponent;
import cn.teltenor.common.presenter.AppPresenter_MembersInjector;
import cn.teltenor.common.presenter.activity.AppMvpActivity_MembersInjector;

import com.jallero.laola.data.repository.UserRepository;
import com.jallero.laola.injection.module.UserModule;
import com.jallero.laola.injection.module.UserModule_ProvidesUserServiceFactory;
import com.jallero.laola.presenter.BindPhonePresenter;
import com.jallero.laola.presenter.BindPhonePresenter_Factory;
import com.jallero.laola.presenter.BindPhonePresenter_MembersInjector;
import com.jallero.laola.presenter.CountryPhonePresenter;
import com.jallero.laola.presenter.CountryPhonePresenter_Factory;
import com.jallero.laola.presenter.CountryPhonePresenter_MembersInjector;
import com.jallero.laola.presenter.LoginPresenter;
import com.jallero.laola.presenter.LoginPresenter_Factory;
import com.jallero.laola.presenter.LoginPresenter_MembersInjector;
import com.jallero.laola.presenter.RegisterPresenter;
import com.jallero.laola.presenter.RegisterPresenter_Factory;
import com.jallero.laola.presenter.RegisterPresenter_MembersInjector;
import com.jallero.laola.presenter.UserInfoFillPresenter;
import com.jallero.laola.presenter.UserInfoFillPresenter_Factory;
import com.jallero.laola.presenter.UserInfoFillPresenter_MembersInjector;
import com.jallero.laola.service.UserService;
import com.jallero.laola.service.impl.UserServiceImpl;
import com.jallero.laola.service.impl.UserServiceImpl_Factory;
import com.jallero.laola.service.impl.UserServiceImpl_MembersInjector;
import com.jallero.laola.ui.activity.BindPhoneActivity;
import com.jallero.laola.ui.activity.CountryPhoneActivity;
import com.jallero.laola.ui.activity.LoginActivity;
import com.jallero.laola.ui.activity.RegisterActivity;
import com.jallero.laola.ui.activity.UserInfoFillActivity;

import dagger.internal.Preconditions;

public final class DaggerUserComponent implements UserComponent {
  /**
   * Source of the lifecycle provider and context given to every presenter. It is never null once
   * build() succeeds, because build() rejects a missing one.
   */
  private ActivityComponent activityComponent;

  /**
   * Module whose providesUserService turns each new UserServiceImpl into the UserService that
   * presenters receive.
   */
  private UserModule userModule;

  private DaggerUserComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new UserServiceImpl and injects it with a new UserRepository. This runs for every
   * UserService request, so no two presenters share a service.
   */
  private UserServiceImpl getUserServiceImpl() {
    return injectUserServiceImpl(UserServiceImpl_Factory.newUserServiceImpl());
  }

  private UserService getUserService() {
    // The module result goes through proxyProvidesUserService, which throws if the module returns
    // null.
    return UserModule_ProvidesUserServiceFactory.proxyProvidesUserService(userModule, getUserServiceImpl());
  }

  /**
   * Each presenter getter pairs a new instance with its member injection. The five getters differ
   * only in presenter type.
   */
  private LoginPresenter getLoginPresenter() {
    return injectLoginPresenter(LoginPresenter_Factory.newLoginPresenter());
  }

  private RegisterPresenter getRegisterPresenter() {
    return injectRegisterPresenter(RegisterPresenter_Factory.newRegisterPresenter());
  }

  private CountryPhonePresenter getCountryPhonePresenter() {
    return injectCountryPhonePresenter(CountryPhonePresenter_Factory.newCountryPhonePresenter());
  }

  private UserInfoFillPresenter getUserInfoFillPresenter() {
    return injectUserInfoFillPresenter(UserInfoFillPresenter_Factory.newUserInfoFillPresenter());
  }

  private BindPhonePresenter getBindPhonePresenter() {
    return injectBindPhonePresenter(BindPhonePresenter_Factory.newBindPhonePresenter());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.activityComponent = builder.activityComponent;
    this.userModule = builder.userModule;
  }

  @Override
  public void inject(LoginActivity activity) {
    // Each inject overload delegates to its matching private injector and discards the activity
    // that injector returns.
    injectLoginActivity(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  @Override
  public void inject(CountryPhoneActivity activity) {
    injectCountryPhoneActivity(activity);
  }

  @Override
  public void inject(UserInfoFillActivity activity) {
    injectUserInfoFillActivity(activity);
  }

  @Override
  public void inject(BindPhoneActivity activity) {
    injectBindPhoneActivity(activity);
  }

  private UserServiceImpl injectUserServiceImpl(UserServiceImpl instance) {
    // A new UserRepository is built for every service, so repository state is never shared between
    // presenters.
    UserServiceImpl_MembersInjector.injectRepository(instance, new UserRepository());
    return instance;
  }

  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    // checkNotNull makes injection fail at once with a NullPointerException if the
    // ActivityComponent returns null for lifecycleProvider or context.
    AppPresenter_MembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(
            activityComponent.lifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(
        instance, Preconditions.checkNotNull(
            activityComponent.context(),
            "Cannot return null from a non-@Nullable component method"));
    // The service is set after the two base-class fields, and its whole chain (impl, repository,
    // module call) is built at this point.
    LoginPresenter_MembersInjector.injectUserService(instance, getUserService());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // The presenter is fully injected before it is assigned to the activity, so the activity never
    // receives a half-filled presenter.
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    return instance;
  }

  /**
   * Same three steps as injectLoginPresenter; only the injector class for the UserService field
   * differs.
   */
  private RegisterPresenter injectRegisterPresenter(RegisterPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(
            activityComponent.lifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(
        instance, Preconditions.checkNotNull(
            activityComponent.context(),
            "Cannot return null from a non-@Nullable component method"));
    RegisterPresenter_MembersInjector.injectUserService(instance, getUserService());
    return instance;
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getRegisterPresenter());
    return instance;
  }

  /**
   * Same steps again: lifecycle provider, then context, then a new UserService.
   */
  private CountryPhonePresenter injectCountryPhonePresenter(CountryPhonePresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(
            activityComponent.lifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(
        instance, Preconditions.checkNotNull(
            activityComponent.context(),
            "Cannot return null from a non-@Nullable component method"));
    CountryPhonePresenter_MembersInjector.injectUserService(instance, getUserService());
    return instance;
  }

  private CountryPhoneActivity injectCountryPhoneActivity(CountryPhoneActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getCountryPhonePresenter());
    return instance;
  }

  /**
   * Same pattern as the other presenter injectors, so a null from the ActivityComponent fails here
   * in the same way.
   */
  private UserInfoFillPresenter injectUserInfoFillPresenter(UserInfoFillPresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(
            activityComponent.lifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(
        instance, Preconditions.checkNotNull(
            activityComponent.context(),
            "Cannot return null from a non-@Nullable component method"));
    UserInfoFillPresenter_MembersInjector.injectUserService(instance, getUserService());
    return instance;
  }

  private UserInfoFillActivity injectUserInfoFillActivity(UserInfoFillActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getUserInfoFillPresenter());
    return instance;
  }

  /**
   * Same pattern as the other presenter injectors; a change to one usually needs the same change
   * in all five.
   */
  private BindPhonePresenter injectBindPhonePresenter(BindPhonePresenter instance) {
    AppPresenter_MembersInjector.injectLifecycleProvider(
        instance, Preconditions.checkNotNull(
            activityComponent.lifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    AppPresenter_MembersInjector.injectContext(
        instance, Preconditions.checkNotNull(
            activityComponent.context(),
            "Cannot return null from a non-@Nullable component method"));
    BindPhonePresenter_MembersInjector.injectUserService(instance, getUserService());
    return instance;
  }

  private BindPhoneActivity injectBindPhoneActivity(BindPhoneActivity instance) {
    AppMvpActivity_MembersInjector.injectMPresenter(instance, getBindPhonePresenter());
    return instance;
  }

  /**
   * Collects the two dependencies. Each setter rejects null right away, and build() checks that
   * the required one is present.
   */
  public static final class Builder {
    private UserModule userModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    public UserComponent build() {
      // UserModule is optional; if it is missing, a default-constructed module is used instead.
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      // ActivityComponent has no default, so build() throws an IllegalStateException naming its
      // class if it was never set.
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      // The component copies the builder's fields when it is constructed, so later setter calls on
      // the same builder do not change it.
      return new DaggerUserComponent(this);
    }

    public Builder userModule(UserModule userModule) {
        // Throws on null at once, so a null module can never reach build(). Calling this again
        // replaces the earlier value.
        this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
        // Throws on null at once. This is the only way to satisfy the check in build().
        this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
