/*
 * Draws each circle type as a centred TextView, painting the one at selectedPosition blue with
 * white text and the rest light grey with dark text.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvaza.interest.model.InterestCircleTypeModle;

/**
 * The circle types to choose from; one may be selected (-1 = none), shown highlighted.
 */
public class InterestTypeAdapter extends ArrayAdapter<InterestCircleTypeModle.CircleType> {

    /**
     * Stores a position, not a type, so it keeps pointing at the same index if the items change.
     */
    private int selectedPosition = -1;

    public InterestTypeAdapter(Context context) {
        super(context, 0);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redraws so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 32, 8, 32);
        view.setText(getItem(position).getName());
        boolean selected = position == selectedPosition;
        // Both colours are set on every bind because a recycled view may still carry the previous
        // row's highlight.
        view.setBackgroundColor(selected ? Color.rgb(0x2e, 0x8b, 0xef) : Color.rgb(0xf2, 0xf2, 0xf2));
        view.setTextColor(selected ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
        return view;
    }
}
