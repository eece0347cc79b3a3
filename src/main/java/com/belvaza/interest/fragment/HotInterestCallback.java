/*
 * Handles the response to the hot-circle page request for a FragmentInterest: it stores the
 * returned page number in the fragment's hotPage and fills the fragment's adapter. success casts
 * the parsed result and passes it to handleResult. error, failed and isServerFailed each log and
 * post a load status to the fragment's handler. The status depends on hotPage, so handleResult
 * posts it before it overwrites hotPage. The callback reads and writes the fragment's hotPage,
 * hotPageSize, adapter and interestListView directly.
 */
package com.belvaza.interest.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.model.HotInterestResponseData;
import com.belvaza.interest.model.HotInterestResult;
import com.belvaza.utils.AppLog;

import java.util.List;

class HotInterestCallback extends TextTaskCallback {

    final FragmentInterest interest;

    HotInterestCallback(FragmentInterest fragment)
    {
        this.interest = fragment;
    }

    /**
     * Posts message 2 once hotPage is above 0 and message 0 otherwise; the fragment's handler
     * gives those numbers their meaning.
     */
    private void sendLoadStatus()
    {
        if (this.interest.hotPage > 0)
            this.interest.handler.sendEmptyMessage(2);
        else
            this.interest.handler.sendEmptyMessage(0);
    }

    protected void handleResult(HotInterestResult result)
    {
        AppLog.log("---加载热门兴趣圈成功---");
        // This runs before hotPage is replaced, so the status reflects the page held before this
        // response.
        sendLoadStatus();

        if ((result != null))
        {
            this.interest.hotPage = result.getCurrPage();
            if (result.getRows() != null)
            {
                this.interest.adapter.setShowNoMoreFooter(false);
                // 第一页
                if (this.interest.hotPage == 1)
                {
                    this.interest.adapter.clearItems();
                    // A full first page goes through takeRowsOfThree, and a shorter one is added
                    // as it is. With hotPageSize 9, nine rows go through takeRowsOfThree, while
                    // five rows are added unchanged.
                    if (result.getRows().size() >= this.interest.hotPageSize)
                    	this.interest.adapter.addItems(this.interest.takeRowsOfThree(result
                                .getRows()));
                    else
                    	this.interest.adapter.addItems(result.getRows());
                }
                else
                {
                    // Later pages go through the fragment's mergeInterests and are appended, not
                    // swapped in for the list.
                    List interestItems = this.interest.mergeInterests(
                            result.getRows());
                    this.interest.adapter.addItems(interestItems);
                }

                // 数目少于每页条数则该页面为最后一页
                if (result.getRows().size() < this.interest.hotPageSize)
                {
                    this.interest.interestListView.setPullLoadEnable(false);
                    // The footer is shown only when the adapter holds data, so an empty first page
                    // gets no footer.
                    if (this.interest.adapter.getDataCount() > 0)
                    	this.interest.adapter.setShowNoMoreFooter(true);
                }
                else if (this.interest.hotPage == 1)
                    this.interest.interestListView.setPullLoadEnable(true);

                this.interest.adapter.notifyDataSetChanged();
                return;
            }

        }
        // Reached when the result or its rows are null: pull-load is switched back on and the
        // adapter is left untouched.
        this.interest.interestListView.setPullLoadEnable(true);
    }

    @Override
    protected ResponseData<HotInterestResult> createResponseData(String response)
    {
        AppLog.log("---加载热门兴趣圈结果：" + response);
        return new HotInterestResponseData();
    }

    @Override
    public void error(RemoteAccessorException exception)
    {
        super.error(exception);
        AppLog.log("---加载热门兴趣圈error:" + exception.getMessage());
        sendLoadStatus();
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        AppLog.log("---加载热门兴趣圈faile：" + message);
        sendLoadStatus();
    }

    @Override
    public boolean isServerFailed()
    {
        // The status is posted each time this is queried, before the base class answers.
        sendLoadStatus();
        return super.isServerFailed();
    }

    @Override
    protected void success(Object result)
    {
        handleResult((HotInterestResult) result);
    }
}
