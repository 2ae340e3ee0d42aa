/*
 * getItemOffsets asks startsHeader whether a row opens a new group and, if so, leaves the header's
 * measured height free above it. onDrawOver then paints headers into that room and pins the first
 * visible row's header. Header holders come from mCache; getHeader builds and binds each one once
 * per id and measures it again only when the width changes or a layout is requested. Each draw
 * pass refills mDrawn with the rectangles it painted, so findHeaderViewUnder answers for the last
 * frame only. The static mHeaderCache lets code outside the instance drop cached headers of the
 * decoration built most recently.
 */
package com.norroto.boopsappss.fragment_date.adpter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Reserves room above each row whose header id differs from the row before, draws the adapter's
 * header there and keeps the header of the first visible row pinned to the top until the next
 * header pushes it up. A header id of -1 means no header.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public static final long NO_HEADER_ID = -1L;

    /**
     * The header cache of the decoration made last, keyed by header id; an entry removed here is
     * built and bound again when next drawn.
     */
    static Map<Integer, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();

    /**
     * Keyed by the header id cast to int; a holder is bound only when it is created, so changed
     * header data shows only after its entry is removed.
     */
    private final Map<Integer, RecyclerView.ViewHolder> mCache = new HashMap<>();
    private final Map<View, Rect> mDrawn = new HashMap<>();
    private final StickyHeaderAdapter mAdapter;

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
        // Each new decoration points the shared static map at its own cache.
        mHeaderCache = mCache;
    }

    public void clearHeaderCache() {
        mCache.clear();
    }

    /**
     * Returns the header drawn at the last pass under the given point, or null.
     */
    public View findHeaderViewUnder(float x, float y) {
        for (Map.Entry<View, Rect> drawn : mDrawn.entrySet()) {
            if (drawn.getValue().contains((int) x, (int) y)) {
                return drawn.getKey();
            }
        }
        return null;
    }

    private boolean startsHeader(int position) {
        long id = mAdapter.getHeaderId(position);
        // With header ids [5, 5, 7], positions 0 and 2 start groups and position 1 does not.
        return id != NO_HEADER_ID && (position == 0 || mAdapter.getHeaderId(position - 1) != id);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        int key = (int) mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mCache.get(key);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            mCache.put(key, holder);
        }
        View header = holder.itemView;
        int width = parent.getLayoutManager().getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Measuring again only on a width change or a pending layout keeps the repeated calls from
        // every draw pass cheap.
        if (header.getMeasuredWidth() != width || header.isLayoutRequested()) {
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Laid out at the origin because onDrawOver translates the canvas to the header's
            // place before drawing.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        if (position != RecyclerView.NO_POSITION && startsHeader(position)) {
            top = getHeader(parent, position).getMeasuredHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        mDrawn.clear();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first visible child draws its group's header even when it does not open the
            // group, since that header is the pinned one; later children draw only when they open
            // a group.
            if (position == RecyclerView.NO_POSITION || mAdapter.getHeaderId(position) == NO_HEADER_ID
                    || (i > 0 && !startsHeader(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = (int) child.getY() - header.getMeasuredHeight();
            if (i == 0) {
                top = Math.max(top, parent.getPaddingTop());
                // Push-up: the pinned header's bottom may not pass the top of the next visible
                // group header. With height 40, padding 0 and that next header's top at 20, top
                // becomes min(0, 20 - 40) = -20, so 20 pixels slide off.
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && startsHeader(nextPosition)) {
                        int nextTop = (int) next.getY() - getHeader(parent, nextPosition).getMeasuredHeight();
                        top = Math.min(top, nextTop - header.getMeasuredHeight());
                        break;
                    }
                }
            }
            int left = parent.getPaddingLeft();
            c.save();
            c.translate(left, top);
            header.draw(c);
            c.restore();
            // Recorded in parent coordinates for findHeaderViewUnder.
            mDrawn.put(header, new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
        }
    }
}
