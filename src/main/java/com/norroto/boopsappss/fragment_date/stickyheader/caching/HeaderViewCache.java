/*
 * getHeader looks up the view for the position's header id and creates and binds it through the
 * adapter only on the first request for that id. It then measures and lays the view out on every
 * call, so the view fits the list's current size. The view stays cached until invalidate empties
 * the map, and that is the only way to show rebound header content.
 */
package com.norroto.boopsappss.fragment_date.stickyheader.caching;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norroto.boopsappss.fragment_date.stickyheader.StickyRecyclerHeadersAdapter;
import com.norroto.boopsappss.fragment_date.stickyheader.util.OrientationProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds, binds and measures one header view per header id and keeps it until invalidate.
 * A vertical list gives headers its width, a horizontal one its height.
 */
public class HeaderViewCache implements HeaderProvider {

    private final StickyRecyclerHeadersAdapter mAdapter;
    private final OrientationProvider mOrientationProvider;
    private final Map<Long, View> mHeaderViews = new HashMap<>();

    public HeaderViewCache(StickyRecyclerHeadersAdapter adapter, OrientationProvider orientationProvider) {
        mAdapter = adapter;
        mOrientationProvider = orientationProvider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getHeader(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        View header = mHeaderViews.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            mHeaderViews.put(id, header);
        }
        // The cross axis is fitted exactly to the padded list and the other axis wraps: in a
        // vertical list 1080 wide with 16 pixels of padding on each side, headers are 1048 wide
        // and as tall as they need.
        int wrap = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        boolean vertical = mOrientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL;
        int size = vertical
                ? parent.getLayoutManager().getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()
                : parent.getLayoutManager().getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        int exact = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        header.measure(vertical ? exact : wrap, vertical ? wrap : exact);
        // Placed at the origin; the decoration moves the canvas before drawing.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void invalidate() {
        mHeaderViews.clear();
    }
}
