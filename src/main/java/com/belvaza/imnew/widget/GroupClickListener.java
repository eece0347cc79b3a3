/*
 * Click handler attached to a group row's avatar; it holds the row widget, and its onClick body is
 * empty.
 */
package com.belvaza.imnew.widget;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
    final GroupListItemWidget widget;

    GroupClickListener(GroupListItemWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View view) {
    }
}
