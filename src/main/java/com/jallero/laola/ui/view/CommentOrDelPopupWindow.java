/*
 * Shows a bottom-style popup with three buttons on a dimmed background. The share button reports
 * through OnSelectCamera, the delete button reports through OnSelectAlbum, and cancel only closes
 * the popup. The button fields are looked up in initView and are then used by initListener.
 */
package com.jallero.laola.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jallero.laola.R;
import com.jallero.laola.utlis.OnCameraOrAlbumSelectListener;

/**
 * Description: 分享或者删除
 */
public class CommentOrDelPopupWindow extends BasePopupWindow {
    private TextView btnShare;//评论分享
    private TextView btnReport;//原文删除
    private TextView btnCancel;//点击取消
    /**
     * May be null; every click handler checks it, so a null listener turns the share and delete
     * buttons into plain close buttons.
     */
    private OnCameraOrAlbumSelectListener onCameraOrAlbumSelectListener;

    public CommentOrDelPopupWindow(Context context, OnCameraOrAlbumSelectListener onCameraOrAlbumSelectListener) {
        super(context);
        this.onCameraOrAlbumSelectListener = onCameraOrAlbumSelectListener;
    }

    @Override
    protected int bindLayout() {
        return R.layout.popup_window_album_or_camera;
    }

    @Override
    protected void initView(View layout) {
        // These fields stay null until this method runs, so initListener depends on it having been
        // called first or it would throw on setOnClickListener.
        btnShare = layout.findViewById(R.id.btnShare);
        btnReport = layout.findViewById(R.id.btnReport);
        // This id is taken from the common library's R class and not from the app's own R, so the
        // inflated layout must contain that library id.
        btnCancel = layout.findViewById(cn.teltenor.common.R.id.btnCancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The popup is dismissed before the callback runs, so it is already closed whatever the
        // listener does next.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCameraOrAlbumSelectListener != null) {
                    onCameraOrAlbumSelectListener.OnSelectCamera();
                }
            }
        });

        // The delete button follows the same dismiss-then-notify order but calls OnSelectAlbum, so
        // the listener can tell the two choices apart.
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCameraOrAlbumSelectListener != null) {
                    onCameraOrAlbumSelectListener.OnSelectAlbum();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public boolean isNeedBackgroundHalfTransition() {
        return true;
    }
}
