/*
 * Row in a share search result list that shows either a contact or a group, chosen by the runtime
 * type of the bound object. Contacts get a rounded photo and a gender icon; groups get a
 * multi-head avatar in three random colours. Each also gets a look-more link with its own handler,
 * built from this row and the share info. setSplitVisible shows either the divider or that link,
 * never both.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.belvaza.im.common.AvatarResources;
import com.belvaza.imnew.listener.ChatMessageListener;
import com.belvaza.imnew.model.ContactModel;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.chat.MultiHeadImageView;

public class ShareSerchListWidget extends AbsLinearLayout {
    private MultiHeadImageView avatarView;
    private TextView nameView;
    private ImageView sexView;
    private View splitView;
    private TextView lookMoreView;

    public ShareSerchListWidget(Context context) {
        super(context);
    }

    public ShareSerchListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_new_list_item_serach;
    }

    @Override
    protected void initViews() {
        avatarView = (MultiHeadImageView) findView(R.id.iv_avator);
        nameView = (TextView) findView(R.id.tv_name);
        sexView = (ImageView) findView(R.id.iv_sex);
        splitView = findView(R.id.view_split);
        lookMoreView = (TextView) findView(R.id.tv_look);

    }

    /**
     * An object of neither type leaves every view unchanged from the previous bind.
     */
    public void bind(Object info, ShareIMNewInfo shareInfo) {
        if (info instanceof ContactModel) {
            nameView.setText(((ContactModel) info).getNickname());
            ImageLoader.load(getContext(), ((ContactModel) info).getAvatarUrl()).setRound(true).into(avatarView);
            sexView.setVisibility(View.VISIBLE);
            // Only "男" or "女" show an icon; any other value, including null, hides the sex icon.
            if ("男".equals(((ContactModel) info).getSex())) {
                sexView.setImageResource(R.drawable.icon_male);
            } else if ("女".equals(((ContactModel) info).getSex())) {
                sexView.setImageResource(R.drawable.icon_femal);
            } else {
                sexView.setVisibility(View.GONE);
            }
            lookMoreView.setText("查看全部好友");
            lookMoreView.setOnClickListener(new LookAllFriendsListener(this, shareInfo));
        } else if (info instanceof ChatMessageListener) {
            sexView.setVisibility(View.GONE);
            // The default group drawable is set first, then drawHeads paints three colours picked
            // at random on every bind.
            avatarView.setImageResource(R.drawable.icon_default_cgroup);
            int[] indexArray = AvatarResources.randomIndexes(3, 23);
            int[] colorArray = new int[3];
            for (int i = 0; i < 3; i++) {
                colorArray[i] = AvatarResources.colors[indexArray[i]];
            }
            avatarView.drawHeads(colorArray);
            nameView.setText(((ChatMessageListener) info).getName());
            lookMoreView.setText("查看全部群组");
            lookMoreView.setOnClickListener(new LookAllGroupsListener(this, shareInfo));
        }
    }

    /**
     * true shows the divider and hides the look-more link; false does the reverse.
     */
    public void setSplitVisible(boolean show) {
        if (show) {
            splitView.setVisibility(View.VISIBLE);
            lookMoreView.setVisibility(GONE);
        } else {
            splitView.setVisibility(View.GONE);
            lookMoreView.setVisibility(VISIBLE);
        }
    }
}
