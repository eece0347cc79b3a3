/*
 * List adapter over a replaceable list of groups. setGroups swaps the list and redraws, and
 * getView fills a recycled or new row with the group's data, then binds a click that forwards the
 * group. The listener is read at tap time, so one set after the rows are drawn still gets the
 * taps.
 */
package com.belvaza.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.drarara.fjykt.im.entities.ChatGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The group list: each row shows the group name and its member count; a tap goes to the group
 * listener.
 */
public class ChatGroupAdapter extends BaseAdapter {

    /** Hears taps on a group. */
    public interface GroupListener {
        void onGroupClick(ChatGroupInfo group);
    }

    private final LayoutInflater inflater;
    private List<ChatGroupInfo> groups = new ArrayList<ChatGroupInfo>();
    private GroupListener groupListener;

    public ChatGroupAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setGroups(List<ChatGroupInfo> groups) {
        // Null becomes an empty list, so getCount and getView never see null. A non-null list is
        // kept as given, not copied, so later changes to it show after the next redraw.
        this.groups = groups == null ? new ArrayList<ChatGroupInfo>() : groups;
        notifyDataSetChanged();
    }

    public void setGroupListener(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public ChatGroupInfo getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setGroups.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when there is no row to recycle; with a single view type, any recycled row
        // already has this layout.
        if (view == null) {
            view = inflater.inflate(R.layout.item_im_chat_group, parent, false);
        }
        final ChatGroupInfo group = groups.get(position);
        ((TextView) view.findViewById(R.id.tvGroupName)).setText(group.getName());
        ((TextView) view.findViewById(R.id.tvGroupCount)).setText("(" + group.getItemCount() + ")");
        // A new listener is set on each bind, so a recycled row reports its current group, not the
        // one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupListener != null) {
                    groupListener.onGroupClick(group);
                }
            }
        });
        return view;
    }
}
