/*
 * Drives the education tag picker. search queries education tags by name and page and shows the
 * matches or an empty search page, while findEduDefault loads the default TagEduModel. Both stop
 * when checkNetWork is false, and search also stops on an empty name.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request.SelectEduModel
import com.jallero.laola.data.protocol.Request.TagEduModel
import com.jallero.laola.data.protocol.Request.TagSerachRequest
import com.jallero.laola.presenter.view.TagEduView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject

class TagEduPresenter @Inject constructor() :
    AppPresenter<TagEduView>() {

    @Inject
    lateinit var mainService: MainService

    fun search(name: String, page: Int) {
        if (!checkNetWork()) {
            return
        }

        // The empty-name check runs after the network check and before the loading indicator, so
        // an empty query with no network leaves the view untouched; a name made only of spaces is
        // not empty and is sent.
        if ("" == name) {
            mView.showEmptyPageBySearch()
            return
        }
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)

        var request =
            TagSerachRequest(name, page.toString())

        mainService.searchEduAll(request).execute(object :
            BaseSubscriber<ArrayList<SelectEduModel>>(mView) {
            override fun onNext(edus: ArrayList<SelectEduModel>) {
                // A reply of size 0 shows the same empty search page as an empty name.
                if (edus.size > 0) {
                    mView.showEduData(edus)
                } else {
                    mView.showEmptyPageBySearch()
                }
            }
        }, lifecycleProvider)

    }

    fun findEduDefault() {
        if (!checkNetWork()) {
            return
        }
        mainService.findEduDefault().execute(object : BaseSubscriber<TagEduModel>(mView) {
            override fun onNext(tag_edu: TagEduModel) {
                mView.showEduDefault(tag_edu)
            }
        }, lifecycleProvider)
    }


}
