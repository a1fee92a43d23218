/*
 * Saves a whole list of education entries in one request. The list is wrapped in AddEduListRequset
 * and sent through MainService when checkNetWork passes, and addSuccess follows only when the
 * server answers "ok".
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.SchoolAddListView
import com.jallero.laola.service.MainService
import javax.inject.Inject

class SchoolAddListPresenter @Inject constructor() : AppPresenter<SchoolAddListView>() {

    @Inject
    lateinit var mainService: MainService

    /**
     * 保存整个添加学校列表
     */

    fun addEduList(lst: ArrayList<Request.AddEduRequest>) {

        if (checkNetWork()) {

            // An empty list is not caught here; it is wrapped and sent like any other.
            val requset = Request.AddEduListRequset(lst)
            mainService.addEduList(requset)
                    .execute(object :BaseSubscriber<Request.HttpResult>(mView){
                        override fun onNext(httpResult: Request.HttpResult) {

                            if (httpResult.result == "ok") {

                                mView.addSuccess()
                            }
                        }
                    },lifecycleProvider)
        }
    }

}
