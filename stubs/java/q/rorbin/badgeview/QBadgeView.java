/*
 * Stand-in for BadgeView's QBadgeView (q.rorbin:badgeview), which no registry serves.
 * A badge drawn over its target view (through the target's overlay, so the target stays where the
 * layout put it): a round-ended label with the text, or a plain dot when the text is only
 * whitespace. Null or empty text hides it; this view's own visibility follows (GONE when hidden).
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Unlike the library, whose bindTarget wraps the target in a container holding this view, this
 * stub leaves the view outside the hierarchy and paints through the target's overlay; onDraw
 * paints only while no target is bound.
 */
public class QBadgeView extends View implements Badge {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int gravity = Gravity.END | Gravity.TOP;
    private float padding;
    private float offsetX, offsetY;
    private View target;
    private final Drawable overlay = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (getVisibility() == VISIBLE) {
                drawBadge(canvas, getBounds().width(), getBounds().height());
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        background.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
        padding = px(5, TypedValue.COMPLEX_UNIT_DIP);
        offsetX = offsetY = px(1, TypedValue.COMPLEX_UNIT_DIP);
        setVisibility(GONE);
    }

    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge bindTarget(final View target) {
        if (this.target != null) {
            this.target.getOverlay().remove(overlay);
        }
        this.target = target;
        overlay.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.getOverlay().add(overlay);
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (v == QBadgeView.this.target) {
                    overlay.setBounds(0, 0, r - l, b - t);
                }
            }
        });
        return this;
    }

    @Override
    public Badge setBadgeText(String text) {
        this.text = text;
        setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        return refresh();
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return refresh();
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return refresh();
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? px(padding, TypedValue.COMPLEX_UNIT_DIP) : padding;
        return refresh();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? px(size, TypedValue.COMPLEX_UNIT_SP) : size);
        return refresh();
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? px(offsetX, TypedValue.COMPLEX_UNIT_DIP) : offsetX;
        this.offsetY = isDpValue ? px(offsetY, TypedValue.COMPLEX_UNIT_DIP) : offsetY;
        return refresh();
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // Shadow stays off until this is called with true, unlike the library, which draws it by
        // default.
        background.setShadowLayer(showShadow ? px(1, TypedValue.COMPLEX_UNIT_DIP) : 0, 0, showShadow ? 1 : 0, 0x33000000);
        return refresh();
    }

    private Badge refresh() {
        invalidate();
        if (target != null) {
            target.invalidate();
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (target == null) {
            drawBadge(canvas, getWidth(), getHeight());
        }
    }

    private void drawBadge(Canvas canvas, int width, int height) {
        if (text == null || text.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        boolean dot = text.trim().isEmpty();
        float badgeHeight = dot ? textPaint.getTextSize() : textHeight + 2 * padding;
        float badgeWidth = dot ? badgeHeight : Math.max(badgeHeight, textPaint.measureText(text) + 2 * padding);
        // Any gravity is accepted: a horizontal part other than left or centre falls to the right
        // edge, a vertical part other than bottom or centre to the top, whereas the library throws
        // for unsupported gravities.
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? offsetX
                : horizontal == Gravity.CENTER_HORIZONTAL ? (width - badgeWidth) / 2 : width - offsetX - badgeWidth;
        float top = vertical == Gravity.BOTTOM ? height - offsetY - badgeHeight
                : vertical == Gravity.CENTER_VERTICAL ? (height - badgeHeight) / 2 : offsetY;
        RectF rect = new RectF(left, top, left + badgeWidth, top + badgeHeight);
        canvas.drawRoundRect(rect, badgeHeight / 2, badgeHeight / 2, background);
        if (!dot) {
            canvas.drawText(text, rect.centerX(), rect.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }
}
