package cn.teltenor.common.injection.component

import android.content.Context

import cn.teltenor.common.injection.module.ActivityModule
import cn.teltenor.common.injection.module.ContextModule
import cn.teltenor.common.injection.module.LifecycleProviderModule
import cn.teltenor.common.injection.scope.ActivityScope

import com.trello.rxlifecycle.LifecycleProvider

import dagger.Component

/**
 * Desc : ActivityComponent; the screens' components depend on it for the lifecycle provider and
 * the context of their presenters.
 */
@ActivityScope
@Component(modules = arrayOf(ActivityModule::class, LifecycleProviderModule::class, ContextModule::class))
interface ActivityComponent {

    fun context(): Context

    fun lifecycleProvider(): LifecycleProvider<*>
}
