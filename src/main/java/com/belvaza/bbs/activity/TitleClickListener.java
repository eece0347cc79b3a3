package com.belvaza.bbs.activity;

import android.view.View;

/** Title tap: back to the top of the list. */
class TitleClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    TitleClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setSelection(0);
    }
}
