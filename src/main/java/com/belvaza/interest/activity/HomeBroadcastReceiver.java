/*
 * Applies broadcasts about posts, membership and circle settings to the InterestHomeActivity it
 * was built with. The intent's action selects one branch. Each branch reads its own extras, then
 * changes bbsAdapter's rows, its pinned list or interestInfo, and redraws through
 * notifyDataSetChanged or the adapter's own remove and insert. Id extras default to 0, or to -1
 * when a pin is cancelled. Several branches skip ids that are not positive, and an action that
 * matches no branch does nothing.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ScoreToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the home list in step with changes made on other screens. Most actions edit the adapter or
 * interestInfo in place. Posting, joining and leaving instead reload the whole circle.
 */
class HomeBroadcastReceiver extends BroadcastReceiver {
    final InterestHomeActivity activity;

    HomeBroadcastReceiver(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_post_bbs_success".equals(intent.getAction())) {
            this.activity.reloadInterest();
        } else {
            if ("action_shield_bbs".equals(intent.getAction())) {
                // A missing extra reads as 0, and the positive check skips it, so nothing is
                // removed.
                long bbsId = intent.getLongExtra("arg_shield_bbs_id", 0L);
                if (bbsId > 0L) this.activity.bbsAdapter.removeBbs(bbsId);
            } else if ("action_shield_user".equals(intent.getAction())) {
                long userId = intent.getLongExtra("arg_shield_user_id", 0L);
                // The shielded user's posts are dropped through removeUserBbs. A missing id reads
                // as 0 and is skipped.
                if (userId > 0L) this.activity.bbsAdapter.removeUserBbs(userId);
            } else if ("action_interest_remove_bbs".equals(intent.getAction())) {
                long bbsId = intent.getLongExtra("arg_interest_bbs_id", 0L);
                if (bbsId > 0L) this.activity.bbsAdapter.removeBbs(bbsId);
            } else if ("action_interest_bbs_top".equals(intent.getAction())) {
                // The whole post arrives as a Serializable extra, so it can be pinned without
                // another request.
                BbsInfoResult result = (BbsInfoResult) intent.getSerializableExtra("arg_interest_bbs_info");
                if (result != null) {
                    // Move the post from the normal list to the pinned list
                    this.activity.bbsAdapter.removeBbs(result.getId());
                    List<BbsInfoResult> items = this.activity.bbsAdapter.getTopList();
                    List<BbsInfoResult> items2;
                    // With no pinned list yet, a new list holding just this post is set on the
                    // adapter. Otherwise the post is appended to the list that getTopList
                    // returned.
                    if (items == null) {
                        items2 = new ArrayList<BbsInfoResult>();
                        items2.add(result);
                        this.activity.bbsAdapter.setTopList(items2);
                    } else items.add(result);
                    this.activity.bbsAdapter.notifyDataSetChanged();
                }
            } else if ("action_interest_bbs_top_cancel".equals(intent.getAction())) {
                // Here the default is -1, and the positive check below skips it as well.
                long bbsId = intent.getLongExtra("arg_interest_bbs_id", -1L);
                if (bbsId > 0L) {
                    List<BbsInfoResult> items2 = this.activity.bbsAdapter.getTopList();
                    if (items2 != null) {
                        // Only the first pinned entry with a matching id is removed. The break
                        // also stops the loop before remove(i) can shift later indexes under it.
                        for (int i = 0; i < items2.size(); i++) {
                            if (bbsId == items2.get(i).getId()) {
                                items2.remove(i);
                                break;
                            }
                        }
                        this.activity.bbsAdapter.notifyDataSetChanged();
                    }
                }
            } else if ("action_interest_join".equals(intent.getAction())) {
                this.activity.reloadInterest();
            } else if ("action_interest_leave".equals(intent.getAction())) {
                this.activity.reloadInterest();
            } else if ("action_interest_modify_name".equals(intent.getAction())) {
                // All four modify actions carry their new text in the same extra,
                // arg_interest_data. The action alone decides which field of interestInfo receives
                // it, and only the name also goes to the title text.
                String name = intent.getStringExtra("arg_interest_data");
                this.activity.interestInfo.setName(name);
                this.activity.titleText.setText(name);
                this.activity.bbsAdapter.notifyDataSetChanged();
            } else if ("action_interest_modify_dec".equals(intent.getAction())) {
                String dec = intent.getStringExtra("arg_interest_data");
                this.activity.interestInfo.setIntroduce(dec);
                this.activity.bbsAdapter.notifyDataSetChanged();
            } else if ("action_interest_modify_title".equals(intent.getAction())) {
                String title = intent.getStringExtra("arg_interest_data");
                this.activity.interestInfo.setUserTitle(title);
                this.activity.bbsAdapter.notifyDataSetChanged();
            } else if ("action_interest_modify_bbs_name".equals(intent.getAction())) {
                String title = intent.getStringExtra("arg_interest_data");
                this.activity.interestInfo.setShareTitle(title);
                this.activity.bbsAdapter.notifyDataSetChanged();
            } else if ("action_interest_apply_agree".equals(intent.getAction())) {
                // Approving an application adds one member locally instead of fetching the circle
                // again.
                this.activity.interestInfo.setUserCount(this.activity.interestInfo.getUserCount() + 1L);
                // The header shows the new count (and an admin's pending applications again).
                this.activity.updateHeader();
            } else if ("action_interest_asyn_publish_add".equals(intent.getAction())) {
                AsynPublishBbs.AsynPublishBbsItem bbs = (AsynPublishBbs.AsynPublishBbsItem) intent.getSerializableExtra("arg_interest_bbs_info");
                // The empty-list state is turned off first. The background post, converted by
                // toBbsInfo, is then inserted at position 0, the top of the list.
                this.activity.bbsAdapter.setShowEmpty(false);
                this.activity.bbsAdapter.insert(this.activity.toBbsInfo(bbs), 0);
            } else if ("action_interest_asyn_publish_failure".equals(intent.getAction())) {
                long interestId = intent.getLongExtra("arg_interest_id", 0L);
                String failedMsg = intent.getStringExtra("arg_interest_asyn_publish_failure_msg");
                // The scan compares each row's id with the interestId extra and marks the first
                // match as failed, together with the message. When no row matches, nothing
                // changes.
                for (int i = 0; i < this.activity.bbsAdapter.getCount() - 1; i++) {
                    BbsInfoResult temp = (BbsInfoResult) this.activity.bbsAdapter.getItem(i);
                    if (temp.getId() == interestId) {
                        temp.setIsAsyncPublishFailed(true);
                        temp.setAsyncPublishFailesMsg(failedMsg);
                        this.activity.bbsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if ("action_interest_asyn_publish_success".equals(intent.getAction())) {
                long interestId = intent.getLongExtra("arg_interest_id", 0L);
                PublishBbsResult publishResult = (PublishBbsResult) intent.getSerializableExtra("arg_interest_bbs_info");
                // A non-empty score string is shown in a toast on the application context, which
                // does not depend on this activity.
                if (!TextUtils.isEmpty(publishResult.getScore())) {
                    ScoreToast.makeText(SystemApplication.getAppContext(), publishResult.getScore()).show();
                }
                BbsInfoResult bbs = publishResult.getShare();
                if (bbs != null) {
                    // The published post gets its admin flag from the viewer's user type, where 1
                    // counts as admin.
                    bbs.setIsAdmin(this.activity.interestInfo.getUserType() == 1);
                    // The share count grows only when the post belongs to the circle on screen.
                    if (bbs.getCircleId() == this.activity.interestInfo.getId()) {
                        this.activity.interestInfo.setShareCount(this.activity.interestInfo.getShareCount() + 1L);
                    }
                    // Replace the pending placeholder with the published post
                    for (int i = 0; i < this.activity.bbsAdapter.getCount() - 1; i++) {
                        BbsInfoResult temp = (BbsInfoResult) this.activity.bbsAdapter.getItem(i);
                        if (temp.getId() == interestId) {
                            // Removing the row and then inserting the new post at the same index i
                            // keeps it where the pending row was.
                            this.activity.bbsAdapter.remove(temp);
                            this.activity.bbsAdapter.insert(bbs, i);
                            break;
                        }
                    }
                }
            } else if ("action_bbs_share_success".equals(intent.getAction())) {
                long bbsId = intent.getLongExtra("arg_bbs_id", 0L);
                // Only the first row with this id gets one more share counted.
                for (int i = 0; i < this.activity.bbsAdapter.getCount() - 1; i++) {
                    BbsInfoResult temp = (BbsInfoResult) this.activity.bbsAdapter.getItem(i);
                    if (temp.getId() == bbsId) {
                        temp.setShareCount(temp.getShareCount() + 1L);
                        this.activity.bbsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if ("ACTION_UPDATE_DELETE_BBS".equals(intent.getAction())) {
                long bbsId = intent.getLongExtra("BUNDLE_KEY_DELETE_BBS_ID", 0L);
                this.activity.bbsAdapter.removeBbs(bbsId);
            }
        }
    }
}
