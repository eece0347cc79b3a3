/*
 * Shows one user's home page: a profile header and that user's posts in a pull-to-refresh list,
 * loaded one page at a time. onCreate reads the user id and the read-only flag, builds the views,
 * the chat presenter and the adapter, then calls refreshList. refreshList first loads user info
 * through UserInfoCallback; after a friendship check, UserInfoRefreshCallback resets pageIndex and
 * calls loadBbsList, and loadMore fetches further pages. Changing the avatar or cover runs
 * pickPhoto, onActivityResult, cropImage and uploadPic, linked by the shared pendingPicType and
 * cropOutputPath fields. Scrolling fades the title bar in, and friend actions report back through
 * the FriendshipManageView methods.
 */
package com.belvaza.bbs.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarara.fjykt.R;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.SdcardUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.basebusiness.business.HeadPicManager;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.bbs.adapter.BbsAdapter;
import com.belvaza.bbs.dialog.UserMenuDialog;
import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.friend.FriendOperations;
import com.belvaza.imnew.presenter.impl.ChatPresenter;
import com.belvaza.imnew.view.FriendshipManageView;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.rest.entities.UpLoadImageResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsUserInfoRequest;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.MyBbsListReqData;
import com.belvaza.rest.entities.profile.UploadFileReqData;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.ui.widget.AddFriendView;
import com.belvaza.ui.widget.CommonDialog;
import com.belvaza.utils.AppLog;
import com.belvaza.utils.UploadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.content.FileBody;

public class HomePageActivity extends BaseActivity implements FriendshipManageView {

    /**
     * Receives the int that checkFriendship produces. UserInfoRefreshCallback passes it on as the
     * friend state, and updateOwnerState shows the more button when it is 1.
     */
    interface PositionCallback {
        void onPositionResult(int i);
    }

    /**
     * Same text as the literal action that sendPicUpdateBroadcast sends; change both together.
     */
    public static final String ACTION_IMAGE_UPDATE_PIC = "IMAGE_UPDATE_PIC";
    public static final String EXTRA_IMAGE_URL = "IMAGE_UPDATE_PIC_IMAGE_URL";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_ALBUM = 115;
    public static final int REQUEST_CODE_AVATAR_PICK = 1111;
    public static final int REQUEST_CODE_CAMERA = 116;
    public static final int REQUEST_CODE_COVER_PICK = 1112;
    public static final int REQUEST_CODE_CROP = 117;
    /**
     * Same value as REQUEST_CODE_CROP, so a cover crop result matches the REQUEST_CODE_CROP branch
     * first. Both branches upload cropOutputPath, and pendingPicType tells avatar and cover apart.
     */
    public static final int REQUEST_CODE_CROP_COVER = 117;
    /**
     * pickPhoto stores one of these two types in pendingPicType and uses it as the crop file name,
     * e.g. <sdcard>/userPic.jpg. uploadPic also sends it as the upload type.
     */
    public static final String USER_PIC_TYPE = "userPic";
    public static final String USER_COVER_TYPE = "userCover";
    /**
     * Values of loadMode: refreshList sets MODE_REFRESH and loadMore sets MODE_LOAD_MORE.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOAD_MORE = 1;
    /**
     * Number of posts requested per page by loadBbsList.
     */
    private static final int PAGE_SIZE = 10;

    public static final String EXTRA_USER_FLAG="user_flag";
    public static final String EXTRA_FLAG="flag";
    /**
     * Same key as the "user_id" literal used by openUserHome and onCreate.
     */
    public static final String EXTRA_USER_ID = "user_id";
    CommonDialog deleteDialog;
    private ImageView moreButton;

    private View statusBar;
    TextView titleView;
    /**
     * Id of the user whose page is shown; -1 when the launching intent has no "user_id" extra.
     */
    long userId;
    BbsAdapter bbsAdapter;
    /**
     * Crop target file set by pickPhoto. The crop activity writes here, and uploadPic later reads
     * the same path.
     */
    String cropOutputPath;

    LoginUserResult loginUser;

