/*
 * Shows one comment of a post as the list's header row with its direct answers below, fetched by
 * reloading the whole post and keeping only replies whose reply id is this comment's id. onCreate
 * hands each control to a small listener class built with this activity, and the non-private
 * fields and methods are what those classes can reach. KeyboardPanelHelper is shared by the input,
 * the emoji panel and the face button, so keyboard and panel switching go through it. After a send
 * the answers reload in place and the page stays open.
 */
package com.belvaza.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.basebusiness.business.KeyboardPanelHelper;
import com.belvaza.bbs.action.BindStatusChecker;
import com.belvaza.bbs.widget.PullDragLayout;
import com.belvaza.bbs.widget.ReplyInputLayout;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.rest.entities.bbs.BbsDetailReqData;
import com.belvaza.rest.entities.bbs.BbsDetailResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.ReplyBbsReqData;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;
import com.belvaza.ui.activity.BaseActivity;
import com.drarara.fjykt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment's details over the post page: the comment, the answers to it (from the post by its
 * id) and an input to answer it. A tap on the comment starts an answer; send (or the keyboard's
 * send) posts it. Pulling the list down from its top opens a gap above it; let go past
 * maign_maign_100dp and the details close. Closes with RESULT_OK once an answer was sent.
 */
public class BBsReplyDetailsNewActivity extends BaseActivity {

    /**
     * EXTRA_COMMENT carries the ReplyBbsResult as a Serializable extra, read back with a cast in
     * onCreate.
     */
    public static final String EXTRA_SHARE_ID = "shareId";
    public static final String EXTRA_COMMENT = "comment";

    View headerSpaceView;
    ListView listView;
    ImageView faceButton;
    ReplyInputLayout inputLayout;
    private TextView titleView;
    private KeyboardPanelHelper keyboardHelper;
    /**
     * Holds only direct answers to comment; the comment itself is a list header, not an adapter
     * item.
     */
    private ArrayAdapter<ReplyBbsResult> answers;
    private long shareId;
    private ReplyBbsResult comment;

    public static Intent createIntent(Context context, long shareId, ReplyBbsResult comment) {
        Intent intent = new Intent(context, BBsReplyDetailsNewActivity.class);
        intent.putExtra(EXTRA_SHARE_ID, shareId);
        intent.putExtra(EXTRA_COMMENT, comment);
        return intent;
    }

    /** The gap above the list changed height: the title tells whether letting go closes. */
    static void updateCloseHint(BBsReplyDetailsNewActivity activity, int height) {
        // getDimension returns pixels for the current screen density, and the test is strict, so a
        // gap exactly that tall still shows the normal title.
        boolean closes = height > activity.getResources().getDimension(net.drarara.pay.R.dimen.maign_maign_100dp);
        activity.titleView.setText(closes ? "松开关闭" : "评论详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_activity_reply_details);
        // Falls back to -1 when the extra is absent, and that value is sent as is with both
        // requests.
        shareId = getIntent().getLongExtra(EXTRA_SHARE_ID, -1);
        comment = (ReplyBbsResult) getIntent().getSerializableExtra(EXTRA_COMMENT);
        // The return keeps onCreate from building views around a missing comment while finish is
        // pending.
        if (comment == null) {
            showToast("评论不存在");
            finish();
            return;
        }
        headerSpaceView = findView(R.id.view_reply_space);
        titleView = findView(R.id.tv_reply_title);
        listView = findView(R.id.lv_reply_details);
        // Inflated against listView so the row gets list layout params; it is added before
        // setAdapter, which older ListView versions require for headers.
        View commentView = row(LayoutInflater.from(this), comment, listView);
        commentView.setOnClickListener(new ReplyDetailsClickListener(this));
        listView.addHeaderView(commentView);
        // The resource id 0 is never used because getView is overridden, and every call inflates a
        // new row with no convertView reuse.
        answers = new ArrayAdapter<ReplyBbsResult>(this, 0, new ArrayList<ReplyBbsResult>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(LayoutInflater.from(getContext()), getItem(position), parent);
            }
        };
        listView.setAdapter(answers);
        PullDragLayout dragLayout = findView(R.id.layout_reply_drag);
        dragLayout.setDragChecker(new ReplyDetailsScrollChecker(this));
        dragLayout.setDragListener(new ReplyDetailsDragHandler(this));

        inputLayout = findView(R.id.layout_reply_input);
        EditText input = inputLayout.getEditText();
        input.setHint("回复 " + comment.getName() + "：");
        input.setOnEditorActionListener(new ReplyDetailsEditorListener(this));
        inputLayout.getSendView().setOnClickListener(new ReplyDetailsSendClickListener(this));
        faceButton = inputLayout.getFaceButton();
        FaceRelativeLayout faceLayout = findView(R.id.layout_reply_face);
        faceLayout.setEditText(input);
        faceLayout.setFaceToggleListener(new ReplyDetailsFaceToggleListener(this));
        // Built last, once the input, the face button and the emoji panel all exist.
        keyboardHelper = new KeyboardPanelHelper(this, dragLayout, faceLayout, input, faceButton);
        loadAnswers();
    }

