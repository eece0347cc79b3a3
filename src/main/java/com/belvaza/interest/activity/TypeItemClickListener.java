package com.belvaza.interest.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a type selects it and updates the Next button.
 */
class TypeItemClickListener implements AdapterView.OnItemClickListener {

    final InterestSelectTypeActivity activity;

    TypeItemClickListener(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.adapter.setSelectedPosition(position);
        this.activity.updateNextState();
    }
}
