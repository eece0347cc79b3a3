/*
 * Main tabbed screen shown after login. onCreate first reads the services and user from the bean
 * factory and consumes any pending web link or advert left in static fields. It then builds the
 * bottom tabs and starts the unread-count observer and reporter thread. It also registers
 * receivers, push, logging, chat and, for a bound virtual card, HCE, and finally applies tab
 * extras from the launching intent. switchTab creates each tab's fragment lazily and swaps it in
 * through showFragment, which tracks the visible fragment. Receivers collect in a static stack
 * that onDestroy empties, and a second back press within two seconds shuts the app down through
 * exitApp.
 */
package com.belvaza.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarara.fjykt.R;
import com.drarara.fjykt.im.ReloginReceiver;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdModel;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.basebusiness.userdata.UserDataDao;
import com.belvaza.bbs.action.AdmireShareAuthorApi;
import com.belvaza.bbs.model.GetXunFeiCeLveReqData;
import com.belvaza.db.FriendDao;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.NoReadNumberObserver;
import com.belvaza.emoji.EmojiManager;
import com.belvaza.hcedoor.HceDoorHelper;
import com.belvaza.imnew.ImHelper;
import com.belvaza.imnew.ImManager;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.permissions.utils.PermissionConstants;
import com.belvaza.permissions.utils.PermissionsUtil;
import com.belvaza.push.PushUtils;
import com.belvaza.rest.entities.bbs.PerfertUesrInfoReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.support.ContentReporter;
import com.belvaza.service.LogService;
import com.belvaza.service.LotionService;
import com.belvaza.splashscreen.fetch.SplashScreenLoader;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.fragment.FragmentBbs;
import com.belvaza.ui.fragment.FragmentHomeNew;
import com.belvaza.ui.fragment.FragmentMessageMenu;
import com.belvaza.ui.fragment.FragmentMessageNoBbs;
import com.belvaza.ui.fragment.FragmentMy;
import com.belvaza.ui.fragment.FragmentMyNew2;
import com.belvaza.ui.widget.CommonDialog;
import com.belvaza.ui.widget.HomeTabView;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Analytics;
import com.belvaza.utils.AppLog;
import com.belvaza.utils.AppLogger;
import com.belvaza.utils.cache.CacheManager;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.belvaza.webview.fragment.WebViewFragment;
import com.zbar.lib.CaptureActivity;

import java.util.Stack;

public class IndexActivity extends AppBaseActivity implements FragmentBbs.BbsCallback {

    /**
     * Tab indexes used by switchTab and EXTRA_TAB_INDEX. A value outside 0..4 matches no case, so
     * switchTab only resets the status bar.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_BBS = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_FIND = 3;
    public static final int TAB_MY = 4;

    public static final String EXTRA_TAB_INDEX = "arg_tab_index";
    public static final String EXTRA_BBS_SUBTAB_INDEX = "arg_bbs_subtab_index";
    public static final String EXTRA_MSG_SUBTAB_INDEX = "arg_msg_subtab_index";
    public static final String EXTRA_MSG_BIND_STUDENT = "arg_msg_bindStudent";

    /**
     * Static hand-off slots filled before this screen starts. onCreate consumes pendingWebUrl and
     * pendingAdvertData once and clears them, so a later instance does not repeat them.
     */
    public static String pendingWebUrl;
    public static AdLoader pendingAdvert;
    public static AdModel pendingAdvertData;
    public static String pendingAdvertId;
    public static View pendingAdvertView;
    public static String pendingAdvertLink;

    public static final String EXIT_PROMPT = "再按一次返回键退出福建学生一卡通";
    /**
     * Static, so receivers kept by any caller pile up across instances until
     * unregisterAllReceivers unregisters them through this activity and drops the stack.
     */
    private static Stack<BroadcastReceiver> registeredReceivers;

    /**
     * Request codes 1 and 2 for the bind screens; onActivityResult reloads the user bean when
     * either one returns RESULT_OK.
     */
    static int REQUEST_ECARD_BIND = 0x01;
    static int REQUEST_STUDENT_BIND = 0x02;

