/*
 * Shows the device's photos in a four-column grid above a crop view, lets the user pick photos and
 * set a crop for each, then saves each picked crop as a JPEG and opens LabelActivity. State shared
 * with other screens sits on ReleaseUtil: lst_select holds picked CutData in pick order,
 * mSelectlist receives the saved images, mReleaselist counts toward the nine-photo limit, and type
 * holds the aspect ratio. Grid clicks go to onItemChildClick, which writes the crop view's current
 * scale and position back into the photo it was showing before loading the next photo. The next
 * button later replays each stored crop through the same crop view to render its bitmap.
 */
package com.jallero.laola.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.provider.MediaStore
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.teltenor.common.App
import cn.teltenor.common.presenter.activity.AppActivity
import cn.teltenor.common.utils.LogUtils
import cn.teltenor.common.utils.SDCardUtils
import cn.teltenor.common.widgets.xiaohongshu.CoordinatorLinearLayout
import cn.teltenor.common.widgets.xiaohongshu.CoordinatorRecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallero.laola.R
import com.jallero.laola.data.protocol.Request
import com.jallero.laola.utlis.BitmapUtil
import com.jallero.laola.utlis.ReleaseUtil
import com.zyao89.view.zloading.ZLoadingDialog
import com.zyao89.view.zloading.Z_TYPE

import crossoverone.statuslib.StatusUtil

import kotlinx.android.synthetic.main.activity_cut.*

import java.io.File
import java.util.ArrayList

