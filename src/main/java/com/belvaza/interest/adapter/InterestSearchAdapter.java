/*
 * Shows each found circle as one padded TextView line and opens that circle's home, passing its id
 * and name, when the line is tapped.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.model.InterestInfo;

/**
 * Circles found by name: the name with its member and post counts; a tap opens the circle's home.
 */
public class InterestSearchAdapter extends ArrayAdapter<InterestInfo> {

    public InterestSearchAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        view.setPadding(24, 24, 24, 24);
        final InterestInfo info = getItem(position);
        // For a circle with 120 members and 45 posts the line reads "name  120人 · 45帖".
        view.setText(info.getName() + "  " + info.getUserCount() + "人 · " + info.getShareCount() + "帖");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info is the item captured at this bind; the listener is replaced whenever the
                // view is reused, so a recycled row opens its current circle.
                getContext().startActivity(InterestHomeActivity.newIntent(getContext(), info.getId(), info.getName()));
            }
        });
        return view;
    }
}
