/*
 * Dagger module that keeps the RxLifecycle provider given at construction and hands that same
 * instance to anything injected from it.
 */
package cn.teltenor.common.injection.module

import com.trello.rxlifecycle.LifecycleProvider

import dagger.Module
import dagger.Provides

/**
 * Desc : LifecycleProviderModule
 */

@Module
class LifecycleProviderModule(private val lifecycleProvider: LifecycleProvider<*>){

    @Provides
    fun providesLifecycleProvider():LifecycleProvider<*> = lifecycleProvider

}
