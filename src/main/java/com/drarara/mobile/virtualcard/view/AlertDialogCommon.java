/*
 * Shows a list of strings in a dialog and passes a tap to the caller's listener after closing.
 * init must run before showDialog. It inflates the given layout and searches it depth-first for
 * the first ListView. When the layout id is 0 or the layout has no ListView, a bare ListView is
 * used instead.
 */
package com.drarara.mobile.virtualcard.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/** The card's menu as a dialog list near the menu button. */
public class AlertDialogCommon extends Dialog {

    private final AdapterView.OnItemClickListener listener;
    private final ArrayList<String> items;

    public AlertDialogCommon(Context context, int theme, AdapterView.OnItemClickListener listener,
            ArrayList<String> items) {
        super(context, theme);
        this.listener = listener;
        // A null list becomes an empty one, so the adapter never gets null.
        this.items = items == null ? new ArrayList<String>() : items;
    }

    /** Builds the content from the layout (its first ListView holds the items). */
    public void init(int layoutId) {
        View content = layoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(layoutId, null);
        ListView list = findList(content);
        if (list == null) {
            list = new ListView(getContext());
            content = list;
        }
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs, whatever the listener then does.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        // When the layout held a list, the whole inflated layout becomes the content, not just the
        // list.
        setContentView(content);
    }

    /**
     * Searches depth-first, children in index order, the view itself included, and returns the
     * first ListView met.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void showDialog() {
        show();
    }
}
