/*
 * Feeds an expandable list of contact groups and also binds the tree's pinned header, using the
 * same binding as the group rows. The groups live in the adapter's own list: setGroups replaces it
 * and addGroup extends it, and each call notifies the view. Ids are plain positions, so they are
 * not stable across changes.
 */
package com.belvaza.im.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.drarara.fjykt.im.entities.GroupInfo;
import com.drarara.fjykt.im.entities.UserInfo;
import com.pulltorefresh.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts tree: directory groups with their contacts. It also fills the tree's pinned
 * header with the group name. A single group is shown expanded.
 */
class ContactTreeAdapter extends BaseExpandableListAdapter implements IphoneTreeView.HeaderAdapter {

    private final LayoutInflater inflater;
    private final IphoneTreeView treeView;
    /**
     * setGroups copies the entries into this list, so later changes to the caller's list do not
     * reach the tree.
     */
    private final List<GroupInfo> groups = new ArrayList<GroupInfo>();

    ContactTreeAdapter(Context context, IphoneTreeView treeView) {
        this.inflater = LayoutInflater.from(context);
        this.treeView = treeView;
    }

    void addGroup(GroupInfo group) {
        groups.add(group);
        notifyDataSetChanged();
    }

    void setGroups(List<GroupInfo> newGroups) {
        groups.clear();
        // Null clears the tree and leaves zero groups.
        if (newGroups != null) {
            groups.addAll(newGroups);
        }
        notifyDataSetChanged();
        // This runs after notifying, so group 0 exists in the view. With two or more groups,
        // nothing is expanded here.
        if (groups.size() == 1) {
            treeView.expandGroup(0);
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's user list must be non-null, because its size drives both the child rows and
        // the count label.
        return groups.get(groupPosition).getUsers().size();
    }

    @Override
    public GroupInfo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public UserInfo getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getUsers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        // A layout is inflated only when no recycled view is given; a recycled view is rebound in
        // full.
        if (view == null) {
            view = inflater.inflate(R.layout.item_im_tree_group, parent, false);
        }
        bindGroup(view, groupPosition);
        return view;
    }

    /**
     * Shared by the group rows and the pinned header, so both show the same name and count. For
     * example, a group of 3 users shows its name and "3", and a null or empty name shows as blank.
     */
    private void bindGroup(View view, int groupPosition) {
        GroupInfo group = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.tvTreeGroupName)).setText(
                TextUtils.isEmpty(group.getName()) ? "" : group.getName());
        ((TextView) view.findViewById(R.id.tvTreeGroupCount)).setText(String.valueOf(group.getUsers().size()));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_im_tree_contact, parent, false);
        }
        UserInfo user = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.tvContactName)).setText(user.getName());
        ((TextView) view.findViewById(R.id.tvContactSex)).setText(user.getSex() == null ? "" : user.getSex());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void configureTreeHeader(View header, int groupPosition) {
        // The header view must carry the same name and count views as the group row layout.
        bindGroup(header, groupPosition);
    }
}