    private FragmentHomeNew homeFragment;
    FragmentBbs bbsFragment;

    FragmentMessageMenu messageMenuFragment;
    WebViewFragment findFragment;
    private FragmentMy myFragment;

    HomeTabView tabView;
    private int contentViewId;
    /**
     * The fragment last shown by showFragment. It is null until the first tab is shown, which
     * makes showFragment add a fragment without hiding anything.
     */
    private BaseFragment currentFragment;

    Context activityContext = this;
    Messenger serviceMessenger = null;
    private ServiceConnection serviceConnection = new IndexServiceConnection(this);

    /**
     * Time of the back press that showed the exit prompt. Because 0 means none yet, the first
     * press always prompts.
     */
    private long lastBackPressTime = 0;
    private RemoteAccessor remoteAccessor;
    private UserDataDao businessHelper;

    LoginUserResult loginUser;
    boolean isFemale;
    CommonDialog perfectInfoDialog;
    private FragmentMyNew2 myFragmentNew;
    private FragmentMessageNoBbs messageNoBbsFragment;
    /**
     * Read from the stored user in onCreate. When true, switchTab uses FragmentMessageMenu and
     * FragmentMy; when false, FragmentMessageNoBbs and FragmentMyNew2.
     */
    boolean stuCircleShown;
    ApplicationPreference appPreference;
    int currentTab;

    /*
     * 初始化时获取所需权限,缺一不可
     */
    private String[] permissions = PermissionConstants.STARTUP_PERMISSIONS;

    /**
     * Receives changes under the unread-count provider URI once startSyncThread registers it, and
     * hands them to IndexUnreadCountHandler.
     */
    private NoReadNumberObserver contentObserver = new NoReadNumberObserver(
            new IndexUnreadCountHandler(this));

    /**
     * Each fragment is created on first use and kept in its field, so returning to a tab reuses
     * the same instance and its state.
     */
    void switchTab(int tab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (tab) {
            case TAB_HOME:
                Analytics.trackEvent(activityContext, "首页");
                if (homeFragment == null) {
                    homeFragment = new FragmentHomeNew();
                }
                showFragment(fragmentManager.beginTransaction(), homeFragment);
                break;
            case TAB_BBS:
                Analytics.trackEvent(activityContext, "同学圈");
                if (bbsFragment == null) {
                    bbsFragment = new FragmentBbs();
                }
                showFragment(transaction, bbsFragment);
                // Checked on every switch to this tab, so the dialog reappears until the user bean
                // reports the nickname as checked.
                if (!isNicknameChecked()) {
                    showPerfectInfoDialog();
                }

                break;
            case TAB_MESSAGE:
                Analytics.trackEvent(activityContext, "消息");
                if (stuCircleShown) {
                    if (messageMenuFragment == null) {
                        messageMenuFragment = new FragmentMessageMenu();
                    }
                    showFragment(transaction, messageMenuFragment);
                } else {
                    if (messageNoBbsFragment == null) {
                        messageNoBbsFragment = new FragmentMessageNoBbs();
                    }
                    showFragment(transaction, messageNoBbsFragment);
                }
                break;
            case TAB_FIND:
                Analytics.trackEvent(activityContext, "发现");
                // The find page URL is read only when the fragment is first created; a later
                // change on the user bean does not reach an existing fragment.
                if (findFragment == null) {
                    findFragment = new WebViewFragment();
                    LoginUserResult loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
                    findFragment.setPageArgs("发现", loginUser.getFindPageURL());
                }

                showFragment(transaction, findFragment);
                break;
            case TAB_MY:
                Analytics.trackEvent(activityContext, "我的");
                if (stuCircleShown) {
                    if (myFragment == null) {
                        myFragment = new FragmentMy();
                    }
                    showFragment(transaction, myFragment);
                } else {
                    if (myFragmentNew == null) {
                        myFragmentNew = new FragmentMyNew2();
                    }
                    showFragment(transaction, myFragmentNew);
                }
                break;
        }
        // The home tab gets the theme colour only when the stored user has a line card. Every
        // other case, including a null user, uses the light theme.
        if (tab==TAB_HOME) {
            LoginUserResult loginUser = getApplicationPreference().getUserInfo();
            if (loginUser!=null && loginUser.getIsLineCard()) {
                StatusBarUtils.setStatusBarThemeColor(this);
            } else {
                StatusBarUtils.setStatusBarLightTheme(this);
            }
        } else {
            StatusBarUtils.setStatusBarLightTheme(this);
        }
    }

