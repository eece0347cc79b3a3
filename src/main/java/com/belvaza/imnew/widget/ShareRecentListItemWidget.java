/*
 * Row in a recent-conversation list used for sharing. It shows the conversation's avatar and name,
 * plus a gender icon for one-to-one chats. bind fills those views only for Tencent or Easemob
 * conversation items. The info area's click listener is set for any item, and opens the share
 * dialog for that conversation.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.fjykt.R;
import com.belvaza.im.common.AvatarResources;
import com.belvaza.imnew.model.ConversationItem;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.imnew.model.easemob.EasemobConversationItem;
import com.belvaza.imnew.model.tencent.TencentConversationItem;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.chat.MultiHeadImageView;

public class ShareRecentListItemWidget extends AbsLinearLayout {
    private MultiHeadImageView avatarView;
    private TextView nameView;
    private ImageView sexView;
    private View splitView;
    private LinearLayout infoLayout;

    public ShareRecentListItemWidget(Context context) {
        super(context);
    }

    public ShareRecentListItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_new_list_item_recent;
    }

    @Override
    protected void initViews() {
        avatarView = (MultiHeadImageView) findView(R.id.iv_avator);
        nameView = (TextView) findView(R.id.tv_name);
        sexView = (ImageView) findView(R.id.iv_sex);
        splitView = findView(R.id.view_split);
        infoLayout = (LinearLayout) findView(R.id.layout_info);
    }

    public void bind(ConversationItem info, ShareIMNewInfo shareInfo) {
        // Items of any other ConversationItem type leave the avatar, name and sex icon as an
        // earlier bind set them.
        if (info instanceof TencentConversationItem || info instanceof EasemobConversationItem) {
            // Type 0 loads a rounded avatar from the URL. Type 1 draws a multi-head group avatar
            // with random colours. Other types update only the name.
            if (info.getType() == 0) {
                ImageLoader.load(getContext(), ((ConversationItem)info).getAvatarUrl()).setRound(true).into(avatarView);
                sexView.setVisibility(View.VISIBLE);
                if ("男".equals(((ConversationItem)info).getSex())) {
                    sexView.setImageResource(R.drawable.icon_male);
                } else if ("女".equals(((ConversationItem)info).getSex())) {
                    sexView.setImageResource(R.drawable.icon_femal);
                } else {
                    sexView.setVisibility(View.GONE);
                }

            } else if (info.getType() == 1) {
                sexView.setVisibility(View.GONE);
                int[] indexArray = AvatarResources.randomIndexes(3, 23);
                int[] colorArray = new int[3];
                for (int i = 0; i < 3; i++) {
                    colorArray[i] = AvatarResources.colors[indexArray[i]];
                }
                // The bitmap returned by drawHeads is wrapped in a BitmapDrawable and handed to
                // the Glide request before it loads into the avatar view.
                Glide.with(getContext()).load("").c(new BitmapDrawable(avatarView.drawHeads(colorArray))).into(avatarView);
            }
            nameView.setText(((ConversationItem) info).getName());
        }

        infoLayout.setOnClickListener(new ShareRecentClickListener(this, shareInfo, info));
    }

    public void setSplitVisible(boolean show) {
        // true shows the divider and false sets it to GONE.
        if (show) {
            splitView.setVisibility(View.VISIBLE);
        } else {
            splitView.setVisibility(View.GONE);
        }
    }
}
