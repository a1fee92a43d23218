/*
 * Lets a span of text forward taps to a given View.OnClickListener, drawn in the paint's link
 * colour without an underline.
 */
package com.jallero.laola.utlis;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 标签点击
 */
public class TagEduClickable extends ClickableSpan implements View.OnClickListener {

    /**
     * Must not be null, because onClick calls it without a check.
     */
    private final View.OnClickListener mListener;

    public TagEduClickable(View.OnClickListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }


}
