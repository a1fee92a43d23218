/*
 * Adds, deletes and sets education entries. Each method runs only when checkNetWork passes and
 * calls the view's onSuccess when the server result is "ok". All three share that single callback,
 * so onSuccess alone does not tell the view which call succeeded.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.SchoolAddView
import com.jallero.laola.service.MainService
import javax.inject.Inject

class  SchoolAddPresenter @Inject constructor(): AppPresenter<SchoolAddView>() {

    @Inject
    lateinit var mainService: MainService

    /**
     * Sends the caller's AddEduRequest directly, without building a new request.
     */
    fun addEdu(r: Request.AddEduRequest) {

        if (checkNetWork()) {

            mainService.addEdu(r).execute(object  :BaseSubscriber<Request.HttpResult>(mView){
                override fun onNext(httpResult: Request.HttpResult) {

                    if (httpResult.result == "ok") {

                        mView.onSuccess()
                    }
                }

            },lifecycleProvider)
        }
    }
    fun delEdu(id :String) {

        if (checkNetWork()) {
            // The id is wrapped in delEduRequest, the same type settingEdu uses.
            val request = Request.delEduRequest(id)
            mainService.delEdu(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                override fun onNext(httpResult: Request.HttpResult) {

                    if (httpResult.result == "ok") {

                        mView.onSuccess()
                    }
                }

            }, lifecycleProvider)
        }
    }
    fun settingEdu(id :String){

        if (checkNetWork()) {

            // Reuses delEduRequest for the settingEdu endpoint; only the MainService method
            // differs from delEdu.
            val request = Request.delEduRequest(id)
            mainService.settingEdu(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                override fun onNext(httpResult: Request.HttpResult) {

                    if (httpResult.result == "ok") {

                        mView.onSuccess()
                    }
                }

            }, lifecycleProvider)
        }
    }
}