    /**
     * USER_PIC_TYPE or USER_COVER_TYPE, depending on which picture is being replaced; it must
     * survive from pickPhoto until uploadPic runs.
     */
    String pendingPicType;
    /**
     * 1-based page number sent by loadBbsList; UserInfoRefreshCallback resets it to 1 on a full
     * refresh.
     */
    int pageIndex = 1;
    /**
     * Sent with the request only for pages after the first.
     */
    long lastId;
    PullToRefreshListView listView;
    LinearLayout headerLayout;
    ProgressBar progressBar;
    CommonDialog addFriendDialog;
    /**
     * Remark used by onFriendStatusChanged when the status is unknown and a friend request is
     * sent.
     */
    String pendingMessage;
    protected ProgressDialog progressDialog;
    /**
     * One-entry option lists for showChoiceDialog.
     */
    String[] coverOptions = new String[]{"更换个人主页封面"};
    String[] avatarOptions = new String[]{"更换头像"};
    int loadMode;
    FriendOperations chatManager;
    private RelativeLayout titleLayout;
    private ImageView backButton;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);
    /**
     * When true, updateOwnerState shows the more button for result 1 but returns before giving it
     * a click listener.
     */
    boolean isReadOnly = false; // 是否是只读

    /**
     * Turns a queued asynchronous post into a list entry. The temporary id serves as the id, time
     * and update time, the top flags and reply count are 0, and author details come from the
     * stored user info. setUserId runs twice, and the later call with the page's userId is the
     * value that stays. Failure state and message are copied only for failed items.
     */
    private BbsInfoResult buildPendingBbs(AsynPublishBbs.AsynPublishBbsItem item) {
        LoginUserResult mUserInfo = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getUserInfo();
        BbsInfoResult bbs = new BbsInfoResult();
        bbs.setId(item.getTempId());
        bbs.setContent(item.getReqData().getContent());
        bbs.setAllTop(0);
        bbs.setSchoolTop(0);
        bbs.setHotTop(0);
        bbs.setUserId(mUserInfo.getId());
        bbs.setCustomAvatar(true);
        bbs.setVip(mUserInfo.getVip());
        bbs.setName(mUserInfo.getNickname());
        bbs.setSchoolName(mUserInfo.getCustomName_());
        bbs.setIsAsyncPublishBbs(true);
        bbs.setTime(String.valueOf(item.getTempId()));
        bbs.setUpdateTime(String.valueOf(item.getTempId()));
        bbs.setReply(Long.parseLong("0"));
        bbs.setSex(mUserInfo.getSex());
        bbs.setIcon(mUserInfo.getCustomPicPath());
        bbs.setTopicString(item.getReqData().getTopics());
        bbs.setSeeScope(item.getReqData().getShareTo());
        bbs.setImagePath((ArrayList) item.getReqData().getImgPath());
        bbs.setUserId(userId);
        if (item.isFailure()) {
            bbs.setIsAsyncPublishFailed(true);
            bbs.setAsyncPublishFailesMsg(item.getFailureMsg());
        }
        return bbs;
    }

    /**
     * type goes to UserInfoCallback: 1 reloads posts from page 1 after the friendship check; any
     * other value only retitles and redraws the adapter.
     */
    private void loadUserInfo(int type) {
        BbsUserInfoRequest param = new BbsUserInfoRequest();
        param.setUserId(userId);
        getRemoteAccessor().execute(param.getRequestMethod(), null, param.toJsonString(), new UserInfoCallback(this, type));
    }

    /**
     * Records which picture is changing and where the crop should write, then opens the selector
     * limited to one image. The result comes back to onActivityResult under requestCode.
     */
    void pickPhoto(int requestCode, String type) {
        pendingPicType = type;
        cropOutputPath = SdcardUtils.getSdcardPath() + File.separator + type + ".jpg";
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.putExtra("BUNDLE_KEY_MAXSIZES", 1);
        startActivityForResult(intent, requestCode);
    }

    public static void openUserHome(Context context, long userId) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * true gives an opaque title bar with dark icons, for when the cover has scrolled away. false
     * gives a transparent bar over the cover with white icons and a transparent status bar spacer.
     */
    private void applyTitleTheme(boolean black) {
        if (black) {
            backButton.setImageResource(R.drawable.common_icon_back_black);
            moreButton.setImageResource(R.drawable.common_icon_menu_black);
            // Dark icons go on a white status bar only from API 23. Older versions get gray.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBar.setBackgroundColor(Color.WHITE);
            } else {
                statusBar.setBackgroundColor(Color.GRAY);
            }
            titleLayout.setBackgroundResource(R.color.title_bg);
            StatusBarUtils.setStatusBarTranslucent(this, true);
            return;
        }
        statusBar.setBackgroundColor(Color.TRANSPARENT);
        backButton.setImageResource(com.belvaza.zbar.R.drawable.common_icon_back_white);
        moreButton.setImageResource(R.drawable.common_icon_menu_while);
        titleLayout.setBackgroundColor(Color.TRANSPARENT);
        StatusBarUtils.setStatusBarTranslucent(this, false);
    }

    void showUserMenu(BbsUserInfoResult userInfo) {
        UserMenuDialog dialog = new UserMenuDialog(this);
        dialog.setListener(new UserMenuListener(this, dialog, userInfo));
        dialog.show();
    }

    /**
     * alpha runs from 0 to 255 and drives both the header background and the black title text, so
     * 0 hides both and 255 shows them fully.
     */
    private void setTitleAlpha(int alpha) {
        headerLayout.getBackground().setAlpha(alpha);
        titleView.setTextColor(Color.argb(alpha, 0, 0, 0));
    }

    /**
     * The header starts invisible and the more button starts gone; updateOwnerState reveals the
     * button later. The status bar spacer takes the system status bar height from API 21, matching
     * the full-screen layout set in onCreate, and is hidden on older versions.
     */
    private void initViews() {
        listView = (PullToRefreshListView) findView(R.id.listview_interest_home);
        listView.setLastUpdatedLabel("");
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnScrollListener(new ScrollListener(this));
        headerLayout = (LinearLayout) findView(R.id.layout_header);
        headerLayout.setVisibility(View.INVISIBLE);
        titleLayout = (RelativeLayout) findView(R.id.layout_title);
        statusBar = findView(R.id.status);
        backButton = (ImageView) findView(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener(this));
        titleView = (TextView) findView(R.id.tv_title);
        titleView.setOnClickListener(new TitleClickListener(this));
        moreButton = (ImageView) findView(R.id.iv_detail);
        moreButton.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            statusBar.setVisibility(View.GONE);
        }
        progressBar = (ProgressBar) findView(R.id.progressBar);
        setTitleAlpha(0);
    }

    /**
     * The selector returns a JSON array of objects with a "path" key; e.g. [{"path":"/a.jpg"}]
     * yields ["/a.jpg"].
     */
    private List<String> parseImagePaths(String result) {
        JSONArray arrays = JSON.parseArray(result);
        List<String> picPaths = new ArrayList();
        for (int i = 0; i < arrays.size(); i++) {
            picPaths.add(arrays.getJSONObject(i).getString("path"));
        }
        return picPaths;
    }

    /**
     * Both actions are handled by UpdateReceiver.
     */
    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE_DELETE_BBS");
        filter.addAction("ACTION_UPDATE_MYPROFILE");
        registerReceiver(updateReceiver, filter);
    }

    /**
     * Starts with user info rather than the post list; the list load follows once the friendship
     * check has finished.
     */
    final void refreshList() {
        loadMode = MODE_REFRESH;
        progressBar.setVisibility(View.VISIBLE);
        listView.setLastUpdatedLabel("");
        loadUserInfo(1);
    }

    final void sendMessage(String id) {
        chatManager.getFriendInfo(id);
    }

    /**
     * Requests the current pageIndex; this method does not advance it.
     */
    final void loadMore() {
        loadMode = MODE_LOAD_MORE;
        loadBbsList();
    }

    /**
     * Null or empty paths are ignored; otherwise the viewer opens on the single image.
     */
    final void previewImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            ImageViewPagerActivity.start(this, 0, new String[]{path});
        }
    }

    /**
     * Example: pageIndex 1 sends page 1, size 10 and no lastId; pageIndex 3 sends page 3, size 10
     * and lastId.
     */
    final void loadBbsList() {
        MyBbsListReqData param = new MyBbsListReqData();
        param.setCurrPage(pageIndex);
        param.setPageSize(PAGE_SIZE);
        param.setUserId(userId);
        if (pageIndex > 1) {
            param.setLastId(lastId);
        }
        getRemoteAccessor().execute(param.getRequestMethod(), null, param.toJsonString(), new BbsListCallback(this));
    }

    /**
     * Goes through runOnUiThread so request callbacks can call it whatever thread they run on.
     */
    final void stopRefreshing() {
        runOnUiThread(new StopRefreshRunnable(this));
    }

    /**
     * The id test does not depend on the item, so on another user's page no queued item is added
     * at all.
     */
    final void addPendingBbs() {
        for (AsynPublishBbs.AsynPublishBbsItem item : AsynPublishBbs.getInstance().getAllItems()) {
            // Posts still publishing (or failed) are the signed-in user's own: shown on that page.
            if (userId == loginUser.getId()) {
                bbsAdapter.add(buildPendingBbs(item));
            }
        }
    }

    /**
     * Sends no extras; EXTRA_IMAGE_URL is not set here.
     */
    final void sendPicUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("IMAGE_UPDATE_PIC");
        sendBroadcast(intent);
    }

    final void openChat() {
        WXChatActivity.start(this, String.valueOf(userId));
    }

    /**
     * The dialog and its AddFriendView are created once and reused, so later calls show the same
     * view and listeners.
     */
    final void showAddFriendDialog() {
        if (addFriendDialog == null) {
            addFriendDialog = new CommonDialog(this);
            AddFriendView addFriendView = new AddFriendView(this);
            addFriendDialog.setCustomView(addFriendView);
            addFriendDialog.setNegativeButton("取消", new AddFriendCancelListener(this));
            addFriendDialog.setPositiveButton("确定", new AddFriendConfirmListener(this, addFriendView));
        }
        addFriendDialog.show();
    }

    /**
     * Reads the platform's status_bar_height dimension; returns 0 if the resource is not found.
     */
    public int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Returns null when building or sending the upload throws, so callers must handle a null
     * result.
     */
    protected UpLoadImageResult uploadImage(String targetImagePath, String fileName, String type) {
        UpLoadImageResult res = null;
        try {
            UploadFileReqData uploadFileReqData = new UploadFileReqData();
            uploadFileReqData.setName(fileName);
            uploadFileReqData.setType(type);
            uploadFileReqData.setFile(new FileBody(new File(targetImagePath), "image/*"));
            res = UploadUtils.uploadFile(uploadFileReqData);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Example: result 1 with isReadOnly false gives a visible button with MoreClickListener;
     * result 1 with read-only gives a visible button without a new listener. Any other result
     * hides the button but still attaches the listener.
     */
    protected void updateOwnerState(int result, BbsUserInfoResult userInfo) {
        if (result == 1) {
            moreButton.setVisibility(View.VISIBLE);

            if (isReadOnly) {
                return;
            }
        } else {
            moreButton.setVisibility(View.INVISIBLE);
        }
        moreButton.setOnClickListener(new MoreClickListener(this, userInfo));
    }

    /**
     * The chosen item goes to ChoiceItemClickListener together with requestCode and type.
     */
    public void showChoiceDialog(int requestCode, String type, String[] options) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setItems(options, new ChoiceItemClickListener(this, requestCode, type));
        dialog.show();
    }

    /**
     * An unknown status sends a friend request carrying pendingMessage. Success marks the
     * adapter's friend state as 1 and redraws. Every other status only shows a toast.
     */
    @Override
    public void onFriendStatusChanged(TIMFriendStatus status) {
        Log.w("11111111111", "status=" + status);
        switch (status) {
            case TIM_FRIEND_STATUS_UNKNOWN:
                sendMessageToUser(String.valueOf(userId), pendingMessage);
                return;
            case TIM_FRIEND_STATUS_SUCC:
                showShortToast(getResources().getString(R.string.add_friend_added));
                bbsAdapter.setFriendState(1);
                bbsAdapter.notifyDataSetChanged();
                return;
            case TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD:
                showShortToast(getResources().getString(R.string.add_friend_refuse_all));
                return;
            case TIM_ADD_FRIEND_STATUS_IN_OTHER_SIDE_BLACK_LIST:
                showShortToast(getResources().getString(R.string.add_friend_to_blacklist));
                return;
            case TIM_ADD_FRIEND_STATUS_PENDING:
                showShortToast(getResources().getString(R.string.add_friend_succeed));
                return;
            default:
                showShortToast(getResources().getString(R.string.add_friend_error));
                return;
        }
    }

    @Override
    public void onFriendStatusText(TIMFriendStatus status, String text) {
    }

    /**
     * Sets friend state 2 and redraws, whatever status is passed in.
     */
    @Override
    public void onFriendDeleted(TIMFriendStatus status) {
        showShortToast("删除成功");
        bbsAdapter.setFriendState(2);
        bbsAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the cached login user's avatar path, saves it to ApplicationPreference, then
     * refreshes the head picture through HeadPicManager.
     */
    public void onAvatarUploaded(UpLoadImageResult value) {
        System.out.print("***********头像上传后刷新" + value.getCustomPicPath() + "\n");
        loginUser.setCustomPicPath(value.getCustomPicPath());
        BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).setUserInfo(loginUser);
        new HeadPicManager(this).updateHeadPic();
    }

    /**
     * The dialog is reused, but the message and both buttons are set again on each call, so the
     * shown name is always the current one.
     */
    protected void showDeleteDialog(final BbsUserInfoResult userInfo) {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog(this);
        }
        deleteDialog.setCancelable(true);
        deleteDialog.setMessageVisible(true);
        deleteDialog.setMessage("你确定要删除 " + userInfo.getNickName() + "？");
        deleteDialog.setCancelVisible(true);
        deleteDialog.setNegativeButton("再看看", new DeleteCancelListener(this));
        deleteDialog.setPositiveButton("确定", new DeleteConfirmListener(this));
        deleteDialog.show();
    }

    /**
     * picPath is used as a format pattern with the sdcard directory and pendingPicType as
     * arguments; a plain path with no % specifiers comes back unchanged. The loading text is
     * chosen by reference comparison with the two type constants. An empty type is uploaded as
     * USER_PIC_TYPE.
     */
    protected void uploadPic(String picPath) {
        if (picPath != null) {
            String savePicPath = String.format(picPath, new Object[]{SdcardUtils.getSdcardPath() + File.separator, pendingPicType});
            File picData = new File(savePicPath);
            if (pendingPicType == USER_PIC_TYPE) {
                showLoading("正在上传头像...");
            } else if (pendingPicType == USER_COVER_TYPE) {
                showLoading("正在上传封面图...");
            }
            new UploadPicTask(this).execute(new String[]{picData.getPath(), picData.getName(), StringUtils.isEmpty(pendingPicType) ? USER_PIC_TYPE : pendingPicType});
        }
    }

    /**
     * Builds the system crop intent. Aspect ratio is set only when both outputX and outputY are
     * above 0, and the pixel size only when both outWidth and outHeight are. The image goes to
     * outputPath instead of coming back in the result. E.g. avatar (1,1,0,0) gives a square crop
     * of any size; cover (720,345,720,345) gives exactly 720×345.
     */
    public void cropImage(String srcPath, int outputX, int outputY, int outWidth, int outHeight, String outputPath, int requestCode) {
        Uri inputUri = Uri.fromFile(new File(srcPath));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("aspectX", outputX);
            intent.putExtra("aspectY", outputY);
        }
        if (outWidth > 0 && outHeight > 0) {
            intent.putExtra("outputX", outWidth);
            intent.putExtra("outputY", outHeight);
        }
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        if (!TextUtils.isEmpty(outputPath)) {
            intent.putExtra("output", Uri.fromFile(new File(outputPath)));
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Fetches the whole friend list from the TIM SDK; FriendListCallback turns it into the int
     * passed to callback for id.
     */
    public void checkFriendship(String id, PositionCallback callback) {
        TIMFriendshipManager.getInstance().getFriendList(new FriendListCallback(this, callback, id));
    }

    /**
     * Asks chatManager to add id as a friend with remark as the message and empty strings for the
     * other two fields.
     */
    public void sendMessageToUser(String id, String remark) {
        chatManager.addFriendWithDetails(id, remark, "", "");
    }

    /**
     * Dismisses any dialog already showing, so at most one is open. Touching outside never cancels
     * it; the back key does only if cancelable is true.
     */
    protected void showProgress(String message, boolean cancelable) {
        dismissProgress();
        this.progressDialog = ProgressDialog.show(this, null, message, true, true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(cancelable);
    }

    /**
     * While the first row is visible, alpha grows with how far the tagged header view has scrolled
     * up, relative to the image height minus the title bar height. E.g. image 300px, bar 100px,
     * top -100 gives 100/200×255 = 127.5, so 127 and the transparent theme. A top of -250 gives
     * about 318, which is 255 or more, so the bar is opaque and dark. If the tag is not found,
     * nothing changes.
     */
    public void updateTitleByScroll() {
        if (listView.getFirstVisiblePosition() == 0) {
            View view = listView.findViewWithTag("interest_info");
            if (view != null) {
                AppLog.debug("HomepageActivity:" + view.getClass().getName());
                float imageHeight = getResources().getDimension(R.dimen.homepage_image_height);
                float alpha = -view.getTop() / (imageHeight - headerLayout.getHeight()) * 255.0f;
                if (alpha < 255.0f) {
                    setTitleAlpha((int) alpha);
                    applyTitleTheme(false);
                    return;
                }
                setTitleAlpha(255);
                applyTitleTheme(true);
                return;
            }
            return;
        }
        setTitleAlpha(255);
        applyTitleTheme(true);
    }

    /**
     * Unlike onAvatarUploaded, this only saves the cover path and does not refresh the head
     * picture.
     */
    public void onCoverUploaded(UpLoadImageResult value) {
        System.out.print("***********封面图上传后刷新" + value.getCustomPicPath() + "\n");
        loginUser.setUserCoverPic(value.getCustomPicPath());
        BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).setUserInfo(loginUser);
    }

    protected void showLoading(String message) {
        showProgress(message, true);
    }

    /**
     * chatManager is null until this runs, so sendMessage and sendMessageToUser depend on onCreate
     * having called it.
     */
    public void initChat() {
        chatManager = new ChatPresenter(this);
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Avatar pick: the JSON result is parsed and its first path is cropped square into
     * cropOutputPath. Cover pick: the first path is cropped to 720×345. A crop result uploads
     * cropOutputPath. Missing data, empty paths or an empty list end the flow silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            String path;
            List<String> imgPaths;
            if (requestCode == REQUEST_CODE_AVATAR_PICK) {
                if (data != null && data.hasExtra("picturePath")) {
                    path = data.getStringExtra("picturePath");
                    if (!TextUtils.isEmpty(path)) {
                        imgPaths = parseImagePaths(path);
                        if (imgPaths.size() > 0 && !TextUtils.isEmpty(imgPaths.get(0))) {
                            cropImage(imgPaths.get(0), 1, 1, 0, 0, cropOutputPath, REQUEST_CODE_CROP);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            } else if (requestCode == REQUEST_CODE_CROP) {
                uploadPic(cropOutputPath);
                return;
            } else if (requestCode == REQUEST_CODE_COVER_PICK) {
                if (data != null && data.hasExtra("picturePath")) {
                    path = data.getStringExtra("picturePath");
                    if (!TextUtils.isEmpty(path)) {
                        imgPaths = parseImagePaths(path);
                        if (imgPaths.size() > 0 && !TextUtils.isEmpty(imgPaths.get(0))) {
                            cropImage(imgPaths.get(0), 720, 345, 720, 345, cropOutputPath, REQUEST_CODE_CROP_COVER);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            } else if (requestCode == REQUEST_CODE_CROP_COVER) {
                uploadPic(cropOutputPath);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Order matters: isReadOnly must be read before the adapter gets it, initViews must run before
     * the adapter is bound to listView, initChat must run before any friend action, and
     * refreshList comes last because it uses progressBar and the adapter. hasMore starts false
     * until a page arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Content is laid out behind a transparent status bar, so the cover image shows
            // behind it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Read-only is taken from EXTRA_USER_FLAG when present; otherwise it stays false.
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey(EXTRA_USER_FLAG)){
            isReadOnly = getIntent().getExtras().getBoolean(EXTRA_USER_FLAG);
        }
        this.loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        userId = getIntent().getLongExtra("user_id", -1L);
        registerUpdateReceiver();
        initViews();
        initChat();
        bbsAdapter = new BbsAdapter(this, userId);
        bbsAdapter.setCallback(new HomeAdapterListener(this));
        listView.setAdapter(bbsAdapter);
        listView.setLoadMoreAdapter(bbsAdapter);
        bbsAdapter.setHasMore(false);
        bbsAdapter.setReadOnly(isReadOnly); // 是否只读
        bbsAdapter.setHeaderListener(new HeaderClickListener(this));
        bbsAdapter.setImageListener(new ImagePreviewListener(this));
        bbsAdapter.setFriendListener(new FriendActionListener(this));
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerUpdateReceiver in onCreate; leaving it out would leak the receiver.
        unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
