/*
 * Shows the notice list. initViews loads the user's cached notices from NoticeDao, registers an
 * observer on the unread-count content provider, then starts a pull refresh. requestNotices pages
 * with currPage and pageSize, and onNoticesLoaded uses loadMode either to replace and re-cache the
 * list or to append to it. A reply goes through showReplyDialog, which stores the dialog in
 * replyDialog, and then sendReply, which reads its text, so the dialog must be opened before a
 * reply is sent. Helper objects built with this fragment reach these methods through the static
 * forwarders.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.db.NoticeDao;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.NoReadNumberObserver;
import com.belvaza.rest.entities.bbs.ReplyBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.rest.entities.notice.BbsNoticeReqData;
import com.belvaza.rest.support.ContentReporter;
import com.belvaza.ui.activity.bbs.NoticeDialog;
import com.belvaza.ui.activity.message.MessageAdapter;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.ToastUtils;

import java.util.List;

/**
 * 消息
 */
public class FragmentMessage extends BaseFragment{

    /**
     * This action is what the refresh receiver is registered for on each onShow.
     */
    public static final String REFRESH_ACTION = "ACTION_REFRESH_MESSAGE";

    private static final int PULL_REFRESH = 1;
    private static final int LOAD_MORE = 2;

    private TextView messageText;

    XListView listView;

    private NoticeDao noticeDao;

    /**
     * 上下文用户对象
     */
    private LoginUserResult loginUser;

    private int pageSize = 20;

    /**
     * The page number sent with the next request. It starts at 1 and becomes 2 when a cached page
     * has been loaded.
     */
    int currPage = 1;

    /**
     * Records which kind of load is running: PULL_REFRESH, LOAD_MORE, or -1 for none.
     * onNoticesLoaded and stopRefreshing do nothing for any other value.
     */
    int loadMode = -1;

    Handler handler = new MessageHandler(this);

    private RefreshReceiver refreshReceiver;

