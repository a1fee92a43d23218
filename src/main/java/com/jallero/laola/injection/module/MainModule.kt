/*
 * Dagger module that binds the MainService interface to MainServiceImpl, so every injected
 * MainService gets that implementation.
 */
package com.jallero.laola.injection.module

import com.jallero.laola.service.MainService
import com.jallero.laola.service.impl.MainServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @describe 主服务注入
 */
@Module
class MainModule {
    @Provides
    fun providesMainService(service: MainServiceImpl): MainService = service
}
