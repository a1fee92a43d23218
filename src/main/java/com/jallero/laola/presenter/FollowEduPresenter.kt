/*
 * Drives the followed-education-institution screen through MainService: it loads one page of
 * followed items, and it follows or unfollows one item by id, reporting each outcome to
 * FollowEduView. Every method checks the network first, builds a Request object, and runs the
 * service call through execute with lifecycleProvider. The result goes to an anonymous
 * BaseSubscriber bound to mView. Follow and unfollow share one error path, which turns an HTTP
 * error body into the Think message passed to onFail.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.FollowEduView
import com.jallero.laola.service.MainService


import javax.inject.Inject

import retrofit2.HttpException

/**
 * 关注教育机构
 */
class FollowEduPresenter @Inject constructor() :AppPresenter<FollowEduView>() {

    /**
     * This is set by injection after construction. Because it is lateinit, calling any method
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mainService: MainService

    /**
     * The page is sent as text with a fixed page size of "20", so page 3 becomes "3". No onError
     * is overridden here, so failures use BaseSubscriber's own handling.
     */
    fun findEduByFollow(userid:String,page:Int){
        // When the check fails, the method returns without sending a request or calling the view.
        if(!checkNetWork()){
            return
        }
        val request=Request.FollowRequest(userid,null,page.toString(),"20")
        mainService.findEduByFollow(request).execute(object :BaseSubscriber<java.util.ArrayList<Request.EduFollowBean>>(mView){

            override fun onNext(edus: java.util.ArrayList<Request.EduFollowBean>) {
                // An empty list on any page, first or later, goes to showEmptyPage instead of
                // showEduList.
                if(edus.size>0) mView.showEduList(edus)
                else mView.showEmptyPage()
            }
        },lifecycleProvider)
    }

    /**
     * 关注教育机构
     */
    fun dofollow(eid: String) {
        if (!checkNetWork()) {
            return
        }
        var request = Request.CollegeRequest(eid)
        // A result only triggers onSuccess, and the HttpResult contents are never read.
        mainService.doFollowEdu(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                // HTTP status errors are reported to the view with the body's message; other
                // failures reach onFail with the base message.
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        // If errorBody() returned null, the !! throws inside the try, and the
                        // catch below reports the base message.
                        val think = gson.fromJson(body!!.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (e1: Exception) {
                        // If reading or parsing the body fails, onFail gets the base message.
                        e1.printStackTrace()
                        mView.onFail(messageOf(e))
                    }

                } else {
                    mView.onFail(messageOf(e))
                }
            }
        }, lifecycleProvider)
    }
    /**
     * 取消关注
     */
    fun cancelfollow(eid: String) {
        if (!checkNetWork()) {
            return
        }
        val request=Request.CollegeRequest(eid)
        mainService.cancelFollowEdu(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            // This uses the same handling as dofollow: the body's message for HTTP errors, and the
            // base message otherwise or when the body can't be read.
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
