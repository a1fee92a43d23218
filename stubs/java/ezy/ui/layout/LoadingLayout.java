/*
 * Stand-in for LoadingLayout (com.github.czy1121:loadinglayout), which no registry serves.
 * A FrameLayout whose XML children are the content. It shows one state at a time: the content,
 * a loading spinner, an empty view (a plain text, or the layout given to setEmpty, inflated into
 * this layout so findViewById reaches its views) or an error text. No custom XML attributes.
 */
package ezy.ui.layout;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LoadingLayout extends FrameLayout {
    private final List<View> content = new ArrayList<>();
    private boolean contentTaken;
    private View loading;
    private View empty;
    private View error;
    private View shown; // null while the content is shown

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        takeContent();
    }

    private void takeContent() {
        if (!contentTaken) {
            contentTaken = true;
            for (int i = 0; i < getChildCount(); i++) {
                content.add(getChildAt(i));
            }
        }
    }

    private View addState(View view) {
        takeContent();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        view.setText(value);
        return view;
    }

    private LoadingLayout show(View state) {
        takeContent();
        for (View view : content) {
            view.setVisibility(state == null ? VISIBLE : GONE);
        }
        for (View view : new View[]{loading, empty, error}) {
            if (view != null) {
                view.setVisibility(view == state ? VISIBLE : GONE);
            }
        }
        shown = state;
        return this;
    }

    /** Replaces the empty view with the given layout (shown by showEmpty). */
    public LoadingLayout setEmpty(@LayoutRes int layoutId) {
        View old = empty;
        if (old != null) {
            removeView(old);
        }
        empty = addState(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
        if (shown != null && shown == old) {
            show(empty);
        }
        return this;
    }

    public LoadingLayout showContent() {
        return show(null);
    }

    public LoadingLayout showLoading() {
        if (loading == null) {
            ProgressBar bar = new ProgressBar(getContext());
            FrameLayout box = new FrameLayout(getContext());
            box.addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loading = addState(box);
        }
        return show(loading);
    }

    public LoadingLayout showEmpty() {
        if (empty == null) {
            empty = addState(text("暂无数据"));
        }
        return show(empty);
    }

    public LoadingLayout showError() {
        if (error == null) {
            error = addState(text("加载失败"));
        }
        return show(error);
    }
}
