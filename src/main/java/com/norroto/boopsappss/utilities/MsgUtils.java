/*
 * Static helpers for screens: a one-button alert, hiding the soft keyboard and a connectivity
 * check. None of them keeps state.
 */
package com.norroto.boopsappss.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class MsgUtils {

    /** A plain notice with an OK button that only closes it. */
    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void hideSoftKeyboard(AppCompatActivity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean InternetAvailableOrNot(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null answer means no network is active and counts as offline. A network that exists
        // but is not yet connected also returns false.
        return info != null && info.isConnected();
    }
}
