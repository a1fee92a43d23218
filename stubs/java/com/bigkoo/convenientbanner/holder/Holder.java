/*
 * Stand-in for ConvenientBanner's Holder (com.bigkoo:convenientbanner), which no registry serves:
 * a page's ViewHolder. initView runs once after the holder is made (not from this constructor, so
 * a subclass's fields are ready), updateUI on every bind.
 */
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Holder<T> extends RecyclerView.ViewHolder {
    public Holder(View itemView) {
        super(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
