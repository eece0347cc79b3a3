/*
 * Shows one post in two passes: a post handed in by the opener is drawn at once, then a server
 * request by id redraws it and fills the comment list. showPost is the single place that stores
 * the post field and wires the buttons, so the reply, reward, share and more handlers read the
 * latest copy and stay unwired until a post is known. Answers from the reply bar and from a
 * comment's details come back through onActivityResult, which either raises a local count or
 * reloads. A successful share and a deletion also broadcast the post's id so other lists can
 * follow.
 */
package com.belvaza.ui.activity.bbs;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.bbs.action.BbsBroadcastConstants;
import com.belvaza.bbs.action.BindStatusChecker;
import com.belvaza.bbs.action.ReportBbsHelper;
import com.belvaza.bbs.action.RewardShareApi;
import com.belvaza.bbs.action.ShareCountApi;
import com.belvaza.bbs.activity.BBsReplyDetailsNewActivity;
import com.belvaza.bbs.activity.BbsReplayBottomActivity;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.bbs.action.ShieldController;
import com.belvaza.bbs.dialog.BbsOperateDialog;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.interest.business.TopBbsManager;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.bbs.BbsDetailReqData;
import com.belvaza.rest.entities.bbs.BbsDetailResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.DeleteBbsReqData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;
import com.belvaza.social.share.SharePlatformProvider;
import com.belvaza.social.share.ShareResultCallback;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.activity.BaseActivity;
import com.drarara.fjykt.R;

import java.util.List;

/**
 * A post's page. Extras: "bbsId" (long, the post), "from" (int, the opening screen), "admin"
 * (boolean, the viewer manages the post's circle) and, when the opener has it, "bbsInfo" (the post
 * itself, shown at once). The post is then asked from the server by its id with its comments; a
 * comment opens its details (BBsReplyDetailsNewActivity) or is reported. The more menu chats with
 * the author, deletes one's own post, unpins it (circle admins), copies, reports or shields; the
 * bar below comments (BbsReplayBottomActivity), rewards the author with points or shares the post.
 */
public class BbsNoteDetailActivity extends BaseActivity {

    /**
     * Read from the "bbsId" extra with -1 as the default when it is missing; requestPost sends
     * whatever value is here.
     */
    private long bbsId;
    /** The post shown, once known; the more button's menu acts on it. */
    private BbsInfoResult post;
    /** A reply typed in the reply bar but not sent, offered again when the bar reopens. */
    private String replyDraft;
    /**
     * Request codes that tell onActivityResult which screen answered: the reply bar or a comment's
     * details.
     */
    private static final int REQUEST_REPLY = 1;
    private static final int REQUEST_COMMENT = 2;
    /**
     * Amounts offered in the reward dialog; the tapped item's index is used directly as an index
     * into this array, so labels and amounts stay aligned.
     */
    private static final int[] REWARD_SCORES = {1, 5, 10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_activity_note_detail);
        // Hidden until showPost has a post, because the menu it opens reads post.
        findViewById(R.id.iv_bbs_more).setVisibility(View.GONE);
        findViewById(R.id.tv_note_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bbsId = getIntent().getLongExtra("bbsId", -1);
        // Optional; when present, the page is filled before the network answers.
        BbsInfoResult info = (BbsInfoResult) getIntent().getSerializableExtra("bbsInfo");
        if (info != null) {
            showPost(info);
        }
        // Sent even when a post came in the extras, so the shown copy is replaced with the
        // server's; the comment list comes only from this request.
        requestPost();
    }

    /** The post as stored now, with its comments. */
    private void requestPost() {
        BbsDetailReqData req = new BbsDetailReqData();
        req.setShareId(bbsId);
        TextTaskCallback callback = new TextTaskCallback() {
            @Override
            protected ResponseData createResponseData(String body) {
                // The body is parsed as a detail answer; success casts its result to
                // BbsInfoResult.
                return new BbsDetailResponseData();
            }

            @Override
            protected void success(Object result) {
                // A null result only shows a toast, so a post drawn from the extras stays on
                // screen.
                if (result != null) {
                    showPost((BbsInfoResult) result);
                    showComments(((BbsInfoResult) result).getReplyList());
                } else {
                    showToast("帖子不存在");
                }
            }

            @Override
            protected void failed(String message) {
                super.failed(message);
                // The fallback toast appears only when the failure carries no message of its own.
                if (message == null) {
                    showToast("帖子加载失败");
                }
            }
        };
        callback.setContext(this);
        getRemoteAccessor().sendRequest(req.getRequestMethod(), null, req.toJsonString(), callback);
    }

