/*
 * Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib); no
 * registry serves the support-library release (only an AndroidX fork).
 * A horizontal row of equal-width tabs, each an icon over its title. The current tab shows its
 * selected icon and a darker title. Tapping a tab selects it and calls onTabSelect, or
 * onTabReselect when it already was the current tab; setCurrentTab selects without calling the
 * listener. showDot/hideMsg show and hide a red dot on a tab's icon. No custom XML attributes.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    /**
     * Fixed colors, where the library takes them from its tl_textSelectColor and
     * tl_textUnselectColor attributes.
     */
    private static final int SELECTED_TEXT = 0xFF333333;
    private static final int UNSELECTED_TEXT = 0xFF999999;

    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private final ArrayList<View> dots = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // A null list throws NullPointerException here and an empty one leaves no tabs, where the
        // library throws IllegalStateException for either.
        tabs.clear();
        tabs.addAll(tabEntitys);
        dots.clear();
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            column.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setTextSize(11);
            title.setText(tabs.get(i).getTabTitle());
            column.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.addView(column, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            View dot = new View(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(0xFFEA4149);
            dot.setBackground(red);
            dot.setVisibility(GONE);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dotParams.topMargin = dp(4);
            dotParams.leftMargin = dp(14);
            tab.addView(dot, dotParams);
            dots.add(dot);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reselect = position == currentTab;
                    setCurrentTab(position);
                    if (listener != null) {
                        if (reselect) {
                            listener.onTabReselect(position);
                        } else {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTab >= tabs.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void showDot(int position) {
        if (position >= 0 && position < dots.size()) {
            dots.get(position).setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int position) {
        if (position >= 0 && position < dots.size()) {
            dots.get(position).setVisibility(GONE);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            LinearLayout column = (LinearLayout) ((FrameLayout) getChildAt(i)).getChildAt(0);
            boolean selected = i == currentTab;
            ((ImageView) column.getChildAt(0)).setImageResource(
                    selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon());
            ((TextView) column.getChildAt(1)).setTextColor(selected ? SELECTED_TEXT : UNSELECTED_TEXT);
            // Only the icon, the title color and the selected state change; no indicator line is
            // drawn under the current tab as the library does.
            getChildAt(i).setSelected(selected);
        }
    }
}