    /**
     * Creates the shared stack on first use. Duplicates are kept, so one receiver added twice is
     * unregistered twice.
     */
    public static void keepReceiver(BroadcastReceiver receiver) {
        if (registeredReceivers == null) {
            registeredReceivers = new Stack<BroadcastReceiver>();
        }
        registeredReceivers.add(receiver);
    }

    private void showFragment(FragmentTransaction transaction,
                              BaseFragment fragment) {
        // Selecting the fragment already shown does nothing: no transaction is committed and
        // onShown is not called again.
        if (currentFragment != fragment) {
            // Runs earlier commits first so that isAdded reflects them. Otherwise a fragment added
            // by a still-pending transaction would look unadded and be added a second time.
            getSupportFragmentManager().executePendingTransactions();
            if (!fragment.isAdded()) {
                if (currentFragment == null) {
                    transaction.add(contentViewId, fragment).commit();
                } else {
                    transaction.hide(currentFragment)
                            .add(contentViewId, fragment).commit();
                }
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;

            // Called after each real change of fragment, once the commit has been queued.
            currentFragment.onShown();
        }
    }

    private void showAdvert(AdLoader loader) {
        // Afterwards the data, id and view slots are cleared, while pendingAdvert and
        // pendingAdvertLink keep their values. Since onCreate tests pendingAdvertData, the advert
        // is not shown again.
        loader.handleClick(1, loader.getAdModel(), false);
        IndexActivity.pendingAdvertData = null;
        IndexActivity.pendingAdvertId = null;
        IndexActivity.pendingAdvertView = null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_main;
    }

    void updateNickname(final String nickName) {
        PerfertUesrInfoReqData reqData = new PerfertUesrInfoReqData();
        // The gender follows isFemale, which resets to false each time the dialog opens. An empty
        // nickname only shows a toast; a non-empty one is sent with the gender, and
        // IndexNicknameCallback handles the reply.
        String gender = isFemale ? "女" : "男";
        reqData.setGender(gender);

        if (TextUtils.isEmpty(nickName))
            showToastMessage("昵称不能为空");
        else {
            reqData.setNickname(nickName);
            requestRemoteText(reqData, this,
                    new IndexNicknameCallback(this, nickName, gender));
        }
    }

    public static void keepReceivers(BroadcastReceiver... receivers) {
        if (registeredReceivers == null) {
            registeredReceivers = new Stack<BroadcastReceiver>();
        }
        for (int i = 0; i < receivers.length; i++) {
            BroadcastReceiver stickyReceiver = receivers[i];
            registeredReceivers.add(stickyReceiver);
        }
    }

    // 获取迅飞策略
    private void requestXunFeiStrategy() {
        GetXunFeiCeLveReqData data = new GetXunFeiCeLveReqData();
        remoteAccessor.request("service_iface40/servicenew.action", null, data.toJsonString(),
                new IndexXunFeiStrategyCallback(this));
    }

    final void startLotionService() {
        // Also stores the user in the field; the service starts only when a user bean is
        // registered.
        loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        if (loginUser != null)
            startService(new Intent(this, LotionService.class));
    }

    private void registerReloginReceiver() {
        IntentFilter reloginFilter = new IntentFilter();
        reloginFilter.addAction("belvaza.security.relogin");
        ReloginReceiver reloginReceiver = new ReloginReceiver(this);
        // Keeping it in the static stack lets onDestroy release it through unregisterAllReceivers.
        registerReceiver(reloginReceiver, reloginFilter);
        // 添加到已注册的后台接收器集合中
        keepReceiver(reloginReceiver);
    }

    private void initViews() {

        tabView = (HomeTabView) getViewById(R.id.Activity_index_Buttom_Indicator);
        contentViewId = R.id.Activity_index_main_content;
        // 注册Tab切换事件
        tabView.setOnTabSelectedListener(new IndexTabListener(this));
        // Home is the first tab shown; a launch intent carrying EXTRA_TAB_INDEX can change it
        // later in onCreate.
        tabView.setCurrentTab(TAB_HOME);
        setBackLineaVisiablity(false);
        FriendDao friendDao = new FriendDao();
        friendDao.refresh();
    }

    void sendPublishBbsUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ACTION_PUBLISH_BBS_UPDATE_FEED");
        sendBroadcast(intent);
    }

