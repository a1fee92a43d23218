/*
 * Declares the Dagger component for the registration and login screens, built on ActivityComponent
 * with bindings from UserModule. Each inject overload fills that screen's @Inject fields, which is
 * how a screen can receive an injectable class such as UserRepository.
 */
package com.jallero.laola.injection.component

import cn.teltenor.common.injection.component.ActivityComponent
import cn.teltenor.common.injection.scope.PreComponentScope
import com.jallero.laola.injection.module.UserModule
import com.jallero.laola.ui.activity.BindPhoneActivity
import com.jallero.laola.ui.activity.CountryPhoneActivity
import com.jallero.laola.ui.activity.LoginActivity
import com.jallero.laola.ui.activity.RegisterActivity
import com.jallero.laola.ui.activity.UserInfoFillActivity
import dagger.Component

/**
 * Uses the same scope and parent as MainComponent but a separate module, so each component has its
 * own bindings for this scope.
 */
@PreComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(UserModule::class))
interface UserComponent{
    /**
     * Each of these screens must call its inject method before reading injected fields, and the
     * injected types must come from UserModule or ActivityComponent.
     */
    fun inject(activity: CountryPhoneActivity)
    fun inject(activity: RegisterActivity)
    fun inject(activity: LoginActivity)
    fun inject(activity: UserInfoFillActivity)
    fun inject(activity: BindPhoneActivity)
}