    private void showPost(BbsInfoResult info) {
        // Stored before wiring: the listeners below read post when clicked, not info, so after a
        // redraw they act on the newest copy.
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
                    // When the check fails, no reply screen opens.
                    return;
                }
                // The kept replyDraft is passed so text left unsent last time is offered again;
                // the answer comes back as REQUEST_REPLY.
                startActivityForResult(BbsReplayBottomActivity.createIntent(BbsNoteDetailActivity.this,
                        post.getId(), 0, null, replyDraft), REQUEST_REPLY);
            }
        });
        TextView name = (TextView) findViewById(R.id.tv_bbs_name);
        name.setText(info.getName());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BbsNoteDetailActivity.this, HomePageActivity.class)
                        .putExtra(HomePageActivity.EXTRA_USER_ID, post.getUserId()));
            }
        });
        findViewById(R.id.tv_bbs_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardChoice();
            }
        });
        findViewById(R.id.tv_bbs_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareChoice();
            }
        });
        ((TextView) findViewById(R.id.tv_bbs_time)).setText(info.getTime());
        // A null content becomes an empty string; with a topic, e.g. topic "#a" and content "hi",
        // the text becomes "#a hi".
        String content = info.getContent() == null ? "" : info.getContent();
        if (info.getTopicString() != null && info.getTopicString().length() > 0) {
            content = info.getTopicString() + " " + content;
        }
        ((TextView) findViewById(R.id.tv_bbs_content)).setText(content);
        ((TextView) findViewById(R.id.tv_bbs_counts)).setText(
                "评论 " + info.getReply() + "   赞 " + info.getPraiseCount() + "   分享 " + info.getShareCount());
    }

    /** The post's comments (those answering the post); each tells how many answers it has. */
    private void showComments(List<ReplyBbsResult> replies) {
        ViewGroup list = (ViewGroup) findViewById(R.id.layout_bbs_comments);
        // Cleared first so a reload replaces the rows instead of appending to them.
        list.removeAllViews();
        // A null list leaves the section empty.
        if (replies == null) {
            return;
        }
        for (final ReplyBbsResult comment : replies) {
            // Only top-level comments (replyId 0) get a row; answers are only counted under the
            // comment they point to.
            if (comment.getReplyId() != 0) {
                continue;
            }
            int answers = 0;
            // Counts the entries whose replyId equals this comment's id; e.g. comments 7 and 8
            // with answers pointing to 7, 7 and 8 show 2 and 1. Only direct answers count.
            for (ReplyBbsResult reply : replies) {
                answers += reply.getReplyId() == comment.getId() ? 1 : 0;
            }
            View row = LayoutInflater.from(this).inflate(R.layout.bbs_item_comment, list, false);
            ((TextView) row.findViewById(R.id.tv_comment_name)).setText(comment.getName());
            ((TextView) row.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
            TextView answerView = (TextView) row.findViewById(R.id.tv_comment_replies);
            answerView.setText(answers + " 条回复");
            // Hidden at zero, so a comment without answers shows no "0 条回复".
            answerView.setVisibility(answers > 0 ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns as REQUEST_COMMENT, which reloads the whole post whatever the
                    // result.
                    startActivityForResult(BBsReplyDetailsNewActivity.createIntent(BbsNoteDetailActivity.this,
                            post.getId(), comment), REQUEST_COMMENT);
                }
            });
            row.findViewById(R.id.tv_comment_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ReportBbsHelper(BbsNoteDetailActivity.this).reportComment(post.getId(), comment.getId());
                }
            });
            list.addView(row);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a comment's details, whether OK or not, reloads the post and its
        // comments.
        if (requestCode == REQUEST_COMMENT) {
            requestPost();
            return;
        }
        if (requestCode != REQUEST_REPLY) {
            return;
        }
        // The count is raised and redrawn at once, then the server's copy replaces it; the draft
        // is dropped because it was sent.
        if (resultCode == RESULT_OK) {
            replyDraft = null;
            post.setReply(post.getReply() + 1);
            showPost(post);
            showToast("评论成功");
            requestPost();
        } else if (data != null) {
            // A reply that was not sent keeps the bar's text as the draft; without data, the
            // previous draft stays.
            replyDraft = data.getStringExtra(BbsReplayBottomActivity.EXTRA_CONTENT);
        }
    }

    /** Points (粮票) the reader gives the author. */
    private void showRewardChoice() {
        String[] items = new String[REWARD_SCORES.length];
        for (int i = 0; i < items.length; i++) {
            // Labels follow REWARD_SCORES, e.g. "1 粮票", "5 粮票", "10 粮票".
            items[i] = REWARD_SCORES[i] + " 粮票";
        }
        new AlertDialog.Builder(this).setTitle("赞赏作者").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped index and maps back to the amount; the success toast appears
                // only through the callback.
                new RewardShareApi(BbsNoteDetailActivity.this).rewardBbs(post, REWARD_SCORES[which],
                        new RewardShareApi.RewardCallback() {
                            @Override
                            public void onRewarded() {
                                showToast("赞赏成功");
                            }
                        });
            }
        }).show();
    }

    /** Shares the post to a platform's app; a started share is counted and told to the lists. */
    private void showShareChoice() {
        // The order of this array fixes which dialog item shares to which platform.
        final SharePlatformProvider.SharePlatform[] platforms = {SharePlatformProvider.forWechat(this),
                SharePlatformProvider.forWechatCircle(this), SharePlatformProvider.forQQ(this)};
        String[] names = new String[platforms.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms[i].getName();
        }
        new AlertDialog.Builder(this).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SocialShareBean bean = new SocialShareBean(post.getName(), post.getContent(), null, null);
                platforms[which].share(bean, new ShareResultCallback() {
                    @Override
                    public void onSuccess() {
                        // Only on success: the server's share count is raised, other lists get the
                        // id by broadcast, and the local count goes up by one and is redrawn.
                        new ShareCountApi().addShareCount(post.getId());
                        Intent shared = new Intent(BbsBroadcastConstants.ACTION_SHARE_SUCCESS);
                        shared.putExtra(BbsBroadcastConstants.ARG_BBS_ID, post.getId());
                        sendBroadcast(shared);
                        post.setShareCount(post.getShareCount() + 1);
                        showPost(post);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }
                });
            }
        }).show();
    }

    /** Deletes the own post; once the server took it the lists drop it and the page closes. */
    private void deletePost() {
        DeleteBbsReqData req = new DeleteBbsReqData();
        req.setShareId(post.getId());
        TextTaskCallback callback = new TextTaskCallback() {
            @Override
            protected ResponseData createResponseData(String body) {
                return new DefaultResponseData();
            }

            @Override
            protected void success(Object result) {
                // Broadcast under a literal action and key so lists that hold the post can remove
                // it; it is sent before the page closes.
                Intent deleted = new Intent("ACTION_UPDATE_DELETE_BBS");
                deleted.putExtra("BUNDLE_KEY_DELETE_BBS_ID", post.getId());
                sendBroadcast(deleted);
                showToast("删除成功");
                finish();
            }
        };
        callback.setContext(this);
        getRemoteAccessor().sendRequest(req.getRequestMethod(), null, req.toJsonString(), callback);
    }

    /**
     * The post menu: chat with the author, delete the own post, unpin it (a circle's admin), copy
     * the text, report the post, or shield the post or its author (the page closes once the server
     * took the shield; the lists drop the post on the shield broadcast).
     */
    void showOperateDialog() {
        // One controller serves both shield actions below.
        final ShieldController shield = new ShieldController(this);
        BbsOperateDialog dialog = new BbsOperateDialog(this, new BbsOperateDialog.OperateListener() {
            @Override
            protected void onChat() {
                // The chat is opened with the author's id as a string.
                WXChatActivity.start(BbsNoteDetailActivity.this, String.valueOf(post.getUserId()));
            }

            @Override
            protected void onDelete() {
                deletePost();
            }

            @Override
            protected void onCancelTop() {
                new TopBbsManager(BbsNoteDetailActivity.this).cancelTop(post.getId(), post.getCircleId(), null);
            }

            @Override
            protected void onCopy() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the content, without the topic string, under the label "bbs".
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
                        // Closes only after the controller reports that the shield succeeded.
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
        // Adjusted after show(), using the "from" extra (0 when absent) to pick the variant.
        dialog.updateForTopType(getIntent().getIntExtra("from", 0));
        // Unpinning is offered only when the "admin" extra is true and the post belongs to a
        // circle (circleId above 0).
        dialog.setCancelTopVisible(getIntent().getBooleanExtra("admin", false) && post.getCircleId() > 0);
    }
}
