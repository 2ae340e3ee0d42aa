/*
 * Reads the orientation and the reverse-layout flag straight from the list's LinearLayoutManager;
 * because of the casts, any other layout manager throws ClassCastException.
 */
package com.norroto.boopsappss.fragment_date.stickyheader.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * OrientationProvider for lists laid out by a LinearLayoutManager.
 */
public class LinearLayoutOrientationProvider implements OrientationProvider {

    @Override
    public int getOrientation(RecyclerView recyclerView) {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView recyclerView) {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).getReverseLayout();
    }
}
