package com.belvaza.ui.activity.bbs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.bbs.action.BindStatusChecker;
import com.belvaza.bbs.action.ReportBbsHelper;
import com.belvaza.bbs.activity.BbsReplayBottomActivity;
import com.belvaza.bbs.action.ShieldController;
import com.belvaza.bbs.dialog.BbsOperateDialog;
import com.belvaza.rest.entities.bbs.BbsDetailReqData;
import com.belvaza.rest.entities.bbs.BbsDetailResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.BaseActivity;
import com.drarara.fjykt.R;

/**
 * A post's page. Extras: "bbsId" (long, the post), "from" (int, the opening screen), "admin"
 * (boolean, the viewer manages the post's circle) and, when the opener has it, "bbsInfo" (the post
 * itself); without it the post is asked from the server by its id.
 */
public class BbsNoteDetailActivity extends BaseActivity {

    private long bbsId;
    /** The post shown, once known; the more button's menu acts on it. */
    private BbsInfoResult post;
    /** A reply typed in the reply bar but not sent, offered again when the bar reopens. */
    private String replyDraft;
    private static final int REQUEST_REPLY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_activity_note_detail);
        findViewById(R.id.iv_bbs_more).setVisibility(View.GONE);
        findViewById(R.id.tv_note_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bbsId = getIntent().getLongExtra("bbsId", -1);
        BbsInfoResult info = (BbsInfoResult) getIntent().getSerializableExtra("bbsInfo");
        if (info != null) {
            showPost(info);
        } else {
            requestPost();
        }
    }

    private void requestPost() {
        BbsDetailReqData req = new BbsDetailReqData();
        req.setShareId(bbsId);
        TextTaskCallback callback = new TextTaskCallback() {
            @Override
            protected ResponseData createResponseData(String body) {
                return new BbsDetailResponseData();
            }

            @Override
            protected void success(Object result) {
                if (result != null) {
                    showPost((BbsInfoResult) result);
                } else {
                    showToast("帖子不存在");
                }
            }

            @Override
            protected void failed(String message) {
                super.failed(message);
                showToast(message == null ? "帖子加载失败" : message);
            }
        };
        callback.setContext(this);
        getRemoteAccessor().sendRequest(req.getRequestMethod(), null, req.toJsonString(), callback);
    }

    private void showPost(BbsInfoResult info) {
        post = info;
        View more = findViewById(R.id.iv_bbs_more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperateDialog();
            }
        });
        findViewById(R.id.tv_bbs_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replying needs a bound card or student (or none asked), outside the small circle
                if (!new BindStatusChecker().checkBindStatus(BbsNoteDetailActivity.this)) {
                    return;
                }
                startActivityForResult(BbsReplayBottomActivity.createIntent(BbsNoteDetailActivity.this,
                        post.getId(), 0, null, replyDraft), REQUEST_REPLY);
            }
        });
        ((TextView) findViewById(R.id.tv_bbs_name)).setText(info.getName());
        ((TextView) findViewById(R.id.tv_bbs_time)).setText(info.getTime());
        String content = info.getContent() == null ? "" : info.getContent();
        if (info.getTopicString() != null && info.getTopicString().length() > 0) {
            content = info.getTopicString() + " " + content;
        }
        ((TextView) findViewById(R.id.tv_bbs_content)).setText(content);
        ((TextView) findViewById(R.id.tv_bbs_counts)).setText(
                "评论 " + info.getReply() + "   赞 " + info.getPraiseCount() + "   分享 " + info.getShareCount());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_REPLY) {
            return;
        }
        if (resultCode == RESULT_OK) {
            replyDraft = null;
            post.setReply(post.getReply() + 1);
            showPost(post);
            showToast("评论成功");
        } else if (data != null) {
            replyDraft = data.getStringExtra(BbsReplayBottomActivity.EXTRA_CONTENT);
        }
    }

    /**
     * The post menu: copy the text, report the post, or shield the post or its author (the page
     * closes once the server took the shield; the lists drop the post on the shield broadcast).
     */
    void showOperateDialog() {
        final ShieldController shield = new ShieldController(this);
        BbsOperateDialog dialog = new BbsOperateDialog(this, new BbsOperateDialog.OperateListener() {
            @Override
            protected void onCopy() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("bbs", post.getContent()));
                showToast("已复制");
            }

            @Override
            protected void onWarn() {
                new ReportBbsHelper(BbsNoteDetailActivity.this).reportBbs(post.getId());
            }

            @Override
            protected void onShieldBbs() {
                shield.shieldBbs(post.getId(), new ShieldController.ShieldBbsListener() {
                    @Override
                    public void onShieldBbs() {
                        finish();
                    }
                });
            }

            @Override
            protected void onShieldUser() {
                shield.shieldUser(post.getUserId(), post.getId(), new ShieldController.ShieldUserListener() {
                    @Override
                    public void onShieldUser() {
                        finish();
                    }
                });
            }
        }, post);
        dialog.show();
    }
}
