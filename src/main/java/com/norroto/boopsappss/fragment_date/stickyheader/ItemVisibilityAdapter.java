/*
 * Lets a caller ask whether the item at an adapter position is currently visible.
 */
package com.norroto.boopsappss.fragment_date.stickyheader;

public interface ItemVisibilityAdapter {

    boolean isPositionVisible(int position);
}
