package com.norroto.boopsappss.utilities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.norroto.boopsappss.R;

/**
 * The shared progress dialog shown while a web call runs. Only one is tracked: a second
 * show_dialog replaces the reference.
 */
public class Utils {

    public static Dialog dialog;

    public static void show_dialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_progress2);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss_dialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window's activity is already gone
            }
        }
    }
}
