/*
 * Takes a new user through registration in three server steps: iSRegister checks whether the phone
 * already has an account, sendSms requests a code, and checkSms verifies it. The view drives the
 * order, moving on when told toSendSms or toFillUserInfo. Each step skips the call when
 * checkNetWork fails and shows a STAIRS_PATH loading indicator first.
 */
package com.jallero.laola.presenter

import cn.teltenor.common.ext.execute
import cn.teltenor.common.presenter.AppPresenter
import cn.teltenor.common.rx.BaseSubscriber

import com.jallero.laola.data.protocol.Request
import com.jallero.laola.presenter.view.RegisterView
import com.jallero.laola.service.UserService
import com.zyao89.view.zloading.Z_TYPE

import javax.inject.Inject

class RegisterPresenter @Inject constructor() : AppPresenter<RegisterView>() {
    @Inject
    lateinit var userService: UserService

    fun iSRegister(phone: String) {
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.STAIRS_PATH)
        userService.iSRegister(phone)
                .execute(object :BaseSubscriber<Request.HttpResult>(mView){
                    override fun onNext(t: Request.HttpResult) {
                        // Only the exact result "existed" stops registration with a notice; any
                        // other result, including an unexpected one, moves on to sending the SMS.
                        if(t.result=="existed"){
                            mView.showNotice("账号已存在")
                        }else{
                            mView.toSendSms()
                        }
                    }
                },lifecycleProvider)
    }
    fun sendSms(region:String,phone:String){
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.STAIRS_PATH)
        userService.sendSms(region,phone)
                .execute(object :BaseSubscriber<Request.HttpResult>(mView){
                    override fun onNext(t: Request.HttpResult) {
                    }
                },lifecycleProvider)
    }
    fun checkSms(region:String,phone:String,code:String){
        if (!checkNetWork()) return
        mView.showLoading(Z_TYPE.STAIRS_PATH)
        userService.checkSms(region,phone,code)
                .execute(object :BaseSubscriber<Request.HttpResult>(mView){
                    override fun onNext(t: Request.HttpResult) {
                        // Likewise, only "wrong" counts as a failed code; every other result moves
                        // on to filling in user info.
                        if(t.result=="wrong"){
                            mView.showNotice("填写失败")
                        }else{
                            mView.toFillUserInfo()
                        }
                    }
                },lifecycleProvider)
    }
}
