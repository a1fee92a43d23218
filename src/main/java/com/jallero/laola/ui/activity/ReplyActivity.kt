/*
 * Collects a report about one item. The user picks one reason row and types extra text, then
 * submit sends the id, a reason code and that text through the presenter. The extras set `rid` and
 * `type`, and `type` decides between `reportInfo` and `reportInfoByReview`. A row click updates
 * both the static `ReplyAppAdapter.selected` and `type_reply`, so the checked row and the sent
 * code stay in step. On success a toast shows and the screen closes.
 */
package com.jallero.laola.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import cn.teltenor.common.presenter.activity.AppMvpActivity

import com.jallero.laola.R
import com.jallero.laola.injection.component.DaggerMainComponent
import com.jallero.laola.injection.module.MainModule
import com.jallero.laola.presenter.ReplyPresenter
import com.jallero.laola.presenter.view.ReplyView
import com.jallero.laola.ui.adapter.ReplyAppAdapter
import com.jallero.laola.utlis.AppConstant

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_reply.*

class ReplyActivity : AppMvpActivity<ReplyPresenter>(), ReplyView {
    // Built in initView over `replys`, after the static selection has been reset.
    lateinit var adapter: ReplyAppAdapter

    // Stays empty until onExtraBundleReceived copies the "id" extra; both report calls send it
    // first.
    var rid:String=""
    // Exactly "info" routes submit to reportInfo; any other value from the "type" extra routes to
    // reportInfoByReview.
    var type:String="info"

    // The reason code that submit sends; each row click overwrites it with
    // AppConstant.getReplyType(position).
    var type_reply:String="POLITICAL"

    // Row labels only; a row's index, not its text, decides the reason code.
    var replys= arrayListOf("含有非法政治内容", "含有淫秽色情内容", "存在虚假内容", "其他（请补充）")


    override fun toLogin() {
        startActivity(Intent(this,LoginActivity::class.java))
    }
    override fun replySuccess() {
        Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        var manager=LinearLayoutManager(this)
        rv_list.layoutManager=manager
        // The check starts on the first row, the reason type_reply starts with.
        ReplyAppAdapter.selected = 0
        adapter=ReplyAppAdapter(replys)
        rv_list.adapter=adapter

        // Only clicks on a row's R.id.more child change the choice; the lambda's `adapter`
        // parameter shadows the field. The whole list is redrawn so the old row loses its check.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.more -> {
                    type_reply=AppConstant.getReplyType(position)
                    ReplyAppAdapter.selected = position
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // The content text is sent as typed, including when empty.
        submit.setOnClickListener {
            if(type=="info") {
                mPresenter.reportInfo(rid,type_reply,content.text.toString())
            }else{
                mPresenter.reportInfoByReview(rid,type_reply,content.text.toString())
            }
        }

    }

    override fun initData() {

    }

    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent)
            .mainModule(MainModule()).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_reply
    }


    override fun onExtraBundleReceived(bundle: Bundle) {
        super.onExtraBundleReceived(bundle)
        // `!!` makes a missing "id" or "type" extra throw here rather than later on submit.
        rid = bundle.getString("id")!!
        type = bundle.getString("type")!!
    }
}
