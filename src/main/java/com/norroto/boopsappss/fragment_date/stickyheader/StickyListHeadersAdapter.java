/*
 * Extends ListAdapter so that each position also gives a header id and a header view to show for
 * it.
 */
package com.norroto.boopsappss.fragment_date.stickyheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
