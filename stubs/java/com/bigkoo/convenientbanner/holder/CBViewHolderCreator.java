/*
 * Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo:convenientbanner), which no
 * registry serves: names the page layout and makes a holder for an inflated page.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator<H> {
    int getLayoutId();

    H createHolder(View itemView);
}
