/*
 * Stand-in for MZBannerView's MZViewHolder (com.github.pinguo-zhouwei:MZBannerView), which no
 * registry serves: builds a page's view, then binds the page's item to it.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
