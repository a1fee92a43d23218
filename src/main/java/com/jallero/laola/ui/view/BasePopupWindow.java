package com.jallero.laola.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jallero.laola.R;

/**
 * A full-width popup that slides in at the bottom of the screen. Subclasses give the layout and
 * wire its views; the constructor calls bindLayout, initView, initData, initListener in that order.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        View layout = LayoutInflater.from(context).inflate(bindLayout(), null);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.main_menu_photo_anim);
        initView(layout);
        initData();
        initListener();
    }

    protected abstract int bindLayout();

    protected abstract void initView(View layout);

    protected abstract void initData();

    protected abstract void initListener();

    /** When true the screen behind is dimmed while the popup shows. */
    public boolean isNeedBackgroundHalfTransition() {
        return false;
    }

    /**
     * Shows the popup at the bottom of the host activity. The layout id names the screen it is
     * shown over; the activity's window is the anchor.
     */
    public void showAtLocation(int layoutResId) {
        View parent = context instanceof Activity
                ? ((Activity) context).getWindow().getDecorView()
                : LayoutInflater.from(context).inflate(layoutResId, null);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        if (isNeedBackgroundHalfTransition()) setBackgroundAlpha(0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (isNeedBackgroundHalfTransition()) setBackgroundAlpha(1f);
    }

    private void setBackgroundAlpha(float alpha) {
        if (!(context instanceof Activity)) return;
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
