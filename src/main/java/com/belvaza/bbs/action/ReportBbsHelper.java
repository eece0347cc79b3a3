/*
 * Reports a post or a comment in two steps. reportBbs or reportComment fills a new
 * ReportBbsReqData in reportData and shows a list of reasons from R.array.report_list. Picking a
 * reason makes ReportItemClickListener set the description and call submitReport. submitReport
 * sends the request with a ReportCallback, which shows a toast on success.
 */
package com.belvaza.bbs.action;

import android.app.AlertDialog;
import android.content.Context;

import com.drarara.fjykt.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.rest.entities.bbs.ReportBbsReqData;
import com.belvaza.utils.AppLog;

/**
 * 举报帖子
 * <ol>
 * <li>主动调用{@link #reportBbs(Long)}或{@link #reportComment(Long, Long)}, 显示举报对话框</li>
 * <li>选择后提交举报</li>
 * </ol>
 */
public class ReportBbsHelper {

    Context context;

    /**
     * Shared with ReportItemClickListener. Each report call replaces it, so a dialog answered
     * after a second call submits the later request.
     */
    ReportBbsReqData reportData;

    public ReportBbsHelper(Context context) {
        this.context = context;
    }

    private void showReportDialog() {
        String[] items = context.getResources().getStringArray(R.array.report_list);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new ReportItemClickListener(this, items));
        builder.show();
    }

    final void submitReport() {
        AppLog.debug("---调用举报接口  入参：" + reportData.toJsonString());
        RemoteAccessor accessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);

        TaskCallback callback = new ReportCallback(this);
        // The callback gets the same context, so ReportCallback can show its toast on this screen.
        callback.setContext(context);
        accessor.request(reportData.getRequestMethod(), null, reportData.toJsonString(), callback);
    }

    /**
     * 举报贴子
     *
     * @param shareId 分享的ID
     */
    public void reportBbs(Long shareId) {
        reportData = new ReportBbsReqData();
        reportData.setType(ReportBbsReqData.ReportType.bbs);
        reportData.setShareId(shareId);
        // A post report has no comment, so the reply id is sent as 0.
        reportData.setShareReplyId(0L);

        showReportDialog();
    }

    /**
     * 举报贴子评论
     *
     * @param shareId      分享的ID
     * @param shareReplyId 评论ID
     */
    public void reportComment(Long shareId, Long shareReplyId) {
        reportData = new ReportBbsReqData();
        reportData.setType(ReportBbsReqData.ReportType.comment);
        reportData.setShareId(shareId);
        reportData.setShareReplyId(shareReplyId);

        showReportDialog();
    }
}
