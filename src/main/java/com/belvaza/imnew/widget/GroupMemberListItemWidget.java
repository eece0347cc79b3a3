/*
 * Cell for one group member, with an avatar, a name and a delete icon that starts hidden. Callers
 * fill it through separate setters: name, avatar from a URL or a drawable resource, delete
 * visibility and delete click handler. No bind method resets them together, so each setter must be
 * called again when the cell is reused for another member.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class GroupMemberListItemWidget extends AbsLinearLayout {
    private ImageView avatarView;
    private ImageView deleteView;
    private TextView nameView;

    public GroupMemberListItemWidget(Context context) {
        super(context);
    }

    public GroupMemberListItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_new_list_item_group_member;
    }

    @Override
    protected void initViews() {
        avatarView = (ImageView) findView(R.id.itemImg);
        deleteView = (ImageView) findView(R.id.imgMemDel);
        nameView = (TextView) findView(R.id.itemName);
        // Hidden at setup; only setDeleteVisible(true) makes the delete icon appear.
        deleteView.setVisibility(View.GONE);
    }

    public void setDeleteVisible(boolean visible) {
        if (visible) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setAvatarUrl(String url) {
        // The default avatar drawable is the placeholder for the URL load, without the rounding
        // used by the friend rows.
        ImageLoader.load(getContext(), url).placeholder(R.drawable.icon_default_avator)
                .into(avatarView);
    }

    /**
     * Sends a drawable resource through the same loader as setAvatarUrl, with resId as the
     * placeholder and an empty string as the URL.
     */
    public void setAvatarResource(int resId) {
        ImageLoader.load(getContext(), "").placeholder(resId)
                .into(avatarView);
    }

    /**
     * The caller decides what deleting does; the icon stays hidden until setDeleteVisible(true) is
     * called.
     */
    public void setDeleteListener(OnClickListener onClickListener) {
        deleteView.setOnClickListener(onClickListener);
    }
}
