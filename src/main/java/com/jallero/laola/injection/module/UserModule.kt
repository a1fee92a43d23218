/*
 * Dagger module that binds the UserService interface to UserServiceImpl, so every injected
 * UserService gets that implementation.
 */
package com.jallero.laola.injection.module

import com.jallero.laola.service.UserService
import com.jallero.laola.service.impl.UserServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @describe 用户服务注入
 */
@Module
class UserModule {
    @Provides
    fun providesUserService(service: UserServiceImpl): UserService = service
}
