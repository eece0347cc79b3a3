/*
 * List row for one group. It shows the group name, its number in parentheses and a multi-head
 * avatar drawn in three colours. The colours are picked at random on every bind, so the same group
 * can show different colours each time its row is rebound. bind also attaches a fresh avatar click
 * handler each time.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.belvaza.im.common.AvatarResources;
import com.belvaza.imnew.listener.ChatMessageListener;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.chat.MultiHeadImageView;

public class GroupListItemWidget extends AbsLinearLayout {
    private MultiHeadImageView avatarView;
    private TextView nameView;
    private TextView countView;

    public GroupListItemWidget(Context context) {
        super(context);
    }

    public GroupListItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_im_cgroup;
    }

    @Override
    protected void initViews() {
        avatarView = (MultiHeadImageView) findView(R.id.itemImg);
        nameView = (TextView) findView(R.id.itemName);
        countView = (TextView) findView(R.id.itemCount);

    }

    public void bind(ChatMessageListener info) {
        nameView.setText(info.getName());
        // getNumber is formatted with %s, so 12 shows as "(12)" and a null value shows as
        // "(null)".
        countView.setText(String.format("(%s)", info.getNumber()));
        avatarView.setImageResource(R.drawable.icon_default_cgroup);
        // AvatarResources.randomIndexes is called with 3 and 23, and each of the three returned
        // indexes selects an entry of the colors table. That table therefore needs an entry at
        // every index it can return.
        int[] indexArray = AvatarResources.randomIndexes(3, 23);
        int[] colorArray = new int[3];
        for (int i = 0; i < 3; i++) {
            colorArray[i] = AvatarResources.colors[indexArray[i]];
        }
        avatarView.drawHeads(colorArray);
        avatarView.setOnClickListener(new GroupClickListener(this));
    }

}
