// Stand-in for the MaterialSearchBar library view: a bar holding one EditText (searchEdit);
// IME search / enter confirms the text, focus turns the search state on and off.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MaterialSearchBar extends LinearLayout {

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        /**
         * This stub never calls this, since it has no navigation or speech buttons, unlike the
         * library.
         */
        void onButtonClicked(int buttonCode);
    }

    public final EditText searchEdit;
    private OnSearchActionListener listener;

    public MaterialSearchBar(Context context) {
        this(context, null);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        CharSequence hint = a.getText(0);
        a.recycle();
        searchEdit.setHint(hint != null ? hint : "Search");
        addView(searchEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || enter) && listener != null) {
                listener.onSearchConfirmed(searchEdit.getText());
                return true;
            }
            return false;
        });
        // Here the search state follows the text field's focus; the library switches it when its
        // search is opened or closed.
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (listener != null) listener.onSearchStateChanged(hasFocus);
        });
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return searchEdit.getText().toString();
    }
}
