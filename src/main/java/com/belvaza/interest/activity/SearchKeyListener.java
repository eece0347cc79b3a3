/*
 * Starts a new search when Enter is pressed in the search field. The key listener reads the
 * trimmed text into the activity's keyword, resets paging and calls search.
 */
package com.belvaza.interest.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

    final InterestSearchActivity activity;

    SearchKeyListener(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter acts, so one press does not search twice.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.activity.keyword = this.activity.searchView.getInputView().getText().toString().trim();
            // A blank or all-space keyword is ignored and pageIndex stays as it was.
            if(!TextUtils.isEmpty(this.activity.keyword)) {
                this.activity.pageIndex = 0;
                this.activity.search();
            }
        }

        // Returning false leaves the key event unconsumed, so the view's normal handling still
        // runs.
        return false;
    }
}
