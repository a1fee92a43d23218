/*
 * Stand-in for ConvenientBanner (com.bigkoo:convenientbanner), which no registry serves.
 * A RelativeLayout holding a horizontal RecyclerView that snaps one page at a time, with the pages
 * made by the given holder creator, and a row of dots marking the current page. When paging
 * settles on another page, OnPageChangeListener.onPageSelected gets its index; scroll events are
 * passed on too. Pages don't wrap around (the app only uses setCanLoop(false)). No custom XML
 * attributes.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBPageAdapter;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.List;

/**
 * Pages from setPages go through a CBPageAdapter into a horizontal RecyclerView, where a
 * PagerSnapHelper stops on one page at a time. When scrolling goes idle on a page other than
 * current, the dots are recoloured and onPageSelected fires; scroll events are always passed on.
 * setPages resets current to 0 without calling onPageSelected. The dots are plain white ovals
 * drawn in code, with the current one opaque and the rest half transparent.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign { ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL }

    private final RecyclerView pages;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout dots;
    private OnPageChangeListener listener;
    private int current;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pages.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(pages);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = dp(16);
        addView(dots, params);
        pages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listener != null) {
                    listener.onScrollStateChanged(recyclerView, newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapped = snapHelper.findSnapView(layoutManager);
                    int page = snapped == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapped);
                    if (page != RecyclerView.NO_POSITION && page != current) {
                        current = page;
                        updateDots();
                        if (listener != null) {
                            listener.onPageSelected(page);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listener != null) {
                    listener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** datas is a List<?> so that Kotlin can call this on a ConvenientBanner<*> (how synthetics type it). */
    @SuppressWarnings("unchecked")
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<?> datas) {
        pages.setAdapter(new CBPageAdapter<T>(holderCreator, (List<T>) datas));
        current = 0;
        dots.removeAllViews();
        for (int i = 0; datas != null && i < datas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.leftMargin = params.rightMargin = dp(4);
            dots.addView(dot, params);
        }
        updateDots();
        return this;
    }

    private void updateDots() {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) dots.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.removeRule(CENTER_HORIZONTAL);
        params.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        dots.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Kept for callers; pages never wrap around here. */
    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
        return this;
    }
}
