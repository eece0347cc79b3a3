/*
 * Shows each member's name as a centred text cell, capped by setMaxCount.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvaza.interest.model.InterestCircleUser;

/**
 * The member grid of a circle's detail; setMaxCount caps the cells shown (0 = all).
 */
public class CircleMemberAdapter extends ArrayAdapter<InterestCircleUser> {

    private int maxCount;

    public CircleMemberAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Notifies at once so the grid redraws with the new cap.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // For example, a cap of 8 with 20 members shows 8, and with 5 members shows 5. A cap of 0
        // or less shows all of them.
        return maxCount > 0 && count > maxCount ? maxCount : count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when it is a TextView; otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(4, 16, 4, 16);
        view.setText(getItem(position).getName());
        return view;
    }
}
