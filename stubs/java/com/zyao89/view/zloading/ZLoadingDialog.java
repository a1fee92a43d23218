/*
 * Stand-in for ZLoading's ZLoadingDialog (com.zyao89:zloading), which no registry serves:
 * a fluent builder for a modal loading dialog with a spinner and a hint text.
 */
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a tinted ProgressBar above the hint text for every type; unlike ZLoading, which draws a
 * distinct animation per Z_TYPE at a speed scaled by setDurationTime, this stub stores type and
 * duration but never reads them.
 */
public class ZLoadingDialog {
    private final Context context;
    private Dialog dialog;
    private Z_TYPE type = Z_TYPE.SNAKE_CIRCLE;
    private int loadingColor = Color.WHITE;
    private String hintText = "";
    private int hintTextColor = Color.WHITE;
    private double durationTime = 1.0;
    private boolean cancelable = true;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        this.hintText = text;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        this.hintTextColor = color;
        return this;
    }

    public ZLoadingDialog setDurationTime(double time) {
        this.durationTime = time;
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog show() {
        cancel();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC000000);
        ProgressBar spinner = new ProgressBar(context);
        spinner.getIndeterminateDrawable().setColorFilter(loadingColor, PorterDuff.Mode.SRC_IN);
        box.addView(spinner);
        TextView hint = new TextView(context);
        hint.setText(hintText);
        hint.setTextColor(hintTextColor);
        hint.setGravity(Gravity.CENTER);
        box.addView(hint);
        dialog = new Dialog(context);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }

    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
