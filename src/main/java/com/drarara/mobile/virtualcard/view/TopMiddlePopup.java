/*
 * Builds a popup holding a plain one-line-per-row list of the given strings and hands each row tap
 * to the caller's listener. The popup is half the screen wide and as tall as its rows.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/** The card's menu as a popup list under the title bar. */
public class TopMiddlePopup extends PopupWindow {

    public TopMiddlePopup(Context context, int screenWidth, int screenHeight,
            AdapterView.OnItemClickListener listener, ArrayList<String> items, int count, Window window) {
        super(context);
        ListView list = new ListView(context);
        // A null list becomes an empty list before it reaches the adapter, so the popup opens with
        // no rows.
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                items == null ? new ArrayList<String>() : items));
        list.setOnItemClickListener(listener);
        setContentView(list);
        setWidth(screenWidth / 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a touch outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
