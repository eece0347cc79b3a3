package com.belvaza.im.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Redraws the tree when the selection moves (keyboard/trackball), so the pinned header follows.
 */
class TreeItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final CataLogTreeActivity activity;

    TreeItemSelectedListener(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.treeView.invalidate();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        activity.treeView.invalidate();
    }
}
