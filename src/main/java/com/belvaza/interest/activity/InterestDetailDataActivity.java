/*
 * Shows a circle's detail from the InterestDetail passed in the intent. It then chooses the single
 * action button from the user's type: -1 joins, 1 manages (and loads the pending-application
 * count), and any other value leaves. onCreate also registers a receiver and starts the admin and
 * member loads, whose callbacks are given this activity and fill its package-private views. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatix.remote.TaskCallback;
import com.belvaza.interest.adapter.CircleMemberAdapter;
import com.belvaza.interest.business.CircleAdminLoader;
import com.belvaza.interest.business.CircleMemberLoader;
import com.belvaza.interest.business.InterestAuditApi;
import com.belvaza.interest.business.JoinInterestHelper;
import com.belvaza.interest.business.LeaveInterestHelper;
import com.belvaza.interest.model.InterestCircleUser;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.ui.activity.BaseActivity;

import java.util.List;

/**
 * A circle's detail data, opened from its home header: introduction, member count and the first
 * members (TXQ_XQQ024), and join (with an application note when the circle reviews joins) or
 * leave. Admins see the pending-review count and open the circle's management.
 */
public class InterestDetailDataActivity extends BaseActivity {

    /**
     * Intent key of the serialized InterestDetail.
     */
    static final String EXTRA_DETAIL = "interest_detail";

    /**
     * The fields are package-private because the callbacks fill them; AdminListCallback, for
     * example, writes rows into adminLayout.
     */
    InterestDetail interestDetail;
    TextView applyCountView;
    TextView memberCountView;
    List<InterestCircleUser> memberList;
    CircleMemberAdapter memberAdapter;
    GridView memberGridView;
    Button actionButton;
    LinearLayout adminLayout;
    ModifyOnOffReceiver receiver;

    public static Intent createIntent(Context context, InterestDetail detail) {
        Intent intent = new Intent(context, InterestDetailDataActivity.class);
        intent.putExtra(EXTRA_DETAIL, detail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because getName is called on it right below.
        interestDetail = (InterestDetail) getIntent().getSerializableExtra(EXTRA_DETAIL);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        // A null introduction shows as an empty line under the name.
        info.setText(interestDetail.getName() + "\n" + (interestDetail.getIntroduce() == null ? "" : interestDetail.getIntroduce()));
        root.addView(info);
        memberCountView = new TextView(this);
        root.addView(memberCountView);
        memberGridView = new GridView(this);
        memberGridView.setNumColumns(5);
        // Five columns in a box 400 pixels high, in raw pixels.
        root.addView(memberGridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        adminLayout = new LinearLayout(this);
        adminLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(adminLayout);
        applyCountView = new TextView(this);
        applyCountView.setVisibility(View.GONE);
        root.addView(applyCountView);
        actionButton = new Button(this);
        root.addView(actionButton);
        setContentView(root);

        final long circleId = interestDetail.getId();
        // -1 means not a member, 1 means admin, and every other value is treated as a member who
        // may leave.
        if (interestDetail.getUserType() == -1) {
            // The same flag picks the label and tells joinOrReview whether the join needs a
            // review.
            actionButton.setText(interestDetail.isUserApply() ? "申请加入" : "加入兴趣圈");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JoinInterestHelper helper = new JoinInterestHelper(InterestDetailDataActivity.this);
                    helper.setJoinListener(new DetailFinishCallback(InterestDetailDataActivity.this));
                    helper.joinOrReview(circleId, interestDetail.isUserApply());
                }
            });
        } else if (interestDetail.getUserType() == 1) {
            actionButton.setText("管理兴趣圈");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(InterestManageActivity.createIntent(InterestDetailDataActivity.this, interestDetail));
                }
            });
            // Only the admin branch asks for the count; applyCountView starts hidden.
            TaskCallback callback = new ApplyNumberCallback(this);
            callback.setContext(this);
            new InterestAuditApi().loadApplyNumber(circleId, callback);
        } else {
            actionButton.setText("退出兴趣圈");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LeaveInterestHelper(InterestDetailDataActivity.this).leaveCircle(circleId,
                            new LeaveInterestHelper.LeaveListener() {
                                @Override
                                public void onLeaveResult(DefaultResResult result) {
                                    // The page closes whatever the result holds.
                                    finish();
                                }
                            });
                }
            });
        }
        // Kept in a field so onDestroy can unregister the same instance.
        receiver = new ModifyOnOffReceiver(this);
        registerReceiver(receiver, new IntentFilter("action_interest_modify_onoff"));
        new CircleAdminLoader(this).loadAdminList(circleId, new AdminListCallback(this));
        // The arguments 0 and 20 select the first members shown.
        new CircleMemberLoader(this).loadMembers(circleId, 0, 20, new CircleMemberListCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy; skipping it would leak the receiver.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
