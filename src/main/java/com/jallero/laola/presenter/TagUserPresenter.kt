/*
 * Loads lists of users from MainService for a TagUserView: either the follow list of a given user
 * or the results of a name search. Both methods return at once when checkNetWork() fails. Each
 * sends the page number as text and passes a non-empty result to showUserData and an empty one to
 * showEmptyPage.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.TagUserView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject

class TagUserPresenter @Inject constructor() : AppPresenter<TagUserView>() {
    @Inject
    lateinit var mainService: MainService

    fun findFollow(page: Int, userid: String) {
        if (!checkNetWork()) return

        // The page number is sent as a string, so page 3 becomes "3". The second argument is left
        // null and the last is fixed at "20". No loading indicator is shown on this path.
        val request = Request.FollowRequest(userid, null, page.toString(), "20")
        mainService.findFollow(request).execute(object : BaseSubscriber<ArrayList<Request.UserInfoData>>(mView) {
            override fun onNext(t: ArrayList<Request.UserInfoData>) {
                if (t.size > 0) {
                    mView.showUserData(t)
                } else {
                    mView.showEmptyPage()
                }
            }
        }, lifecycleProvider)
    }

    fun search(name: String, page: Int) {
        if (!checkNetWork()) return

        // Only the exact empty string stops here, and it does so before showLoading and before any
        // request. A name made of one space still goes to the server.
        if (name == "") {
            mView.showEmptyPage()
            return
        }

        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val request = Request.SerachUserRequest(name, page.toString())
        mainService.search(request).execute(object : BaseSubscriber<ArrayList<Request.UserInfoData>>(mView) {
            override fun onNext(users: ArrayList<Request.UserInfoData>) {
                if (users.size > 0) {
                    mView.showUserData(users)
                } else {
                    mView.showEmptyPage()
                }
            }
        }, lifecycleProvider)
    }
}
