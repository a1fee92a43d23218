/*
 * Fetches lists of HomeData for an InfoView from the injected MainService and adds or removes
 * favourites on its items. findInfo is the entry point for lists: it checks the network once, then
 * picks a fetch method by a type string. Each fetch method sends a request and shows the list, or
 * shows the empty page when the list has no items. doFav and cancelFav report the item position on
 * success. Their own error handling shows the server's error message when it can be parsed.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber
import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.InfoView
import com.jallero.laola.service.MainService
import com.zyao89.view.zloading.Z_TYPE
import javax.inject.Inject
import retrofit2.HttpException

class InfoPresenter @Inject
constructor() : AppPresenter<InfoView>() {

    // Field-injected; it must be set before any fetch, or reading it throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var mainService: MainService

    fun findInfo(type: String, userId: String?, relatived_id: String?, page: Int) {
        if (!checkNetWork()) return
        // An unknown type matches no branch, so nothing is loaded and no view method is called.
        // "home" ignores userId and page. The other branches force the nullable arguments with !!,
        // so a null userId, or a null relatived_id for "user", "edu" and "topic", throws
        // NullPointerException before any request is built. For "search", userId is passed as the
        // search text.
        when (type) {
            "home" -> findCommentCollectList()
            "collection" -> findMyCollectList(userId!!, page)
            "user" -> findInfoByUserId(userId!!, relatived_id!!, page)
            "edu" -> findInfoByEdu(userId!!, relatived_id!!, page)
            "topic" -> findInfoByTopic(userId!!, relatived_id!!, page)
            "search" -> findInfoBySearch(userId!!, page)
        }
    }

    // The fetch methods below do not check the network themselves, so calling them directly skips
    // that check.
    fun findMyCollectList(userId: String, page: Int) {
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        // Page size is fixed at "10" and both numbers travel as strings, so page 2 becomes "2".
        // The second field is null here, while findInfoByUserId passes relatived_id in the same
        // place.
        val request = Request.FollowRequest(userId, null, page.toString(), "10")
        mainService.findCollectList(request)
                .execute(object : BaseSubscriber<ArrayList<Request.HomeData>>(mView) {
                    override fun onNext(data: ArrayList<Request.HomeData>) {
                        // An empty list shows the empty page instead of an empty list; every fetch
                        // method below follows the same rule.
                        if (data.size > 0) {
                            mView.showInfos(data)
                        } else {
                            mView.showEmptyPage()
                        }
                    }
                }, lifecycleProvider)
    }


    fun findCommentCollectList() {
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        // Requests the same home data as HomePresenter.findHomeData, without paging, and shows it
        // through showInfos.
        mainService.findHomeData()
                .execute(object : BaseSubscriber<ArrayList<Request.HomeData>>(mView) {
                    override fun onNext(data: ArrayList<Request.HomeData>) {
                        if (data.size > 0) {
                            mView.showInfos(data)
                        } else {
                            mView.showEmptyPage()
                        }
                    }
                }, lifecycleProvider)
    }


    fun findInfoByUserId(userId: String, relatived_id: String, page: Int) {
        mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
        val request = Request.FollowRequest(userId, relatived_id, page.toString(), "10")
        mainService.findHomeDataByUser(request)
                .execute(object : BaseSubscriber<ArrayList<Request.HomeData>>(mView) {
                    override fun onNext(data: ArrayList<Request.HomeData>) {
                        if (data.size > 0) {
                            mView.showInfos(data)
                        } else {
                            mView.showEmptyPage()
                        }
                    }
                }, lifecycleProvider)
    }

    fun findInfoByEdu(userId: String, relatived_id: String, page: Int) {
        val request = Request.InfosByEduRequest(userId, relatived_id, page.toString(), "10")
        mainService.findInfosByEdu(request)
                .execute(object : BaseSubscriber<ArrayList<Request.HomeData>>(mView) {
                    override fun onNext(data: ArrayList<Request.HomeData>) {
                        if (data.size > 0) {
                            mView.showInfos(data)
                        } else {
                            mView.showEmptyPage()
                        }
                    }
                }, lifecycleProvider)
    }

    fun findInfoByTopic(userId: String, relatived_id: String, page: Int) {
        val request = Request.InfosByTopicRequest(userId, relatived_id, page.toString(), "10")
        mainService.findInfosByTopic(request)
                .execute(object : BaseSubscriber<ArrayList<Request.HomeData>>(mView) {
                    override fun onNext(data: ArrayList<Request.HomeData>) {
                        if (data.size > 0) {
                            mView.showInfos(data)
                        } else {
                            mView.showEmptyPage()
                        }
                    }
                }, lifecycleProvider)
    }


    fun findInfoBySearch(name: String, page: Int) {
       // An empty search text shows the empty page at once without a request; whitespace-only text
       // is not treated as empty and is sent.
       if (name.equals("")){
           mView.showEmptyPage()
       }else{
           mView.showLoading(Z_TYPE.SNAKE_CIRCLE)
           // The search request carries only the text and the page; no page size is sent.
           val request = Request.SerachRequest(name,page.toString())
           mainService.search(request).execute(object : BaseSubscriber<ArrayList<Request.HomeData>>(mView){
               override fun onNext(data: ArrayList<Request.HomeData>) {
                   if (data.size > 0) {
                       mView.showInfos(data)
                   } else {
                       mView.showEmptyPage()
                   }
               }
           },lifecycleProvider)
       }
    }



    // position is only handed back to onSuccess; it is not sent to the server.
    fun doFav(homeid: String, position: Int) {
        if (!checkNetWork()) return
        mainService.doFav(homeid)
                .execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                    override fun onNext(httpResult: Request.HttpResult) {
                        mView.onSuccess(position)
                    }

                    // An HttpException's error body is read as Think JSON, and the message is passed
                    // to onFail. Any other error, or a body that cannot be read or parsed, reaches
                    // onFail with the base message.
                    override fun onError(e: Throwable?) {

                        // onError is overridden without calling super, so BaseSubscriber's own
                        // error handling does not run for this call.
                        if (e is HttpException) {
                            val body = e.response().errorBody()
                            try {
                                val gson = Gson()
                                // A null error body makes the !! throw inside the try, so that
                                // case also ends in the fallback below.
                                val think = gson.fromJson(body!!.string(), Think::class.java)
                                mView.onFail(think.message)
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                                // messageOf receives the original HttpException, not the parse
                                // failure e1.
                                mView.onFail(messageOf(e))
                            }

                        } else {
                            mView.onFail(messageOf(e))
                        }
                    }
                }, lifecycleProvider)
    }

    fun cancelFav(homeid: String, position: Int) {
        if (!checkNetWork()) return
        mainService.cancelFav(homeid)
                .execute(object : BaseSubscriber<Request.HttpResult>(mView) {
                    override fun onNext(httpResult: Request.HttpResult) {
                        mView.onSuccess(position)
                    }

                    // This handles errors the same way as doFav.
                    override fun onError(e: Throwable?) {
                        if (e is HttpException) {
                            val body = e.response().errorBody()
                            try {
                                val gson = Gson()
                                val think = gson.fromJson(body!!.string(), Think::class.java)
                                mView.onFail(think.message)
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                                mView.onFail(messageOf(e))
                            }

                        } else {
                            mView.onFail(messageOf(e))
                        }
                    }
                }, lifecycleProvider)
    }
}
