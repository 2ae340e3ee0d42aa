/*
 * Lets a RecyclerView adapter give each position a header id, and create and bind that header's
 * view holder.
 */
package com.norroto.boopsappss.fragment_date.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