class CutActivity : AppActivity(), BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Every photo on disk, in grid order; each item's position field equals its index here, which
     * subSelectPosition relies on.
     */
    var lst_see: ArrayList<Request.CutData>? = null
    /**
     * Index in lst_see of the photo shown in crop_view; -1 means no grid click yet, while initView
     * has already loaded lst_see[0].
     */
    var index: Int = -1
    private var adapter: InfoCutAdapter? = null
    /**
     * Adapter position whose iv_forgound frame convert makes visible; every other cell hides it.
     */
    var blue_index: Int = 0
    lateinit var dialog_custom: ZLoadingDialog


    /**
     * 最后一次点击层的结果
     */
    var isLastChooseInSelect: Boolean = false


    companion object {
        /**
         * Set in initView and cleared in onDestroy only while it still points at this instance.
         */
        var instance: CutActivity? = null
    }

    /**
     * Two child views per cell are handled: tv_select_v toggles whether the photo is picked, and
     * iv_cutinfo_img only previews it. Both save the live crop of the shown photo before
     * switching.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.tv_select_v -> {
                // While isSave is set, the click is ignored.
                if (isSave) {
                    isSave = true
                    return
                }
                // On the first click, crop_view still shows lst_see[0], so that photo's current
                // crop is stored before index is used below.
                if (index == -1) {
                    index = 0
                    lst_see!![0].img_scale = crop_view.scale
                    lst_see!![0].img_x = crop_view.location[0]
                    lst_see!![0].img_y = crop_view.location[1]
                }
                // Tapping an already picked photo unpicks it, and the remaining picks are
                // renumbered.
                if (ReleaseUtil!!.lst_select!!.contains(lst_see!![position])) {
                    ReleaseUtil!!.lst_select!!.remove(lst_see!![position])
                    subSelectPosition()
                } else {
                    // The limit counts photos already in mReleaselist; with 3 there and 6 in
                    // lst_select, 3 + 6 >= 9, so the pick is refused.
                    if (((if (ReleaseUtil.mReleaselist != null) ReleaseUtil.mReleaselist!!.size else 0) + ReleaseUtil!!.lst_select!!.size >= 9)) {
                        Toast.makeText(this, "最多只能添加九张", Toast.LENGTH_SHORT).show()
                        return
                    }

                    /**
                     *  把之前的裁剪保存
                     */
                    lst_see!![index].img_scale = crop_view.scale
                    lst_see!![index].img_x = crop_view.location[0]
                    lst_see!![index].img_y = crop_view.location[1]

                    // A photo counts as having a saved crop only when x, y and scale are all
                    // non-zero; otherwise its image is loaded fresh, and only if it differs from
                    // the one shown, so picking the photo already shown keeps its live crop.
                    if ((lst_see!![position].img_x != 0f && lst_see!![position].img_y != 0f && lst_see!![position].img_scale != 0f)) {
                        crop_view.setImagePath(lst_see!![position].fileName)
                        crop_view.restoreLocation(lst_see!![position].img_x, lst_see!![position].img_y, lst_see!![position].img_scale)
                    } else {
                        if (index != position)
                            crop_view.setImagePath(lst_see!![position].fileName)
                    }

                    // Pick numbers are one-based in pick order: with two photos picked, this one
                    // becomes 3.
                    lst_see!![position].selectPosition = ReleaseUtil!!.lst_select!!.size + 1
                    ReleaseUtil!!.lst_select!!.add(lst_see!![position])
                    // The old cell's frame is hidden at once; the view holder is null when that
                    // cell is off screen, and notifyDataSetChanged at the end redraws it anyway.
                    val tem_holder = recycler.findViewHolderForAdapterPosition(index)
                    if (tem_holder != null && tem_holder is BaseViewHolder) {
                        val imgChoose = tem_holder.itemView.findViewById<View>(R.id.iv_forgound) as ImageView
                        imgChoose.visibility = View.GONE
                    }

                    index = position
                    // This value is replaced by true a few lines below, because a photo that was
                    // just added is always in lst_select.
                    isLastChooseInSelect = ReleaseUtil!!.lst_select!!.contains(lst_see!![position])

                    blue_index = position
                    /**
                     *  显示蓝色框
                     */
                    isLastChooseInSelect = true
                }


                // The clicked cell's badge is updated directly so the number or blank shows
                // without waiting for the rebind.
                val holder = recycler.findViewHolderForAdapterPosition(position)
                if (holder != null && holder is BaseViewHolder) {
                    if (ReleaseUtil!!.lst_select!!.contains(lst_see!![position])) {
                        blue_index = position
                        holder.itemView.findViewById<View>(R.id.tv_select).isSelected = true
                        (holder.itemView.findViewById<View>(R.id.tv_select) as TextView).text = lst_see!![position].selectPosition.toString() + ""
                    } else {
                        holder.itemView.findViewById<View>(R.id.tv_select).isSelected = false
                        (holder.itemView.findViewById<View>(R.id.tv_select) as TextView).setText("")
                    }

                }
                isSave = false
                // A full rebind is needed so every cell checks blue_index again and only one cell
                // shows the frame.
                adapter!!.notifyDataSetChanged()
            }
            // Previewing does not change lst_select; it only moves the crop view and the frame to
            // this photo.
            R.id.iv_cutinfo_img -> {
                if (isSave) {
                    isSave = true
                    return
                }
                if (index == -1) {
                    index = 0
                }
                // The crop of the photo being left is stored so that a later click or the next
                // button can restore it.
                lst_see!![index].img_scale = crop_view.scale
                lst_see!![index].img_x = crop_view.location[0]
                lst_see!![index].img_y = crop_view.location[1]

                if ((lst_see!![position].img_x != 0f && lst_see!![position].img_y != 0f && lst_see!![position].img_scale != 0f)) {
                    crop_view.setImagePath(lst_see!![position].fileName)
                    crop_view.restoreLocation(lst_see!![position].img_x, lst_see!![position].img_y, lst_see!![position].img_scale)
                } else {
                    if (index != position)
                        crop_view.setImagePath(lst_see!![position].fileName)
                }
                index = position
                // True only when the previewed photo is picked, which lets the next button copy
                // the live crop into it.
                isLastChooseInSelect = ReleaseUtil!!.lst_select!!.contains(lst_see!![position])
                blue_index = position
                isSave = false
                adapter!!.notifyDataSetChanged()
            }
        }


    }


    /**
     * Wires the toolbar, ratio buttons and grid, loads the photo list, and resets this screen's
     * picks; with no photos the activity finishes at once.
     */
    override fun initView() {
        CutActivity.instance = this
        StatusUtil.setUseStatusBarColor(this, 0, R.color.common_white)
        StatusUtil.setSystemStatus(this, true, true)

        dialog_custom = ZLoadingDialog(this)

        toolbar.setNavigationOnClickListener { onBackPressed() }


        // isLoading blocks a second run while this one is in progress.
        next.setOnClickListener {
            if (!isLoading) {
                isLoading = true
                if (ReleaseUtil.lst_select!!.size > 0) {
                    showCustomLoading(Z_TYPE.SNAKE_CIRCLE)
                    /***
                     * 如果最后一次点击选中过
                     */

                    if (isLastChooseInSelect && ReleaseUtil.lst_select!!.contains(lst_see!![index])) {
                        val fileName = lst_see!![index].fileName
                        for (data in ReleaseUtil.lst_select!!) {
                            if (data.fileName == fileName) {
                                data.img_scale = crop_view.scale
                                data.img_x = crop_view.location[0]
                                data.img_y = crop_view.location[1]
                            }
                        }
                    }


                    // Each pick is rendered by loading it into crop_view, restoring its stored
                    // crop and converting the view to a bitmap; mSelectlist is cleared first so it
                    // holds exactly one IMGData per pick, in pick order.
                    if (SDCardUtils.createFolder(SDCardUtils.getLaolaDirByIMGPath())) {
                        ReleaseUtil.mSelectlist!!.clear()
                        for (data in ReleaseUtil.lst_select!!) {
                            // changeView sets mIsCrop to false for 4:3 and 3:4 while the bitmap is
                            // rendered.
                            changeView()
                            val name = SDCardUtils.getFileName()
                            LogUtils.e("saber test", "图片生成的名字 name>>>$name")
                            crop_view.setImagePath(data.fileName)
                            crop_view.restoreLocation(data.img_x, data.img_y, data.img_scale)
                            val imgData = Request.IMGData()
                            // path is the relative name under img/, while url is the value
                            // saveBitmap returns for the file written in the Laola image folder.
                            imgData.path = "img/$name.jpg"
                            imgData.url = BitmapUtil.saveBitmap(crop_view.convertToBitmap(), SDCardUtils.getLaolaDirByIMGPath() + name)
                            imgData.fileName = data.fileName
                            ReleaseUtil.mSelectlist!!.add(imgData)
                            changeView()
                        }
                        hideCustomLoading()
                        // Setting label_index to -1 before LabelActivity opens resets that shared
                        // index.
                        ReleaseUtil.label_index = -1
                        startActivity(Intent(this, LabelActivity::class.java))
                        // When this screen was opened from the release screen, that screen is
                        // finished so LabelActivity takes its place.
                        if (ReleaseUtil.comeFrom.equals("release")) {
                            if (ReleaseActivity.instance != null) ReleaseActivity.instance!!.finish()
                        }
                        // changeView cleared mIsCrop for 4:3 and 3:4, so it is set back here; 1:1
                        // never changes it.
                        if (!ReleaseUtil.type.equals("1:1"))
                            crop_view.mIsCrop = true
                    } else {
                        Toast.makeText(this, "SD 卡异常", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "请选择您要发布的图片", Toast.LENGTH_SHORT).show()
                }
            }
            // The handler runs synchronously, so the flag is cleared as soon as it returns.
            isLoading = false
        }



        // The ratio is locked once any photo is picked here or mReleaselist already has photos, so
        // all images of one post keep one ratio.
        iv_1_1.setOnClickListener {
            if (ReleaseUtil.lst_select!!.size > 0) {
                Toast.makeText(this, "选择照片后不可更改尺寸", Toast.LENGTH_SHORT).show()
            } else {
                if (ReleaseUtil.mReleaselist != null && ReleaseUtil.mReleaselist!!.size > 0) {
                    Toast.makeText(this, "选择照片后不可更改尺寸", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                iv_1_1.isSelected = true
                iv_4_3.isSelected = false
                iv_3_4.isSelected = false
                crop_view.changeFullStyle()
                ReleaseUtil.type = "1:1"
            }

        }

        // Switches to 4:3 and reloads the shown photo (lst_see[0] before any click) so it is laid
        // out in the new frame.
        iv_4_3.setOnClickListener {
            if (ReleaseUtil.lst_select!!.size > 0) {
                Toast.makeText(this, "选择照片后不可更改尺寸", Toast.LENGTH_SHORT).show()
            } else {
                if (ReleaseUtil.mReleaselist != null && ReleaseUtil.mReleaselist!!.size > 0) {
                    Toast.makeText(this, "选择照片后不可更改尺寸", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                iv_1_1.isSelected = false
                iv_4_3.isSelected = true
                iv_3_4.isSelected = false
                ReleaseUtil.type = "4:3"
                crop_view.change43Style(true)
                if (lst_see != null && lst_see!!.size > 0) {
                    if (index == -1) {
                        crop_view.setImagePath(lst_see!![0].fileName)
                    } else {
                        crop_view.setImagePath(lst_see!![index].fileName)
                    }
                }
                crop_view.change43Style(true)
            }
        }
        // Same as the 4:3 button, but for 3:4.
        iv_3_4.setOnClickListener {
            if (ReleaseUtil.lst_select!!.size > 0) {
                Toast.makeText(this, "选择照片后不可更改尺寸", Toast.LENGTH_SHORT).show()
            } else {
                if (ReleaseUtil.mReleaselist != null && ReleaseUtil.mReleaselist!!.size > 0) {
                    Toast.makeText(this, "选择照片后不可更改尺寸", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                iv_1_1.isSelected = false
                iv_4_3.isSelected = false
                iv_3_4.isSelected = true
                ReleaseUtil.type = "3:4"
                crop_view.change34Style(true)
                if (lst_see != null && lst_see!!.size > 0) {
                    if (index == -1) {
                        crop_view.setImagePath(lst_see!![0].fileName)
                    } else {
                        crop_view.setImagePath(lst_see!![index].fileName)
                    }
                }
                crop_view.change34Style(true)
            }
        }
        // The grid and the coordinator layout pass scroll and fling state to each other, so the
        // crop area collapses and expands with the list.
        recycler.setOnCoordinatorListener(object : CoordinatorRecyclerView.OnCoordinatorListener {
            override fun onScroll(y: Float, parentY: Float, maxParentScrollRange: Int) {
                coordinator_layout.onScroll(y, parentY, maxParentScrollRange)
            }

            override fun onFiling(velocityY: Int) {
                coordinator_layout.onFiling(velocityY)
            }


            // Taps the grid reports as not landing on a cell are hit-tested again against its
            // visible children.
            override fun handlerInvalidClick(rawX: Int, rawY: Int) {
                handlerRecyclerInvalidClick(recycler, rawX, rawY)
            }
        })

        coordinator_layout.setOnScrollListener(object : CoordinatorLinearLayout.OnScrollListener {
            override fun onScroll(scrollY: Int) {
                recycler.setCurrentParenScrollY(scrollY)
            }

            override fun isExpand(isExpand: Boolean) {
                recycler.setExpand(isExpand)
            }

            override fun completeExpand() {
                recycler.resetRecyclerHeight()
            }
        })

        // A null result (no query rows) and an empty list (no file exists on disk) both close the
        // screen.
        lst_see = getSystemPhotoList(this)
        if (lst_see == null || lst_see!!.size == 0) {
            Toast.makeText(this, "当前相册没有数据", Toast.LENGTH_SHORT).show()
            finish()
        } else {

            recycler.layoutManager = GridLayoutManager(this, 4)
            adapter = InfoCutAdapter(lst_see!!)
            recycler.adapter = adapter
            adapter!!.setOnItemChildClickListener(this)



            // Picks start empty each time this screen opens; mSelectlist is only created if
            // missing, so existing entries stay until the next button clears them.
            if (ReleaseUtil.lst_select == null) ReleaseUtil.lst_select = ArrayList<Request.CutData>()
            else ReleaseUtil.lst_select!!.clear()

            if (ReleaseUtil.mSelectlist == null) ReleaseUtil.mSelectlist = ArrayList<Request.IMGData>()
            iv_1_1.isSelected = true
            // crop_view shows the first photo while index stays -1, so the first grid click stores
            // that photo's crop into item 0.
            index = -1
            crop_view.setImagePath(lst_see!![0].fileName)
            crop_view.changeFullStyle()
            crop_view.changeFullStyle()
        }

    }

    var isLoading: Boolean = false
    var isSave: Boolean = false

    /**
     * Clearing mSelectlist drops the saved images when the user leaves this screen without going
     * on.
     */
    override fun onBackPressed() {
        ReleaseUtil.mSelectlist = null
        finish()
        super.onBackPressed()
    }

    /**
     * Applies a stored 4:3 or 3:4 ratio to the buttons and crop view; any other value leaves the
     * 1:1 setup from initView.
     */
    override fun initData() {
        when (ReleaseUtil.type) {
            "4:3" -> {
                iv_1_1.isSelected = false
                iv_4_3.isSelected = true
                iv_3_4.isSelected = false
                crop_view.change43Style(false)
                ReleaseUtil.type = "4:3"
            }
            "3:4" -> {
                iv_1_1.isSelected = false
                iv_4_3.isSelected = false
                iv_3_4.isSelected = true
                crop_view.change34Style(false)
                ReleaseUtil.type = "3:4"
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Rebinding on return makes the badges match lst_select again, since that list lives on
        // ReleaseUtil.
        adapter!!.notifyDataSetChanged()
    }

    override fun onDestroy() {
        if (CutActivity.instance === this) CutActivity.instance = null
        super.onDestroy()
    }

    /**
     * Turns crop mode off for the 4:3 and 3:4 ratios only; with 1:1, mIsCrop is left as it is.
     */
    private fun changeView() {
        when (ReleaseUtil.type) {
            "4:3" -> {
                crop_view.mIsCrop = false
            }

            "3:4" -> {
                crop_view.mIsCrop = false
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_cut
    }

    /**
     * Binds each photo cell from lst_see and the activity's state: blue_index for the frame and
     * lst_select for the number badge.
     */
    inner class InfoCutAdapter(data: ArrayList<Request.CutData>) : BaseQuickAdapter<Request.CutData, BaseViewHolder>(R.layout.item_info_cut, data) {

        /**
         * One set of options is shared by all cells: the loading image is shown while loading and
         * on error, and images are center-cropped.
         */
        val options: RequestOptions = RequestOptions().placeholder(R.mipmap.img_loading_bg).error(R.mipmap.img_loading_bg).centerCrop()

        override fun convert(helper: BaseViewHolder, imageBean: Request.CutData) {
            val infoIcon = helper.getView<View>(R.id.iv_cutinfo_img) as ImageView
            val selectPosition = helper.getView<View>(R.id.tv_select) as TextView
            val imgChoose = helper.getView<View>(R.id.iv_forgound) as ImageView
            Glide.with(App.context).load(imageBean.fileName).apply(options).into(infoIcon)
            // The frame is shown by comparing the bound position with blue_index, so a rebind
            // moves it to the last clicked cell.
            if (helper.adapterPosition == blue_index) {
                imgChoose.visibility = View.VISIBLE
            } else {
                imgChoose.visibility = View.GONE
            }
            // The badge shows the stored one-based pick number, or is blank and unselected when
            // the photo is not picked.
            if (ReleaseUtil.lst_select!!.contains(imageBean)) {
                selectPosition.isSelected = true
                selectPosition.text = imageBean.selectPosition.toString() + ""
            } else {
                selectPosition.isSelected = false
                selectPosition.text = ""
            }
            // Registering both child views sends their taps to onItemChildClick with this cell's
            // position.
            helper.addOnClickListener(R.id.iv_cutinfo_img)
                    .addOnClickListener(R.id.tv_select_v)
        }
    }


    //获取系统相册
    private fun getSystemPhotoList(context: Context): ArrayList<Request.CutData>? {
        // Queries images of at least 3072 bytes, newest modified first; the result is null when
        // the cursor is null or empty, but it can be an empty list when no listed file exists.
        val photoLists = ArrayList<Request.CutData>()
        val photoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cursor = context.contentResolver.query(photoUri, null, "_size>=3072", null, "date_modified desc")
        if (cursor == null || cursor.count <= 0) {
            cursor?.close()
            return null
        }
        var position = 0
        while (cursor.moveToNext()) {
            val info = Request.CutData()
            val fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
            val file = File(fileName)
            // Only rows whose file exists on disk are listed, so position is the grid position.
            if (file.exists()) {
                info.fileName = fileName
                info.position = position
                position++
                photoLists.add(info)
            }
        }
        cursor.close()
        return photoLists
    }

    /**
     * 触摸无效区域事件
     * @param recyclerView 列表
     * @param touchX 触摸X位置
     * @param touchY 触摸Y位置
     */
    private fun handlerRecyclerInvalidClick(recyclerView: RecyclerView?, touchX: Int, touchY: Int) {
        // Only children currently on screen are tested; the first child whose visible rectangle
        // holds the tap gets performClick, and the rest are skipped.
        if (recyclerView != null && recyclerView.childCount > 0) {
            val count = recyclerView.childCount
            for (position in 0 until count) {
                val childAt = recyclerView.getChildAt(position)
                if (childAt != null && isTouchView(touchX, touchY, childAt)) {
                    //执行列表项的点击
                    childAt.performClick()
                    break
                }
            }
        }
    }

    /**
     * Renumbers picks after a removal: with A=1, B=2 and C=3, removing B gives A=1 and C=2.
     * data.position is used as the adapter position, which holds because lst_see keeps grid order.
     */
    private fun subSelectPosition() {
        for ((position, data) in ReleaseUtil.lst_select!!.withIndex()) {
            data.selectPosition = position + 1
            adapter!!.notifyItemChanged(data.position)
        }
    }

    /**
     * 触摸View是否在指定view内
     *
     * @param touchX 点击X
     * @param touchY 点击Y
     * @param view   点击View
     * @return true：点击在View内
     */
    private fun isTouchView(touchX: Int, touchY: Int, view: View): Boolean {
        // The touch points are raw screen coordinates, so they are compared with the view's global
        // visible rectangle rather than its local bounds.
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        return rect.contains(touchX, touchY)
    }


    /**
     * The loading dialog cannot be closed by tapping outside it, so it stays until
     * hideCustomLoading is called.
     */
    fun showCustomLoading(TYPE: Z_TYPE) {
        dialog_custom.setLoadingBuilder(TYPE)
            .setLoadingColor(Color.BLACK)
            .setHintText("Loading...")
            .setHintTextColor(Color.GRAY)
            .setDurationTime(1.0)
            .setCanceledOnTouchOutside(false)
            .show()
    }

    /**
     * Closes the dialog opened by showCustomLoading.
     */
    fun hideCustomLoading() {
        dialog_custom.cancel()
    }
}
