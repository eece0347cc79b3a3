/*
 * Shows report, shield-post, shield-publisher and cancel options and forwards the tapped one to a
 * ReportDialogListener. The views are bound in onCreate. The listener is optional: without
 * setListener, the dialog just closes on any tap.
 */
package com.belvaza.bbs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.belvaza.ui.widget.BaseDialog;

public class BbsReportDialog extends BaseDialog implements View.OnClickListener {

    private TextView reportView;

    private TextView shieldBbsView;

    private TextView shieldPublisherView;

    private TextView cancelView;

    private ReportDialogListener listener;

    public BbsReportDialog(Context context) {
        super(context);
    }

    public void setListener(ReportDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Dismisses first for every option, including cancel, then calls the matching callback, so
     * onCancel runs after the dialog is already closed.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_report_bbs:
                if (listener != null) {
                    listener.onReport();
                }
                break;
            case R.id.tv_shield_bbs:
                if (listener != null) {
                    listener.onShieldBbs();
                }
                break;
            case R.id.tv_shield_publisher:
                if (listener != null) {
                    listener.onShieldPublisher();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bbs_dialog_bbs_operate);
        // Each option view is looked up in the inflated layout and routed to onClick.
        reportView = (TextView) findView(R.id.tv_report_bbs);
        reportView.setOnClickListener(this);
        shieldBbsView = (TextView) findView(R.id.tv_shield_bbs);
        shieldBbsView.setOnClickListener(this);
        shieldPublisherView = (TextView) findView(R.id.tv_shield_publisher);
        shieldPublisherView.setOnClickListener(this);
        cancelView = (TextView) findView(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
    }

    /**
     * All four callbacks default to empty, so a host overrides only what it handles; onCancel lets
     * it react to an explicit cancel tap.
     */
    public static abstract class ReportDialogListener {
        protected void onReport() {
        }

        protected void onShieldBbs() {
        }

        protected void onShieldPublisher() {
        }

        protected void onCancel() {
        }
    }

}
