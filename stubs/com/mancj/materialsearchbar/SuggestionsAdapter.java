// Stand-in for the MaterialSearchBar library's suggestions adapter: only its item-click
// callback interface is used here.
package com.mancj.materialsearchbar;

import android.view.View;

public final class SuggestionsAdapter {
    private SuggestionsAdapter() {
    }

    public interface OnItemViewClickListener {
        void OnItemClickListener(int position, View v);

        void OnItemDeleteListener(int position, View v);
    }
}
