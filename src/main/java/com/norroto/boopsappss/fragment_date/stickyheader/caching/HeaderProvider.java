/*
 * Supplies the header view for a RecyclerView position; invalidate discards whatever the provider
 * has kept.
 */
package com.norroto.boopsappss.fragment_date.stickyheader.caching;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderProvider {

    public View getHeader(RecyclerView parent, int position);

    public void invalidate();

}
