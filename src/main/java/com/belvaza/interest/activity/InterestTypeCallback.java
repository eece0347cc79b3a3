/*
 * Handles the server's answer for one page of circle types on InterestSelectTypeActivity. It
 * appends the rows to the grid adapter and moves the lastId cursor. It then tells the grid whether
 * load-more stays on. Every outcome hides the progress view.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.model.InterestCircleTypeModle;
import com.belvaza.interest.model.InterestTypeResponseData;
import com.belvaza.utils.AppLog;

import java.util.List;

/**
 * One page of circle types: appended to the grid, the last id becomes the cursor, and a short
 * page ends load-more.
 */
class InterestTypeCallback extends TextTaskCallback {

    final InterestSelectTypeActivity activity;

    InterestTypeCallback(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseData<InterestCircleTypeModle.TypeData> createResponseData(String json) {
        // Logs the raw answer before parsing; the returned InterestTypeResponseData does the
        // parsing.
        AppLog.debug("---调用获取兴趣圈类型接口：结果=" + json);
        return new InterestTypeResponseData();
    }

    @Override
    protected void success(Object data) {
        this.activity.progressView.setVisibility(View.GONE);
        List<InterestCircleTypeModle.CircleType> rows = data == null ? null : ((InterestCircleTypeModle.TypeData) data).getRows();
        if (rows != null && rows.size() > 0) {
            this.activity.adapter.addAll(rows);
            // The last row's id is the cursor for the next request, so the rows must come in the
            // server's order.
            this.activity.lastId = rows.get(rows.size() - 1).getId();
        }
        // A page of 15 or more rows (the page size) leaves load-more on; for example 15 rows give
        // true and 12 rows give false. A null or empty answer gives false and ends paging.
        this.activity.gridView.onLoadMoreComplete(rows != null && rows.size() >= 15);
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        this.activity.progressView.setVisibility(View.GONE);
        // Failures pass true so load-more stays on and the next scroll asks for the same page
        // again; lastId is unchanged.
        this.activity.gridView.onLoadMoreComplete(true);
    }

    @Override
    public void error(RemoteAccessorException ex) {
        super.error(ex);
        this.activity.progressView.setVisibility(View.GONE);
        this.activity.gridView.onLoadMoreComplete(true);
    }
}
