/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh), which no registry serves.
 * A layout around one content view (its first XML child; no header/footer children and no srl*
 * attributes). It draws its own plain text header and footer:
 * - pulling down while the content is at its top, past the header's height, fires onRefresh;
 * - pulling up while the content is at its end, past the footer's height, fires onLoadMore, and so
 *   does scrolling a RecyclerView inside the content to its end while auto load-more is on;
 * - finishRefresh/finishLoadMore hide them again; after finishLoadMoreWithNoMoreData load-more
 *   stays off (the footer says so when pulled) until the next refresh starts.
 * The content may be a RecyclerView or a layout holding one (e.g. a LoadingLayout).
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private OnRefreshLoadMoreListener listener;
    private boolean enableAutoLoadMore = true;
    private boolean footerFollowWhenNoMoreData;
    private boolean refreshing, loading, noMoreData;
    private int spinner; // > 0: content pulled down by that much (header shows), < 0: pulled up
    private float downY, dragStartY;
    private int dragDirection; // 0 none, 1 pulling down, -1 pulling up
    private RecyclerView watched;

    private final RecyclerView.OnScrollListener endWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && enableAutoLoadMore && dragDirection == 0 && canLoadMore()
                    && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = label(context, "下拉刷新");
        footer = label(context, "上拉加载更多");
        addView(header);
        addView(footer);
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        view.setText(text);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        footerFollowWhenNoMoreData = enabled;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        header.setText("下拉刷新");
        if (spinner > 0 && dragDirection == 0) {
            // The header jumps back at once, where the library animates it closed after a short
            // delay.
            moveSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (!noMoreData) {
            footer.setText("上拉加载更多");
        }
        if (spinner < 0 && dragDirection == 0) {
            moveSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        footer.setText("没有更多数据了");
        return finishLoadMore();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** The view whose scroll position decides whether a pull starts: the first visible scrollable view in the content. */
    private static View scrollable(View view, boolean visibleOnly) {
        if (visibleOnly && view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollable(group.getChildAt(i), visibleOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View target() {
        View content = content();
        if (content == null) {
            return null;
        }
        View found = scrollable(content, true);
        return found != null ? found : content;
    }

    private boolean canLoadMore() {
        return listener != null && !refreshing && !loading && !noMoreData;
    }

    private void startRefresh() {
        refreshing = true;
        noMoreData = false;
        footer.setText("上拉加载更多");
        header.setText("正在刷新...");
        // Jumps straight to the header's height instead of animating there as the library does.
        moveSpinner(header.getMeasuredHeight());
        if (listener != null) {
            listener.onRefresh(this);
        } else {
            // With no listener the refresh ends at once, where the library finishes it after a
            // delay of 3000 ms.
            finishRefresh();
        }
    }

    private void startLoadMore() {
        loading = true;
        footer.setText("正在加载...");
        moveSpinner(-footer.getMeasuredHeight());
        listener.onLoadMore(this);
    }

    private void moveSpinner(int value) {
        spinner = value;
        requestLayout();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                super.dispatchTouchEvent(ev);
                return true; // keep receiving this gesture even when no child takes it
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View target = target();
                if (dragDirection == 0 && target != null && !refreshing && !loading) {
                    if (dy > touchSlop && !target.canScrollVertically(-1)) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && !target.canScrollVertically(1)
                            && listener != null && (!noMoreData || footerFollowWhenNoMoreData)) {
                        dragDirection = -1;
                    }
                    if (dragDirection != 0) {
                        dragStartY = ev.getY();
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragDirection != 0) {
                    int offset = (int) ((ev.getY() - dragStartY) / 2);
                    // The offset grows in a straight line with no limit, unlike the library, which
                    // slows the pull past the header's height and caps it.
                    moveSpinner(dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                    if (dragDirection > 0) {
                        header.setText(spinner >= header.getMeasuredHeight() ? "释放立即刷新" : "下拉刷新");
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    int direction = dragDirection;
                    dragDirection = 0;
                    boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    if (up && direction > 0 && spinner >= header.getMeasuredHeight()) {
                        startRefresh();
                    } else if (up && direction < 0 && -spinner >= footer.getMeasuredHeight() && canLoadMore()) {
                        startLoadMore();
                    } else {
                        header.setText("下拉刷新");
                        moveSpinner(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View content = content();
        int width = getPaddingLeft() + getPaddingRight() + (content != null ? content.getMeasuredWidth() : 0);
        int height = getPaddingTop() + getPaddingBottom() + (content != null ? content.getMeasuredHeight() : 0);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + spinner;
        int right = r - l - getPaddingRight();
        View content = content();
        int contentHeight = 0;
        if (content != null) {
            contentHeight = content.getMeasuredHeight();
            content.layout(left, top, left + content.getMeasuredWidth(), top + contentHeight);
            View list = scrollable(content, false);
            if (list instanceof RecyclerView && list != watched) {
                if (watched != null) {
                    watched.removeOnScrollListener(endWatcher);
                }
                watched = (RecyclerView) list;
                watched.addOnScrollListener(endWatcher);
            }
        }
        header.layout(left, top - header.getMeasuredHeight(), right, top);
        footer.layout(left, top + contentHeight, right, top + contentHeight + footer.getMeasuredHeight());
    }
}
