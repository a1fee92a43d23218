/*
 * Stand-in for InstaDotView (com.hrskrs:instadotlib), which no registry serves: a row of page
 * dots, one per page, the current page's dot drawn larger and darker. No custom XML attributes.
 */
package com.hrskrs.instadotlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class InstaDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private final float gap;
    private int pages;
    private int current;

    public InstaDotView(Context context) {
        this(context, null);
    }

    public InstaDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dot = 6 * density;
        gap = 4 * density;
    }

    public void setNoOfPages(int noOfPages) {
        pages = noOfPages;
        current = Math.max(0, Math.min(current, pages - 1));
        requestLayout();
        invalidate();
    }

    public void onPageChange(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pages * (dot + gap) + gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (dot * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowWidth = pages * (dot + gap) - gap;
        float x = (getWidth() - rowWidth) / 2 + dot / 2;
        float y = getHeight() / 2f;
        // One dot per page with no limit, unlike the library, which shows only a sliding window of
        // dots and shrinks those at its edges.
        for (int i = 0; i < pages; i++) {
            boolean active = i == current;
            paint.setColor(active ? 0xFF3897F0 : 0xFFC7C7C7);
            canvas.drawCircle(x, y, active ? dot * 0.6f : dot / 2, paint);
            x += dot + gap;
        }
    }
}
