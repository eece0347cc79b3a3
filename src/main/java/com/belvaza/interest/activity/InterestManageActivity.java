/*
 * Builds an admin's management screen in code, with no layout file, from the InterestDetail passed
 * in the intent. The intent must carry that detail under EXTRA_DETAIL, as createIntent does; its
 * id drives every request and both list screens. Two check boxes start from the circle's flags and
 * send each change at once through modifySwitch. The pending application count is asked for as the
 * screen opens.
 */
package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatix.remote.TaskCallback;
import com.belvaza.interest.business.InterestAuditApi;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.interest.model.InterestModifySwitchReqData;
import com.belvaza.ui.activity.BaseActivity;

/**
 * An admin's management of a circle: the open and join-review switches (TXQ_XQQ013; a change is
 * broadcast as action_interest_modify_onoff), the join applications with their pending count,
 * and the gagged members.
 */
public class InterestManageActivity extends BaseActivity {

    static final String EXTRA_DETAIL = "interest_detail";

    InterestDetail interestDetail;
    TextView applyCountView;
    CheckBox openSwitch;
    CheckBox applySwitch;

    public static Intent createIntent(Context context, InterestDetail detail) {
        Intent intent = new Intent(context, InterestManageActivity.class);
        intent.putExtra(EXTRA_DETAIL, detail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interestDetail = (InterestDetail) getIntent().getSerializableExtra(EXTRA_DETAIL);
        // Final so the anonymous listeners below can capture it; every request and opened list
        // uses this one id.
        final long circleId = interestDetail.getId();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        openSwitch = new CheckBox(this);
        openSwitch.setText("公开兴趣圈（非成员可看帖子）");
        // The initial state is set before the listener is attached, so opening the screen sends no
        // change request; attaching first would fire modifySwitch for the starting value.
        openSwitch.setChecked(interestDetail.isOpen());
        openSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the open flag is passed; apply stays null, which tells the request and
                // ModifySwitchCallback which switch changed.
                modifySwitch(circleId, isChecked, null);
            }
        });
        root.addView(openSwitch);
        applySwitch = new CheckBox(this);
        applySwitch.setText("加入需要审核");
        applySwitch.setChecked(interestDetail.isUserApply());
        applySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the open switch: open stays null and only the join-review flag is
                // sent.
                modifySwitch(circleId, null, isChecked);
            }
        });
        root.addView(applySwitch);
        Button applyButton = new Button(this);
        applyButton.setText("加入申请");
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(InterestApplyListActivity.createIntent(InterestManageActivity.this, circleId));
            }
        });
        root.addView(applyButton);
        // Starts hidden; the pending count is requested at the end of onCreate with
        // ManageApplyCountCallback, which holds this activity.
        applyCountView = new TextView(this);
        applyCountView.setVisibility(View.GONE);
        root.addView(applyCountView);
        Button gagButton = new Button(this);
        gagButton.setText("禁言名单");
        gagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(InterestGagUserListActivity.createIntent(InterestManageActivity.this, circleId));
            }
        });
        root.addView(gagButton);
        setContentView(root);
        TaskCallback callback = new ManageApplyCountCallback(this);
        callback.setContext(this);
        new InterestAuditApi().loadApplyNumber(circleId, callback);
    }

    /**
     * One request per toggle, sent at once with no debounce, so quick toggling sends several
     * requests in order. The Boolean arguments are boxed so that null can mark the switch left
     * unchanged; ModifySwitchCallback gets the same pair.
     */
    void modifySwitch(long circleId, Boolean open, Boolean apply) {
        InterestModifySwitchReqData req = new InterestModifySwitchReqData();
        req.setCircleId(circleId);
        req.setOpen(open);
        req.setUserApply(apply);
        TaskCallback callback = new ModifySwitchCallback(this, open, apply);
        callback.setContext(this);
        getRemoteAccessor().executeAsync(req.getRequestMethod(), null, req.toJsonString(), callback);
    }
}
