// Stand-in for the MaterialSearchView library view: declared by the app but never shown or used.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MaterialSearchView extends View {
    public MaterialSearchView(Context context) {
        super(context);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
