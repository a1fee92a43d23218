/*
 * Dagger module that keeps the Activity given to its constructor and provides it as an
 * ActivityScope dependency.
 */
package cn.teltenor.common.injection.module

import android.app.Activity

import cn.teltenor.common.injection.scope.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * Desc : ActivityModule
 */

@Module
class ActivityModule(private val activity:Activity){

    @ActivityScope
    @Provides
    fun providesActivity():Activity = activity

}
