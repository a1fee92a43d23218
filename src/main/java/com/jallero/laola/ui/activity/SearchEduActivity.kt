/*
 * Lets the user pick a school from the local file college.json and returns the choice to the
 * calling screen. initView parses the file into schools, and each text change filters that list
 * into edus, which a newly built adapter shows. Tapping a row puts the school's Chinese name and
 * id in the result with RESULT_OK and closes the screen. A delayed message opens the keyboard
 * shortly after start, and leaving the screen cancels it.
 */
package com.jallero.laola.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.teltenor.common.presenter.activity.AppActivity
import cn.teltenor.common.utils.CommonUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.ui.adapter.SearchEduAdapter
import com.jallero.laola.utlis.LocalJsonResolutionUtils

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_search_edu.*

class SearchEduActivity : AppActivity(), BaseQuickAdapter.OnItemChildClickListener {
    lateinit var adapter: SearchEduAdapter

    var schools: ArrayList<Request.EduBean> = ArrayList()
    // Holds the current matches; every adapter is built on this same list, so it is cleared and
    // refilled instead of replaced.
    val edus: ArrayList<Request.EduBean> = ArrayList()
    private var keyWord = ""
    // Message 111 opens the keyboard on the search field; returning false also passes the message
    // on to the handler's default handling.
    val handler: Handler = Handler(Handler.Callback {
        when(it.what){
            111 -> CommonUtils.openKeyBoard(search)
        }
        false
    })

    override fun initView() {
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                onBackPressed()
            }

        })

        val eduModel = LocalJsonResolutionUtils.JsonToObject(LocalJsonResolutionUtils.getJson(this,"college.json"),Request.LocalEduModel::class.java)
        schools.addAll(eduModel.university)

        val layoutManager = LinearLayoutManager(this)
        rv_list.layoutManager = layoutManager

        search.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {
                keyWord = charSequence.toString().trim()
                // Input that is empty after trimming clears the results instead of running a
                // search.
                if("" == keyWord){
                    edus.clear()
                    adapter = SearchEduAdapter(edus)
                    rv_list.adapter = adapter
                }else{
                    doSearchQuery()
                }
            }

        })
    }

    override fun initData() {
        // Routing the keyboard request through the handler lets onBackPressed cancel it before the
        // 300 ms have passed.
        handler.sendEmptyMessageDelayed(111,300)
    }


    override fun layoutId() = R.layout.activity_search_edu

    /**
     * 查询
     */
    fun doSearchQuery() {
        edus.clear()
        for(i in 0 until schools.size){
            // A plain, case-sensitive substring match on the Chinese name, English name or
            // country; the keyword "Uni" matches an English name containing "University", but
            // "uni" does not.
            if(schools[i].name_cn.contains(keyWord) || schools[i].name_en.contains(keyWord) || schools[i].country.contains(keyWord)){
                edus.add(schools[i])
            }
        }

        // A new adapter is set for each query, so the child click listener has to be attached
        // again every time.
        adapter = SearchEduAdapter(edus)
        rv_list.adapter = adapter
        adapter.setOnItemChildClickListener(this)
    }

    override fun onBackPressed() {
        // Removing the pending message stops the keyboard from opening after the screen is left.
        handler.removeMessages(111)
        CommonUtils.closeKeyBoard(this)
        finish()
        super.onBackPressed()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(view!!.id){
            R.id.layout -> {
                val intent = Intent()
                // The position indexes edus, the filtered list the current adapter shows, not
                // schools.
                intent.putExtra("schoolname",edus[position].name_cn)
                intent.putExtra("id",edus[position].id)
                setResult(Activity.RESULT_OK,intent)
                onBackPressed()

            }
        }
    }


}
