/*
 * Each setter reads the window's current LayoutParams, changes them and writes them back, so a
 * setter called after contentView overrides its defaults, and calling contentView again resets
 * them. animType BOTTOM uses main_menu_photo_anim; CENTER sets no animation.
 */
package com.jallero.laola.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jallero.laola.R;

/**
 * A reusable dialog set up by chained calls:
 * {@code dialog.contentView(R.layout.x).gravity(Gravity.BOTTOM).canceledOnTouchOutside(true).show()}.
 * contentView sets the layout at once (so views can be looked up before show) and puts the window
 * back to the defaults: centred, 80 % of the screen wide, dimmed behind, no animation.
 */
public class BaseDialog extends Dialog {

    public enum AnimInType { CENTER, BOTTOM }

    public BaseDialog(Context context) {
        super(context);
        // Must run before any content is set, which holds here because content is set only later,
        // in contentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog contentView(@LayoutRes int layoutId) {
        setContentView(layoutId);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.5f);
        window.setWindowAnimations(0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return this;
    }

    /**
     * Copies only width and height, such as MATCH_PARENT or WRAP_CONTENT; call it after
     * contentView, or contentView resets them.
     */
    public BaseDialog layoutParams(ViewGroup.LayoutParams params) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = params.width;
        lp.height = params.height;
        getWindow().setAttributes(lp);
        return this;
    }

    public BaseDialog gravity(int gravity) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = gravity;
        getWindow().setAttributes(lp);
        return this;
    }

    public BaseDialog animType(AnimInType type) {
        getWindow().setWindowAnimations(type == AnimInType.BOTTOM ? R.style.main_menu_photo_anim : 0);
        return this;
    }

    public BaseDialog canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }
}