    /**
     * 广播接收器：接收公告刷新广播
     */
    private class RefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
           if(intent!=null && intent.getAction().equals(REFRESH_ACTION)){
           }
        }
    }

    /**
     * 给公告或评论进行回复
     * @param notice
     */
    void sendReply(final BbsNoticeInfo notice){
        // Student-circle users only get a toast. Otherwise the text comes from replyDialog, which
        // showReplyDialog must already have created. The share and comment ids are always sent,
        // and types 1, 2, 5 and 6 also send the reply's id as the sub-reply id, so those notices
        // must carry a reply object.
        if(loginUser.isStudentCircle()){
            ToastUtils.showRes(getContext(),R.string.isStudentCircle);
        }else {
            String content = replyDialog.getContent();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(getContext(), "内容不能为空");
            } else {
                ReplyBbsReqData bbsReplyReqData = new ReplyBbsReqData();
                //公告ID
                bbsReplyReqData.setShareId(notice.getShare().getId());
                //评论ID
                bbsReplyReqData.setReplyId(notice.getComment().getId());
                //回复内容
                bbsReplyReqData.setContent(content);
                //type:若当前公告是对已发公告的回复，则（子回复ID）传已发公告的回复ID
                if(notice.getType() == 1 || notice.getType() == 2
                        ||notice.getType() == 5 || notice.getType() == 6) {
                    bbsReplyReqData.setReplySubId(notice.getReply().getId());
                }
                sendRequest(bbsReplyReqData,
                        new ReplyCallback(this));
            }
        }
    }

    NoticeDialog replyDialog;

    void showReplyDialog(BbsNoticeInfo bbsNoticeInfo,int index){
        replyDialog = new NoticeDialog(getActivity());
        String replyName = "";
        // Type 0 notices are answered to the commenter; all other types are answered to the
        // replier, whose name goes into the hint.
        if(bbsNoticeInfo.getType() == 0){
            replyName = bbsNoticeInfo.getComment().getName();
            replyDialog.setHint("回复"+replyName);
        }else {
            replyName = bbsNoticeInfo.getReply().getName();
            replyDialog.setHint("回复"+replyName);
        }

        replyDialog.setCallback(new NoticeDialogCallback(this, bbsNoticeInfo));
        // After the dialog is shown, a runnable posted with a 300 ms delay scrolls the list to the
        // tapped index.
        replyDialog.show(messageText);

        //让listView的item定位在点击的位置
        new Handler().postDelayed(new ScrollToItemRunnable(this,index),300);

    }

    /**
     * These forwarders take the fragment explicitly so helper objects can call its package-private
     * methods.
     */
    static void replyTo(FragmentMessage fragment, BbsNoticeInfo notice) {
        fragment.sendReply(notice);
    }

    static void openReplyDialog(FragmentMessage fragment, BbsNoticeInfo notice, int index) {
        fragment.showReplyDialog(notice, index);
    }

    static void displayNotices(FragmentMessage fragment, List notices) {
        fragment.onNoticesLoaded(notices);
    }

   void onNoticesLoaded(List<BbsNoticeInfo> bbsNoticeInfos){
       //最新消息
       if(loadMode == PULL_REFRESH){
           noticeDao.saveNotices(loginUser.getId(),bbsNoticeInfos);
           messageAdapter.setItems(bbsNoticeInfos);
       }else if(loadMode == LOAD_MORE){
           //加载更多
           messageAdapter.appendItems(bbsNoticeInfos);
       }
   }

    MessageAdapter messageAdapter;

    private void initListView(){
        messageText = (TextView)findView(R.id.myText);
        listView = (XListView)findView(R.id.xflash_list);
        listView.setDivider(null);
        // Pull-up loading starts out disabled.
        listView.setPullLoadEnable(false);
        listView.setRefreshTime("刚刚");
        listView.setVerticalScrollBarEnabled(false);
        messageAdapter = new MessageAdapter(getContext());
        messageAdapter.setItemClickListener(new MessageItemClickListener(this));
        listView.setAdapter(messageAdapter);
        listView.setListViewListener(new MessageRefreshListener(this));
    }

    private void registerRefreshReceiver(){
        // The receiver object is reused across calls.
        if(refreshReceiver == null){
            refreshReceiver = new RefreshReceiver();
        }
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(REFRESH_ACTION);
        getActivity().registerReceiver(refreshReceiver,homeFilter);
    }

    /**
     * 请求公告信息
     */
    final void requestNotices(){
        BbsNoticeReqData bbsNoticeReqData = new BbsNoticeReqData();
        bbsNoticeReqData.setCurrPage(currPage);
        bbsNoticeReqData.setPageSize(pageSize);
        // For later pages, the id of the last shown notice is sent as lastId. For example, with 20
        // notices shown, a request for page 2 sends the id of item 19. An empty adapter sends no
        // lastId.
        if(currPage > 1){
            List<BbsNoticeInfo> bbsNoticeInfos = messageAdapter.getItems();
            if(bbsNoticeInfos!=null && bbsNoticeInfos.size() >0){
                //取列表倒数第一个元素ID作为lastid
                String lastId = bbsNoticeInfos.get(bbsNoticeInfos.size()-1).getId();
                bbsNoticeReqData.setLastId(lastId);
            }
        }
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        remoteAccessor.request(bbsNoticeReqData.getRequestMethod(),null,
                bbsNoticeReqData.toJsonString(),
                new NoticeListCallback(this));
    }

    final void stopRefreshing(){
          // Ends only the indicator that matches the current loadMode.
          if(loadMode != -1){
             switch (loadMode){
                 case PULL_REFRESH:
                     listView.stopRefresh();
                     break;
                 case LOAD_MORE:
                     listView.stopLoadMore();
                     break;
             }
          }
    }

    /**
     * 加载缓存公告列表
     */
    private void loadCachedNotices(){
       List<BbsNoticeInfo> cachedNotices =  noticeDao.getNotices(loginUser.getId());
       // A non-empty cache counts as page 1, so the next load asks for page 2. The adapter is
       // filled even when the cache is empty.
       if(cachedNotices.size() >0){
           currPage = 2;
       }
           messageAdapter.setItems(cachedNotices);
    }

   final void markCircleRead(){
       //清除公告未读数
       ContentValues values = new ContentValues();
       values.put("circle", 0);
       ContentReporter.update(values);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_comman_xlistview;
    }

    @Override
    protected void initViews() {
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        noticeDao = new NoticeDao();
        initListView();
        loadCachedNotices();
        registerNoReadObserver();

        // The cached list is shown first, and startRefresh then begins a pull refresh through the
        // list's listener.
        listView.startRefresh();
    }

    protected  void registerNoReadObserver(){
        // Observes the unread-count URI and its descendants, and noReadObserver passes changes to
        // MessageCountHandler. An empty update is then pushed through ContentReporter.
        getContext().getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true, noReadObserver);
        ContentReporter.update(new ContentValues());
    }

    public void refreshList(){
        // Before initViews the list is null, so the call does nothing.
        if(listView != null){
            listView.startRefresh();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        registerRefreshReceiver();
    }

    @Override
    public void onDestroy() {
          // The content observer is removed before the superclass teardown. The refresh receiver
          // is removed after it, and only if one was ever created.
          getContext().getContentResolver().unregisterContentObserver(noReadObserver);
        super.onDestroy();
        if(refreshReceiver!=null){
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Initialised with the instance, so it already exists when initViews registers it.
     */
    private NoReadNumberObserver noReadObserver = new NoReadNumberObserver(new MessageCountHandler(this));
}
