package cn.teltenor.common.injection.module

import android.app.Activity
import android.content.Context

import dagger.Module
import dagger.Provides

/**
 * Desc : ContextModule; the context that presenters receive is the activity of ActivityModule.
 */
@Module
class ContextModule {

    @Provides
    fun providesContext(activity: Activity): Context = activity

}