    /**
     * Shared by the header and the adapter, so comment and answers look alike; the report control
     * is hidden on this page.
     */
    private static View row(LayoutInflater inflater, ReplyBbsResult reply, ViewGroup parent) {
        View view = inflater.inflate(R.layout.bbs_item_comment, parent, false);
        ((TextView) view.findViewById(R.id.tv_comment_name)).setText(reply.getName());
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(reply.getContent());
        view.findViewById(R.id.tv_comment_report).setVisibility(View.GONE);
        return view;
    }

    /** The answers to the comment, from the post as stored now. */
    private void loadAnswers() {
        // Only shareId is sent, so the whole post comes back and the answers are picked out
        // locally.
        BbsDetailReqData req = new BbsDetailReqData();
        req.setShareId(shareId);
        TextTaskCallback callback = new TextTaskCallback() {
            @Override
            protected ResponseData createResponseData(String body) {
                return new BbsDetailResponseData();
            }

            @Override
            protected void success(Object result) {
                // A null result or reply list leaves the adapter just cleared, showing no answers.
                List<ReplyBbsResult> replies = result == null ? null : ((BbsInfoResult) result).getReplyList();
                answers.clear();
                for (int i = 0; replies != null && i < replies.size(); i++) {
                    // ArrayAdapter notifies the list on each clear and add by default, so no
                    // explicit refresh call follows.
                    if (replies.get(i).getReplyId() == comment.getId()) {
                        answers.add(replies.get(i));
                    }
                }
            }
        };
        callback.setContext(this);
        getRemoteAccessor().sendRequest(req.getRequestMethod(), null, req.toJsonString(), callback);
    }

    /** A tap on the comment: the input takes the answer. */
    void onReplyClick() {
        inputLayout.getEditText().requestFocus();
        keyboardHelper.showKeyboard();
    }

    /** Empty text is not sent; an unbound user is sent to binding first. */
    void sendReply() {
        // Trimming makes whitespace-only input count as empty, e.g. "   " is refused with a toast.
        final String content = inputLayout.getEditText().getText().toString().trim();
        if (content.length() == 0) {
            showToast("请输入回复内容");
            return;
        }
        // When the user is not bound the checker returns false and nothing is sent.
        if (!new BindStatusChecker().checkBindStatus(this)) {
            return;
        }
        ReplyBbsReqData req = new ReplyBbsReqData();
        req.setShareId(shareId);
        // The new answer's reply id is this comment's id, so the filter in loadAnswers picks it up
        // on the reload below.
        req.setReplyId(comment.getId());
        req.setContent(content);
        TextTaskCallback callback = new TextTaskCallback() {
            @Override
            protected ResponseData createResponseData(String body) {
                return new ReplyBbsResponseData();
            }

            @Override
            protected void success(Object result) {
                // Clears the input and hides the keyboard, marks the result RESULT_OK for whenever
                // the page later finishes, then reloads the answers.
                inputLayout.getEditText().setText("");
                keyboardHelper.hideKeyboard(BBsReplyDetailsNewActivity.this, inputLayout.getEditText());
                showToast("回复成功");
                setResult(RESULT_OK);
                loadAnswers();
            }
        };
        callback.setContext(this);
        getRemoteAccessor().sendRequest(req.getRequestMethod(), null, req.toJsonString(), callback);
    }

    /** Pulled down far enough: the details close over the post page. */
    void onPullBeyondThreshold() {
        // Sets no result here; a RESULT_OK set by an earlier send still stands.
        finish();
    }
}
