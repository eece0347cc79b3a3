/*
 * List row for one contact. bind fills the nickname, customer name, gender icon, rounded avatar,
 * letter header and check state from a ContactModel. The header is hidden when the contact's
 * letter matches the curLetter passed in, so a run of contacts sharing a letter shows it once. The
 * delete icon and checkbox start hidden, and only the checkbox can be shown again, through
 * setCheckBoxVisible. Because bind sets views conditionally, some state from an earlier bind can
 * survive on a reused row.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.belvaza.imnew.model.ContactModel;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class FriendListItemWidget extends AbsLinearLayout {

    private LinearLayout listLayout;
    public TextView letterView;
    public TextView nameView;
    public TextView remarkView;
    public ImageView avatarView;
    public ImageView deleteView;
    public CheckBox checkBox;

    public FriendListItemWidget(Context context) {
        super(context);
    }

    public FriendListItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_im_member;
    }

    @Override
    protected void initViews() {
        listLayout = (LinearLayout) findView(com.jd.jdsdk.R.id.list_item);
        letterView = (TextView) findView(R.id.txtLetter);
        nameView = (TextView) findView(R.id.itemName);
        remarkView = (TextView) findView(R.id.itemCustom);
        avatarView = (ImageView) findView(R.id.itemImg);
        deleteView = (ImageView) findView(R.id.imgMemDel);
        // The delete icon is hidden at setup, and nothing in this class shows it again.
        deleteView.setVisibility(View.GONE);
        checkBox = (CheckBox) findView(R.id.ckbMember);
        // The checkbox starts hidden; setCheckBoxVisible is the only way shown here to reveal it.
        checkBox.setVisibility(View.GONE);
    }

    public void bind(ContactModel info, String curLetter, boolean canClickImg) {

        nameView.setText(info.getNickName());
        remarkView.setText(info.getCustomerName());
        // 设置性别
        if ("男".equals(info.getSex())) {
            remarkView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male, 0, 0, 0);
        } else {
            remarkView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal, 0, 0, 0);
        }
        // 显示头像
        ImageLoader.load(getContext(), info.getCustomPic()).setRound(true).placeholder(R.drawable.icon_default_avator)
                .into(avatarView);

        // Official accounts always show the header with the fixed label and orange text, whatever
        // curLetter is.
        if (info.getOfficialType() > 0) {
            // 官方帐号
            letterView.setText("官方帐号");
            letterView.setVisibility(View.VISIBLE);
            letterView.setTextColor(getContext().getResources().getColor(R.color.text_orange30));
        } else {
            letterView.setTextColor(getContext().getResources().getColor(R.color.text_66));
            String nextName = info.getLetter();
            // The header is hidden when this contact's letter equals curLetter ignoring case, so
            // "b" and "B" match. Otherwise the letter is shown upper-cased. getLetter must not
            // return null here.
            if (nextName.equalsIgnoreCase(curLetter)) {
                letterView.setVisibility(View.GONE);
            } else {
                letterView.setText(nextName.toUpperCase());
                letterView.setVisibility(View.VISIBLE);
            }
        }

        // 设置选中状态
        if (info.getCheckState() == 1) {
            // 可编辑、已选中
            checkBox.setEnabled(true);
            checkBox.setChecked(true);
            setEnabled(true);
        } else if (info.getCheckState() == 0) {
            // 可编辑，未选中
            checkBox.setEnabled(true);
            checkBox.setChecked(false);
            setEnabled(true);
        } else if (info.getCheckState() == -1) {
            // 不可编辑
            checkBox.setEnabled(false);
            setEnabled(false);
        }
        // The avatar listener is set only when canClickImg is false. When it is true nothing is
        // set or cleared, so a reused row keeps any listener from an earlier bind.
        if (!canClickImg) {
            avatarView.setOnClickListener(new FriendClickListener(this, info));
        }
    }

    /**
     * true makes the list container visible; false sets it to GONE, so it takes no space.
     */
    public void setListItemVisible(boolean index) {
        if (index) {
            listLayout.setVisibility(View.VISIBLE);
        } else {
            listLayout.setVisibility(View.GONE);
        }
    }

    public void setCheckBoxVisible(boolean show) {
        if (show) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

}
