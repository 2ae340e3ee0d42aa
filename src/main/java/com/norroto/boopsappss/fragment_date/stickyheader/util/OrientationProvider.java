/*
 * Reports a RecyclerView's layout orientation and whether its layout runs in reverse.
 */
package com.norroto.boopsappss.fragment_date.stickyheader.util;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {

	public int getOrientation(RecyclerView recyclerView);
	
	public boolean isReverseLayout(RecyclerView recyclerView);
	
}
