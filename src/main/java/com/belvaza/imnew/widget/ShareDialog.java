/*
 * Confirmation dialog for sharing content to one conversation. It shows the target's name, the
 * share title, the first image and the text, plus a remark input with cancel and send buttons. The
 * constructor calls fillContent after the base constructor, so the views looked up in initViews
 * must already be set by then. The send button's listener calls sendMessage. That call sends
 * through the conversation with a toast-showing callback, notifies the message event hub and then
 * the optional OnShareListener.
 */
package com.belvaza.imnew.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.tencent.TIMConversation;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.ConversationItem;
import com.belvaza.imnew.model.ShareIMNewInfo;
import com.belvaza.imnew.model.tencent.ChatMessageItem;
import com.belvaza.ui.widget.AbsDialog;
import com.belvaza.utils.ImageLoader;
import com.belvaza.web.api.ShareImgUrl;

public class ShareDialog extends AbsDialog {
    private TextView friendNameView;
    private TextView titleView;
    private ImageView imageView;
    private TextView contentView;
    private OnShareListener listener;

    /**
     * Package-visible so the send listener can read the share content and the target conversation.
     */
    ShareIMNewInfo shareInfo;
    ConversationItem target;

    public ShareDialog(Context context, ShareIMNewInfo shareInfo, ConversationItem target, OnShareListener listener) {
        super(context);
        this.shareInfo = shareInfo;
        this.target = target;
        this.listener = listener;
        // Must stay after the field assignments, because fillContent reads shareInfo and target.
        fillContent();
    }

    final void sendMessage(TIMConversation conversation, ChatMessage2 customMessageItem) {
        // The message item must be a ChatMessageItem; the send's outcome reaches the user only as
        // a toast from ShareCallback.
        conversation.sendMessage(((ChatMessageItem)customMessageItem).getTimMessage(), new ShareCallback(this));
        // The event hub is notified right after the send call returns, whatever ShareCallback
        // later reports, and onShared follows in the same way.
        MessageEvent.getInstance().onNewMessage(((ChatMessageItem) customMessageItem).getTimMessage());
        if (listener != null) {
            listener.onShared();
        }
    }

    private void fillContent() {
        friendNameView.setText(String.format("分享给 %s", target.getName()));
        titleView.setText(shareInfo.getTitle());
        // Only the first entry of the images list is used, cast to ShareImgUrl. An empty list
        // throws here, inside the constructor.
        ImageLoader.load(getContext(), ((ShareImgUrl) shareInfo.getImagesJson().get(0)).getUrl())
                .placeholder(R.drawable.icon_default_avator)
                .into(imageView);
        contentView.setText(shareInfo.getText());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_new_dialog_share_custom_msg;
    }

    @Override
    protected void initViews() {
        friendNameView = (TextView) findView(R.id.tv_friend_nickname);
        titleView = (TextView) findView(R.id.tv_msg_title);
        imageView = (ImageView) findView(R.id.iv_msg);
        contentView = (TextView) findView(R.id.tv_msg_content);
        // The remark input and the two buttons are held only by their listeners, not kept as
        // fields.
        EditText inputView = (EditText) findView(R.id.et_msg_text);
        Button cancelView = (Button) findView(R.id.btn_msg_cancel);
        Button sendView = (Button) findView(R.id.btn_msg_send);
        cancelView.setOnClickListener(new ShareCancelListener(this));
        sendView.setOnClickListener(new ShareSendListener(this, inputView));
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_Untran);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager wm = dialogWindow.getWindowManager();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 80% of the display width, for example 864 on a 1080-pixel-wide display; the
        // height wraps the content.
        lp.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        // Window settings are applied before super.show so they are in place when the dialog first
        // appears.
        super.show();
    }

    public interface OnShareListener {
        void onShared();
    }
}
