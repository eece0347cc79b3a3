/*
 * Shows a bottom picker of five share targets and routes every tap through one click handler to
 * the matching ShareMenuListener callback. onCreate installs the layout and makes this dialog the
 * click listener of all six buttons. The listener can be set before or after the dialog is shown,
 * because onClick reads it only at tap time.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.drarara.fjykt.R;

/**
 * Share-platform picker at the bottom of the screen (微信, 朋友圈, QQ, QQ空间, 新浪微博). A tap on
 * a platform closes the picker and tells the menu listener; cancel only closes it.
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {

    public interface ShareMenuListener {
        void onShareToCircle();

        void onShareToQQ();

        void onShareToQzone();

        void onShareToSinaWb();

        void onShareToWeixin();
    }

    /**
     * Null until setShareMenuListener is called; until then every tap only closes the dialog.
     */
    private ShareMenuListener shareMenuListener;

    public ShareDialog(Context context) {
        super(context);
    }

    public void setShareMenuListener(ShareMenuListener listener) {
        this.shareMenuListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgets_dialog_share);
        findView(R.id.widgets_share_weixin).setOnClickListener(this);
        findView(R.id.widgets_share_circle).setOnClickListener(this);
        findView(R.id.widgets_share_qq).setOnClickListener(this);
        findView(R.id.widgets_share_qzone).setOnClickListener(this);
        findView(R.id.widgets_share_sina).setOnClickListener(this);
        findView(R.id.widgets_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the null check closes the picker on every tap, whether or not a
        // listener is set.
        dismiss();
        if (shareMenuListener == null) {
            return;
        }
        // The cancel button's id matches none of the branches below, so that tap only closes the
        // dialog.
        int id = v.getId();
        if (id == R.id.widgets_share_weixin) {
            shareMenuListener.onShareToWeixin();
        } else if (id == R.id.widgets_share_circle) {
            shareMenuListener.onShareToCircle();
        } else if (id == R.id.widgets_share_qq) {
            shareMenuListener.onShareToQQ();
        } else if (id == R.id.widgets_share_qzone) {
            shareMenuListener.onShareToQzone();
        } else if (id == R.id.widgets_share_sina) {
            shareMenuListener.onShareToSinaWb();
        }
    }
}
