package cn.teltenor.common.ext

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.rx.BaseException
import cn.teltenor.common.rx.BaseSubscriber

import com.tornetia.common.common.ResultCode
import com.trello.rxlifecycle.LifecycleProvider

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Runs the request on an IO thread, delivers on the main thread, and stops delivering when the
 * screen's lifecycle ends the binding.
 */
fun <T> Observable<T>.execute(subscriber: BaseSubscriber<T>, lifecycleProvider: LifecycleProvider<*>) {
    this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle<T>())
            .subscribe(subscriber)
}

@JvmName("executeObservable")
fun <T> execute(observable: Observable<T>, subscriber: BaseSubscriber<T>, lifecycleProvider: LifecycleProvider<*>) {
    observable.execute(subscriber, lifecycleProvider)
}

/**
 * Unwraps Think<T> into T; a code other than ResultCode.SUCCESS fails with BaseException carrying
 * the server's message.
 */
fun <T> Observable<Think<T>>.convert(): Observable<T> {
    return this.flatMap { think ->
        if (think.code != ResultCode.SUCCESS) {
            Observable.error<T>(BaseException(think.code, think.message))
        } else {
            @Suppress("UNCHECKED_CAST")
            Observable.just(think.data as T)
        }
    }
}

@JvmName("convertObservable")
fun <T> convert(observable: Observable<Think<T>>): Observable<T> = observable.convert()
