/*
 * Shows the operations on a post in its detail screen, binds each option to an OperateListener
 * callback and hides the options that don't apply. Visibility is decided from the post data and
 * from the logged-in user fetched from the bean factory. The host can narrow it further through
 * updateForTopType and setCancelTopVisible. Apart from the cancel-top option, these checks only
 * ever hide options, so later calls can remove choices but cannot restore them.
 */
package com.belvaza.bbs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.BaseDialog;

/**
 * 帖子详情中的 操作帖子的弹出框
 */

public class BbsOperateDialog extends BaseDialog implements View.OnClickListener {

    private TextView chatView;

    private TextView deleteView;

    private TextView warnView;

    private TextView copyView;

    private TextView cancelView;

    private TextView shieldBbsView;

    private TextView shieldUserView;

    private TextView cancelTopView;
    /**
     * The post shown in the dialog; its author id, whitelist flag and top counters decide which
     * options stay visible.
     */
    private BbsInfoResult bbsInfo;

    private OperateListener listener;

    public BbsOperateDialog(Context context, OperateListener listener,
                            BbsInfoResult info) {
        super(context);
        this.listener = listener;
        this.bbsInfo = info;
    }

    /**
     * Runs from onCreate, so every view field is null until the dialog has been created; the
     * public visibility methods rely on this having happened.
     */
    private void bindViews() {
        chatView = (TextView) findView(R.id.tvChat);
        chatView.setOnClickListener(this);
        warnView = (TextView) findView(R.id.tvWarn);
        warnView.setOnClickListener(this);
        deleteView = (TextView) findView(R.id.tvDel);
        deleteView.setOnClickListener(this);
        copyView = (TextView) findView(R.id.tvCopy);
        copyView.setOnClickListener(this);
        cancelView = (TextView) findView(R.id.tvCancel);
        cancelView.setOnClickListener(this);
        shieldBbsView = (TextView) findView(R.id.tvShieldBbs);
        shieldBbsView.setOnClickListener(this);
        shieldUserView = (TextView) findView(R.id.tvShieldUser);
        shieldUserView.setOnClickListener(this);
        cancelTopView = (TextView) findView(R.id.tvCancelTopBbs);
        cancelTopView.setOnClickListener(this);
        refreshVisibility();
    }

    public void refreshVisibility() {
        LoginUserResult user = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        // The author sees delete but not chat, report or shield; anyone else loses delete.
        if (bbsInfo.getUserId() == user.getId()) {
            chatView.setVisibility(View.GONE);
            warnView.setVisibility(View.GONE);
            shieldBbsView.setVisibility(View.GONE);
            shieldUserView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        if (bbsInfo != null) {
            // A whitelisted post also hides report and both shield options, whoever is viewing.
            boolean iswhite = bbsInfo.getIsShieldWhite();
            if (iswhite) {
                warnView.setVisibility(View.GONE);
                shieldBbsView.setVisibility(View.GONE);
                shieldUserView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Type 0 hides report and both shields only when any of the all, hot or school top counters is
     * above zero. Type 2 hides both shields regardless of the counters. Any other type changes
     * nothing.
     */
    public void updateForTopType(int type) {
        if (type == 0) { // 帖子置顶后 不能举报、屏蔽帖子、屏蔽发帖人
            if (bbsInfo.getAllTop() > 0 || bbsInfo.getHotTop() > 0
                    || bbsInfo.getSchoolTop() > 0) {
                warnView.setVisibility(View.GONE);
                shieldBbsView.setVisibility(View.GONE);
                shieldUserView.setVisibility(View.GONE);
            }

        } else if (type == 2) {// 不能屏蔽帖子、屏蔽发帖人
            shieldBbsView.setVisibility(View.GONE);
            shieldUserView.setVisibility(View.GONE);
        }
    }

    /**
     * Every callback has an empty default, so hosts override only the options they handle.
     */
    public static abstract class OperateListener {
        protected void onChat() {
        }

        protected void onDelete() {
        }

        protected void onWarn() {
        }

        protected void onCopy() {
        }

        protected void onShieldBbs() {
        }

        protected void onShieldUser() {
        }

        protected void onCancelTop() {
        }
    }

    /**
     * The cancel-top option is the only one this dialog can make visible again.
     */
    public void setCancelTopVisible(boolean visible) {
        if (visible) {
            cancelTopView.setVisibility(View.VISIBLE);
        } else {
            cancelTopView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the chosen callback runs, so a callback that opens another
        // dialog does so after this one is dismissed.
        dismiss();
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvChat:
                if (listener != null)
                    listener.onChat();
                break;
            case R.id.tvDel:
                if (listener != null)
                    listener.onDelete();
                break;
            case R.id.tvWarn:
                if (listener != null)
                    listener.onWarn();
                break;
            case R.id.tvCopy:
                if (listener != null)
                    listener.onCopy();
                break;
            case R.id.tvShieldBbs:
                if (listener != null) {
                    listener.onShieldBbs();
                }
                break;
            case R.id.tvShieldUser:
                if (listener != null) {
                    listener.onShieldUser();
                }
                break;
            case R.id.tvCancelTopBbs:
                if (listener != null) {
                    listener.onCancelTop();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bbs_dialog_bbsdetail_operate);
        bindViews();
    }

}
