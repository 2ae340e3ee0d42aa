/*
 * Both passes share mHeaderProvider, whose HeaderViewCache builds one header view per id.
 * getItemOffsets reserves the header's height above, or its width before, each row that opens a
 * group. onDrawOver paints headers into that space; the first visible row's header is clamped to
 * the padding edge and pushed back by the next group's header. The orientation comes from the
 * LinearLayoutManager through mOrientationProvider, the same provider the cache uses to measure,
 * so offsets and drawing agree on the axis.
 */
package com.norroto.boopsappss.fragment_date.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norroto.boopsappss.fragment_date.stickyheader.caching.HeaderProvider;
import com.norroto.boopsappss.fragment_date.stickyheader.caching.HeaderViewCache;
import com.norroto.boopsappss.fragment_date.stickyheader.util.LinearLayoutOrientationProvider;
import com.norroto.boopsappss.fragment_date.stickyheader.util.OrientationProvider;

/**
 * Puts the adapter's header before each row whose header id differs from the row before (above
 * it in a vertical list, left of it in a horizontal one) and keeps the first visible row's header
 * stuck to the start until the next header pushes it out. A negative id means no header.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    private final OrientationProvider mOrientationProvider = new LinearLayoutOrientationProvider();
    private final HeaderProvider mHeaderProvider;

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
        mHeaderProvider = new HeaderViewCache(adapter, mOrientationProvider);
    }

    private boolean startsHeader(int position) {
        long id = mAdapter.getHeaderId(position);
        // Any negative id means no header, so ids [3, 3, -1, 4] start groups at positions 0 and 3
        // only.
        return id >= 0 && (position == 0 || mAdapter.getHeaderId(position - 1) != id);
    }

    private boolean isVertical(RecyclerView parent) {
        return mOrientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Cleared first so every early return leaves zero insets.
        outRect.setEmpty();
        if (position == RecyclerView.NO_POSITION || !startsHeader(position)) {
            return;
        }
        View header = mHeaderProvider.getHeader(parent, position);
        if (isVertical(parent)) {
            outRect.top = header.getMeasuredHeight();
        } else {
            outRect.left = header.getMeasuredWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first visible child draws its header even when it does not open the group, since
            // that header is the one pinned; other children draw only when they open a group.
            if (position == RecyclerView.NO_POSITION || mAdapter.getHeaderId(position) < 0
                    || (i > 0 && !startsHeader(position))) {
                continue;
            }
            View header = mHeaderProvider.getHeader(parent, position);
            int offset = start(child, header, vertical);
            if (i == 0) {
                offset = Math.max(offset, vertical ? parent.getPaddingTop() : parent.getPaddingLeft());
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && startsHeader(nextPosition)) {
                        int nextStart = start(next, mHeaderProvider.getHeader(parent, nextPosition), vertical);
                        // In a horizontal list with no padding, a 120-pixel header whose next
                        // header starts at 80 gets offset min(0, 80 - 120) = -40, so the pinned
                        // header slides 40 pixels out at the left.
                        offset = Math.min(offset, nextStart - (vertical ? header.getMeasuredHeight() : header.getMeasuredWidth()));
                        break;
                    }
                }
            }
            canvas.save();
            if (vertical) {
                canvas.translate(parent.getPaddingLeft(), offset);
            } else {
                canvas.translate(offset, parent.getPaddingTop());
            }
            header.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Where the header's leading edge must sit so the header ends exactly at the child's top or
     * left edge.
     */
    private int start(View child, View header, boolean vertical) {
        return vertical ? (int) child.getY() - header.getMeasuredHeight()
                : (int) child.getX() - header.getMeasuredWidth();
    }
}
