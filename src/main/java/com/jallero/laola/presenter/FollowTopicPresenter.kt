/*
 * Backs the followed-topics screen through MainService: it loads a page of followed topics and
 * follows or unfollows a topic by id, reporting each outcome to FollowTopicView. Every method
 * checks the network first, builds a Request, and runs the call via execute with
 * lifecycleProvider. The result goes into a BaseSubscriber created with mView. Follow and unfollow
 * report HTTP errors with the Think message parsed from the error body.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.data.protocol.Think
import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.google.gson.Gson
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.FollowTopicView
import com.jallero.laola.service.MainService


import javax.inject.Inject

import retrofit2.HttpException

/**
 * 关注话题业务
 */
class FollowTopicPresenter @Inject constructor() :AppPresenter<FollowTopicView>() {

    /**
     * This is filled in by injection. Since it is lateinit, reading it before injection throws.
     */
    @Inject
    lateinit var mainService: MainService

    /**
     * The page number is turned into a string and paired with a fixed page size of "20". Failures
     * go to the onError that BaseSubscriber provides, since none is overridden here.
     */
    fun findTopicByFollow(userid:String,page:Int){
        // When the check fails, no request is made and the view hears nothing from this method.
        if(!checkNetWork()){
            return
        }
        val request=Request.FollowRequest(userid,null,page.toString(),"20")
        mainService.findTopicByFollow(request).execute(object :BaseSubscriber<java.util.ArrayList<Request.TopicBean>>(mView){

            override fun onNext(edus: java.util.ArrayList<Request.TopicBean>) {
                // An empty result on any page, first or later, shows the empty page rather than
                // the topic list.
                if(edus.size>0) mView.showTopicList(edus)
                else mView.showEmptyPage()
            }
        },lifecycleProvider)
    }

    /**
     * 关注话题
     */
    fun dofollow(tid: String) {
        if (!checkNetWork()) {
            return
        }
        var request = Request.TopicRequest(tid)
        mainService.doFollowTopic(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            // The returned HttpResult is ignored; any successful emission triggers onSuccess.
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            override fun onError(e: Throwable?) {
                // HTTP status errors reach the view here with the body's message; any other
                // failure reaches onFail with the base message.
                if (e is HttpException) {
                    val body = e.response().errorBody()
                    try {
                        val gson = Gson()
                        // If errorBody() returned null, the !! throws inside the try, so the catch
                        // reports the base message.
                        val think = gson.fromJson(body!!.string(), Think::class.java)
                        mView.onFail(think.message)
                    } catch (e1: Exception) {
                        // A failed body read or parse is printed and onFail gets the base message.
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
    fun cancelfollow(tid: String) {
        if (!checkNetWork()) {
            return
        }
        val request=Request.TopicRequest(tid)
        mainService.cancelFollowTopic(request).execute(object : BaseSubscriber<Request.HttpResult>(mView) {
            override fun onNext(httpResult: Request.HttpResult) {
                mView.onSuccess()
            }

            // This repeats dofollow's error handling: the parsed body message on HTTP errors, and
            // the base message on any other failure or a failed parse.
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
