/*
 * Part of the ConvenientBanner stand-in (com.bigkoo:convenientbanner), which no registry serves:
 * the RecyclerView adapter behind the banner's pages.
 */
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CBPageAdapter<T> extends RecyclerView.Adapter<Holder<T>> {
    private final CBViewHolderCreator creator;
    private final List<T> datas;

    public CBPageAdapter(CBViewHolderCreator creator, List<T> datas) {
        this.creator = creator;
        this.datas = datas;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View page = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
        // every page fills the banner
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Holder<T> holder = (Holder<T>) creator.createHolder(page);
        holder.initView(page);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder<T> holder, int position) {
        holder.updateUI(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
