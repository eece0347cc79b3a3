package com.belvaza.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.basebusiness.business.KeyboardPanelHelper;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.rest.entities.bbs.ReplyBbsReqData;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.ui.activity.BaseActivity;
import com.drarara.fjykt.R;

/**
 * The reply bar over a post: an input with an emoji panel that takes the keyboard's place. Send
 * posts the reply (ReplyBbsReqData) and closes with RESULT_OK; leaving by the back key or a tap
 * above the bar closes with the unsent text and its target as the result (EXTRA_CONTENT,
 * EXTRA_TARGET), so the opener can keep the draft.
 */
public class BbsReplayBottomActivity extends BaseActivity {

    public static final String EXTRA_SHARE_ID = "shareId";
    public static final String EXTRA_REPLY_ID = "replyId";
    public static final String EXTRA_CONTENT = "replyContent";
    public static final String EXTRA_TARGET = "replyTarget";

    EditText inputView;
    ImageView faceButton;
    FaceRelativeLayout faceLayout;
    KeyboardPanelHelper keyboardHelper;
    /** The text typed so far and whom it answers (a name; null for the post itself). */
    String replyContent;
    String replyTarget;
    /** The result handed back once the reply is sent. */
    int resultId = RESULT_CANCELED;
    Intent resultData;
    private long shareId;
    private long replyId;

    /** The bar for a reply to the post, or to the comment replyId (then named by target). */
    public static Intent createIntent(Context context, long shareId, long replyId, String target, String draft) {
        Intent intent = new Intent(context, BbsReplayBottomActivity.class);
        intent.putExtra(EXTRA_SHARE_ID, shareId);
        intent.putExtra(EXTRA_REPLY_ID, replyId);
        intent.putExtra(EXTRA_TARGET, target);
        intent.putExtra(EXTRA_CONTENT, draft);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_activity_replay_bottom);
        shareId = getIntent().getLongExtra(EXTRA_SHARE_ID, -1);
        replyId = getIntent().getLongExtra(EXTRA_REPLY_ID, 0);
        replyTarget = getIntent().getStringExtra(EXTRA_TARGET);
        replyContent = getIntent().getStringExtra(EXTRA_CONTENT);
        if (shareId <= 0) {
            showToast("帖子不存在");
            new Handler().post(new FinishActivityRunnable(this));
            return;
        }
        inputView = findView(R.id.et_replay_content);
        if (!TextUtils.isEmpty(replyTarget)) {
            inputView.setHint("回复 " + replyTarget + "：");
        }
        if (replyContent != null) {
            inputView.setText(replyContent);
            inputView.setSelection(replyContent.length());
        }
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                replyContent = s.toString();
            }
        });
        inputView.setOnKeyListener(new ReplayBottomKeyListener(this));
        faceButton = findView(R.id.iv_replay_face);
        faceLayout = findView(R.id.layout_replay_face);
        faceLayout.setEditText(inputView);
        faceLayout.setFaceToggleListener(new ReplayBottomFaceToggleListener(this));
        keyboardHelper = new KeyboardPanelHelper(this, findView(R.id.layout_replay_root), faceLayout, inputView, faceButton);
        keyboardHelper.setListener(new ReplayBottomCallback(this));
        findView(R.id.view_replay_outside).setOnClickListener(new ReplayBottomClickListener(this));
        findView(R.id.tv_replay_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        new Handler().post(new ReplayBottomLoadRunnable(this));
    }

    final void hideKeyboard() {
        if (keyboardHelper != null) {
            keyboardHelper.hideKeyboard(this, inputView);
        }
    }

    /** Keeps the unsent text and its target as the result, for the opener's draft. */
    final void setReplyResult(String content, String target) {
        Intent data = new Intent();
        data.putExtra(EXTRA_CONTENT, content);
        data.putExtra(EXTRA_TARGET, target);
        setResult(RESULT_CANCELED, data);
    }

    final void deliverResult(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    /** Empty text is not sent; after the server took the reply, the bar closes with RESULT_OK. */
    void sendReply() {
        final String content = replyContent == null ? "" : replyContent.trim();
        if (content.length() == 0) {
            showToast("请输入回复内容");
            return;
        }
        ReplyBbsReqData req = new ReplyBbsReqData();
        req.setShareId(shareId);
        req.setReplyId(replyId);
        req.setContent(content);
        TextTaskCallback callback = new TextTaskCallback() {
            @Override
            protected ResponseData createResponseData(String body) {
                return new ReplyBbsResponseData();
            }

            @Override
            protected void success(Object result) {
                resultId = RESULT_OK;
                resultData = new Intent();
                resultData.putExtra(EXTRA_SHARE_ID, shareId);
                resultData.putExtra(EXTRA_CONTENT, content);
                hideKeyboard();
                new Handler().post(new RefreshAndFinishRunnable(BbsReplayBottomActivity.this));
            }
        };
        callback.setContext(this);
        getRemoteAccessor().sendRequest(req.getRequestMethod(), null, req.toJsonString(), callback);
    }
}