    void sendRefreshMessageBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ACTION_REFRESH_MESSAGE");
        sendBroadcast(intent);
    }

    private boolean isNicknameChecked() {
        // Reads the bean on every call and stores it in the loginUser field as well.
        loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        return loginUser.isCheckNickname();
    }

    private void showPerfectInfoDialog() {
        // Reset on every showing, so the gender starts as male each time, even though the dialog
        // and its nickname field are reused.
        isFemale = false;
        // Built only once: the views, listeners and prefilled nickname are set on the first call,
        // so later showings keep whatever text was left in the field.
        if (perfectInfoDialog == null) {
            perfectInfoDialog = new CommonDialog(this);
            View view = this.getLayoutInflater().inflate(
                    R.layout.dialog_layout_perfectinfo, null);

            perfectInfoDialog.setCustomView(view);

            final ImageView switchSex = (ImageView) view
                    .findViewById(R.id.dialog_perfect_switch_sex);
            final EditText nickEdit = (EditText) view
                    .findViewById(R.id.dialog_perfect_edit_nickName);
            switchSex.setOnClickListener(new IndexGenderSwitchListener(this, switchSex));

            loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
            nickEdit.setText(loginUser.getNickname());
            // 完善信息的“取消”按钮
            perfectInfoDialog.setNegativeButton("取消", new IndexPerfectInfoCancelListener(this, nickEdit));
            perfectInfoDialog.setPositiveButton("提交", new IndexPerfectInfoSubmitListener(this, nickEdit));
            // Back presses and touches outside do not close it; only the two button listeners
            // handle it.
            perfectInfoDialog.setCancelable(false);
        }
        perfectInfoDialog.show();
    }

    private boolean handleBackPress() {
        // Example: last prompt at 0 and a press at 10000 ms shows the prompt and stores 10000. A
        // press at 11500 is 1500 ms later, within 2000, so the app exits; a press at 12500 would
        // prompt again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000l) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.show(this, EXIT_PROMPT);
        } else {
            exitApp();
        }
        // Always reports the key as handled, so the default back behaviour never runs from here.
        return true;
    }

    private void exitApp() {

        // Background work and receivers are stopped before cleanAndExitSystem, which runs last.
        stopSyncThread();
        SystemApplication.stopChatService(this);
        SystemApplication.unregisterNetReceiver();
        LogService.stop();
        cleanAndExitSystem();
    }

    private void startSyncThread() {
        getContentResolver().registerContentObserver(
                NoReadNumberContentProvider.CONTENT_URI, true, contentObserver);

        // The reporter is reinitialised with empty values on each call. start is skipped while it
        // is alive, so it is not started a second time.
        ContentReporter.init(new ContentValues());
        if (!ContentReporter.getInstance().isAlive()) {
            ContentReporter.getInstance().start();
        }
    }

    private void stopSyncThread() {
        ContentReporter.getInstance().quit();
    }

    final void requestPermissions() {

        // When every permission is already held, the service starts at once; otherwise
        // IndexPermissionCallback receives the outcome of the request.
        if (PermissionsUtil.hasPermissions(this, permissions)) {
            startLotionService();
        } else {

            PermissionsUtil.requestPermissions(this, new IndexPermissionCallback(this),
                    permissions);
        }
    }

    public void unregisterAllReceivers() {
        if (registeredReceivers != null) {
            for (BroadcastReceiver receiver : registeredReceivers) {
                unregisterReceiver(receiver);
            }
            // Dropping the stack makes a second call do nothing and lets keepReceiver start a new
            // stack.
            registeredReceivers = null;
        }
    }

    public void handleLaunchIntent(Intent intent) {

        // The sub-tab and bind extras are read only together with EXTRA_TAB_INDEX; without it the
        // whole intent is ignored.
        if (intent.hasExtra(EXTRA_TAB_INDEX)) {
            int tabIndex = intent.getIntExtra(EXTRA_TAB_INDEX, TAB_HOME);
            tabView.setCurrentTab(tabIndex);

            if (intent.hasExtra(EXTRA_BBS_SUBTAB_INDEX)) {
                final int subTabIndex = intent.getIntExtra(
                        EXTRA_BBS_SUBTAB_INDEX, 0);
                // The sub-tab and bind tasks are posted to run 300 ms later on the main thread,
                // after the tab selection above has been made.
                new Handler().postDelayed(new IndexBbsSubTabTask(this, subTabIndex),
                        300l);
            }

            if (intent.hasExtra(EXTRA_MSG_SUBTAB_INDEX)) {
                final int subTabIndex = intent.getIntExtra(
                        EXTRA_MSG_SUBTAB_INDEX, 0);
                new Handler().postDelayed(new IndexMessageSubTabTask(this, subTabIndex),
                        300l);
            }

            if (intent.hasExtra(EXTRA_MSG_BIND_STUDENT)) {
                new Handler().postDelayed(new IndexBindStudentTask(this),
                        300l);
            }
        }

    }

    /**
     * Example: with neither card nor student bound and perfertType 1, the student bind page opens
     * with REQUEST_STUDENT_BIND whatever needToast is. With type 0, or with any account bound,
     * needToast true returns at once, while false shows the student-circle toast or opens the post
     * editor. Any other type with nothing bound does nothing.
     */
    protected void checkProfileCompletion(boolean needToast) {
        loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);

        if (!loginUser.getBindCard() && !loginUser.getBindStu()) {
            // 卡和学生一个都没有绑定
            if (loginUser.getPerfertType() == 0) {
                // 跳转发帖
                if (needToast) return;
                if (loginUser.isStudentCircle()) {
                    showToastMessage(R.string.isStudentCircle);
                } else {
                    startActivity(BbsPostNoteActivity.createIntent(true));
                }

            } else if (loginUser.getPerfertType() == 1) {
                // 跳转学生绑定页面
                Bundle bundle = new Bundle();
                // The flag extra passes this activity's content container id to the bind screen.
                bundle.putInt("flag", R.id.Activity_index_main_content);
                openActivtyForResult(StudentBindActivity.class, bundle,
                        REQUEST_STUDENT_BIND);
            } else if (loginUser.getPerfertType() == 2) {
                // 跳转一卡通绑定页面
                Bundle bundle = new Bundle();
                bundle.putInt("flag", R.id.Activity_index_main_content);
                openActivtyForResult(EcardBindActivity.class, bundle,
                        REQUEST_ECARD_BIND);
            }
        } else {

            if (needToast) return;
            if (loginUser.isStudentCircle()) { //小圈子
                showToastMessage(R.string.isStudentCircle);
            } else {
                startActivity(BbsPostNoteActivity.createIntent(true));
            }
        }
    }

    @Override
    protected void onCreate() {

        remoteAccessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
        appPreference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        // Read before initViews, so switchTab already knows which message and "my" fragments to
        // use when tabs are first set.
        stuCircleShown = appPreference.getUserInfo().isStuCircleShow();
        // 请求迅飞策略
        requestXunFeiStrategy();
        setSwipeBackEnable(false);
        // Paired with AppLogger.end(200, ...) at the end of this method.
        AppLogger.begin(200);
        loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        CacheManager.getInstance().init();
        toggleHeadTitle(false);
        if (!TextUtils.isEmpty(pendingWebUrl)) {
            WXWebViewActivity.open(this, "", pendingWebUrl);
            pendingWebUrl = null;
        }
        if (pendingAdvertData != null) {
            showAdvert(pendingAdvert);
        }

        initViews();
        startSyncThread();
        AdmireShareAuthorApi admireShareAuthorApi = new AdmireShareAuthorApi();
        admireShareAuthorApi.fetchShareAuthor();
        registerReloginReceiver();
        SystemApplication.registerNetReceiver();
        PushUtils.start();
        // 处理传递的intent
        handleLaunchIntent(getIntent());
        // 启动日志服务
        LogService.start();
        // Startup work is staggered, one task at 300 ms and another at 1000 ms, both posted to the
        // main thread, so they run after onCreate returns.
        new Handler().postDelayed(new IndexStartupTask(this), 300l);
        // 初始化聊天
        if (loginUser != null && !loginUser.isStuCircleShow()) {
            AppLog.debug("---隐藏同学圈，不初始化聊天");
        } else {
            ImHelper.init();
            // 启动自动登录线程
            ImManager.getInstance().initSdk();
            ImManager.getInstance().fetchLoginInfo();
        }

        new Handler().postDelayed(new IndexDelayedStartupTask(this), 1000l);

        // 如果客户开通了虚拟卡，并且绑卡，启动HCE
        if (loginUser != null && loginUser.getVirtualCard() && loginUser.getBindCard()) {
            AppLog.debug("已开通虚拟校园卡，并且已绑卡。启动HCE");
            try {
                // Long.parseLong throws NumberFormatException for a card number that is not all
                // digits. That, like any other failure while starting, is caught and logged so
                // onCreate continues.
                HceDoorHelper.start(this, Long.parseLong(loginUser.getDefaultEcardAsn()), String.valueOf(loginUser.getCustomId()), loginUser.getMobile(),
                        loginUser.getDefaultEcardOutId(), getApplicationPreference().getSession(), loginUser.getName(), loginUser.getEcardCustomerid());
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.error("---开始HCE门禁出错：" + e.getMessage());
            }
        }

        new SplashScreenLoader(this).load();

        AppLogger.end(200, "--------IndexActivity  init-----------");

        // Runs last, once this screen is fully set up.
        AbstractActivity.clearActivitiesFromStack(this);
    }

    @Override
    protected void onDestroy() {
        AppLog.debug("---onDestroy---");
        // All cleanup shares one try block. An exception skips the remaining steps, but
        // super.onDestroy still runs after the catch.
        try {
            stopSyncThread();
            getContentResolver().unregisterContentObserver(contentObserver);
            EmojiManager.getInstance().release();
            unregisterAllReceivers();

            AppLog.debug("---HCE 关闭---");

            CaptureActivity.a(null);
            AsynPublishBbs.getInstance().clearAll();

            com.belvaza.ui.activity.bbs.publish.PublishTaskManager.getInstance().clear();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the find tab, the back key first walks the web history and falls to the exit prompt
        // only when there is none. If the find fragment was never created, the key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentTab == TAB_FIND) {
                if (findFragment != null) {
                    if (findFragment.hasHistory()) {
                        findFragment.goBack();
                        return true;
                    }
                    return handleBackPress();
                }
            } else return handleBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBbsAction() {
        // Passes needToast false, so the full flow runs, including opening the post editor or
        // showing the student-circle toast.
        checkProfileCompletion(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the launch handling so an intent delivered to a running instance can switch tabs
        // too.
        handleLaunchIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentTab == TAB_FIND) {
            if (findFragment != null) {
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 有意不调用 super，不保存状态
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the home and find fragments whatever the request code.
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (findFragment != null) {
            findFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_ECARD_BIND
                || requestCode == REQUEST_STUDENT_BIND) {
            if (resultCode == Activity.RESULT_OK) {
                // Refreshes the loginUser field from the bean factory after a successful bind.
                loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
            }
        }
    }
}
