package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search field with a "搜索" button. The listener hears a search when the button is tapped or
 * the keyboard's search key is pressed; it reads the text from {@link #getEditText()}.
 */
public class SearchView extends LinearLayout {

    /** Hears a search request. */
    public interface SearchViewListener {
        void onSearch();
    }

    private final EditText editText;
    private SearchViewListener searchListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The soft keyboard's search key (no key event); a screen hears a key's Enter
                // through its own key listener.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && event == null) {
                    fireSearch();
                    return true;
                }
                return false;
            }
        });
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView searchButton = new TextView(context);
        searchButton.setText("搜索");
        searchButton.setPadding(padding, padding, 0, padding);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireSearch();
            }
        });
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void fireSearch() {
        if (searchListener != null) {
            searchListener.onSearch();
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public EditText getEditText() {
        return editText;
    }

    /** The input field (the same as {@link #getEditText()}). */
    public EditText getInputView() {
        return editText;
    }

    public void setSearchListener(SearchViewListener listener) {
        this.searchListener = listener;
    }
}
