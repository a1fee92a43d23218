/*
 * Stand-in for MZBannerView (com.github.pinguo-zhouwei:MZBannerView), which no registry serves.
 * A RelativeLayout holding a ViewPager with one page per item, built by the holders the creator
 * makes. Taps on a page go to the BannerPageClickListener with the page's position. After start()
 * it moves to the next page every delayedTime ms (wrapping to the first) when looping is on and
 * there are at least two pages; pause() stops that. Optional dot indicator from setIndicatorRes
 * (0 means no indicator). No custom XML attributes.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> datas = new ArrayList<>();
    private MZHolderCreator creator;
    private BannerPageClickListener clickListener;
    private int delayedTime = 3000;
    private int duration = 800;
    private boolean canLoop = true;
    private boolean playing;
    private int unSelectRes, selectRes;

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (playing && canLoop && datas.size() > 1) {
                // The adapter's count here is the item count, so after the last page this jumps
                // back to page 0 without animation; the library's looping adapter instead reports
                // many times the item count and keeps scrolling forward.
                int page = (pager.getCurrentItem() + 1) % datas.size();
                pager.setCurrentItem(page, page != 0);
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        this.unSelectRes = unSelectRes;
        this.selectRes = selectRes;
        buildIndicator();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** Page switch animation time in ms. Kept for callers; the ViewPager keeps its own scroll speed. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    /** datas is a List<?> so that Kotlin can call this on a MZBannerView<*> (how synthetics type it). */
    @SuppressWarnings("unchecked")
    public void setPages(List<?> datas, MZHolderCreator mzHolderCreator) {
        this.datas = datas == null ? new ArrayList<T>() : (List<T>) datas;
        this.creator = mzHolderCreator;
        pager.setAdapter(new Pages());
        buildIndicator();
    }

    public void start() {
        playing = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, delayedTime);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // The library shows its own default dot drawables when none are set; this stub builds no
        // indicator until both resources are non-zero, or at least one is.
        if (unSelectRes == 0 && selectRes == 0) {
            return;
        }
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicator.addView(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            int res = i == pager.getCurrentItem() ? selectRes : unSelectRes;
            ((ImageView) indicator.getChildAt(i)).setImageResource(res);
        }
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            MZViewHolder<T> holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, datas.get(position));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
