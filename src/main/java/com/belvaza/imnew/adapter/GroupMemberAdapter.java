package com.belvaza.imnew.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.imnew.model.ContactModel;
import com.belvaza.imnew.widget.GroupMemberListItemWidget;
import com.drarara.fjykt.R;
import com.tencent.TIMGroupMemberInfo;

import java.util.ArrayList;

/**
 * The member grid of the group screen: one cell per member (cached profile name and avatar), then
 * an "add" cell and, for a group the user may manage (the owner), a "delete" cell. In delete mode
 * only the members show, each with its delete badge.
 */
public class GroupMemberAdapter extends ArrayAdapter<TIMGroupMemberInfo> {

    private boolean deleteMode;
    private boolean owner;

    public GroupMemberAdapter(android.content.Context context) {
        super(context, 0, new ArrayList<TIMGroupMemberInfo>());
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    /** Only the owner adds and removes members here. */
    public boolean canManage() {
        return owner;
    }

    private int memberCount() {
        return super.getCount();
    }

    @Override
    public int getCount() {
        if (deleteMode) {
            return memberCount();
        }
        return memberCount() + (canManage() ? 2 : 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberListItemWidget cell = convertView instanceof GroupMemberListItemWidget
                ? (GroupMemberListItemWidget) convertView : new GroupMemberListItemWidget(getContext());
        if (position < memberCount()) {
            ContactModel contact = ContactModel.findById(getItem(position).getUser());
            cell.setName(contact.getDisplayName());
            cell.setAvatarUrl(contact.getCustomPic());
            cell.setDeleteVisible(deleteMode);
        } else if (position == memberCount()) {
            cell.setName("");
            cell.setAvatarResource(R.drawable.icon_group_member_add);
            cell.setDeleteVisible(false);
        } else {
            cell.setName("");
            cell.setAvatarResource(R.drawable.icon_group_member_delete);
            cell.setDeleteVisible(false);
        }
        return cell;
    }
}
