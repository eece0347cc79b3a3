/*
 * Application class that sets up app-wide services when the process starts and offers static
 * helpers to the rest of the app. onCreate applies the environment settings and the social
 * dispatcher, runs the base startup, then starts push, the startup helper, Kepler, crash
 * reporting, the NFC launcher and the IM manager in that order; initModules registers shared
 * objects in the bean registry, keyed by class. Static fields hold process-wide state: flags for
 * session, restore, push and network, a tag, a cached random word, an image loader and the
 * connectivity receiver. AppLogger trace calls with matching ids time the startup steps.
 */
package com.belvaza.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;

import com.beldatix.mobile.core.ConnectStatus;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.ImageLoader;
import com.drarara.fjykt.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.utils.Log;
import com.beldatix.app.support.BaseApp;
import com.beldatix.app.utils.BitmapCache;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.app.BeanRegistry;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.HttpRemoteAccessor;
import com.beldatix.schema.core.SchemeRouteTable;
import com.beldatix.schema.sdk.SchemeConfig;
import com.belvaza.basebusiness.business.EnvironmentConfig;
import com.belvaza.im.transform.SessionHolder;
import com.belvaza.imnew.ImManager;
import com.belvaza.kepler.KeplerHelper;
import com.belvaza.scheme.SchemeHelper;
import com.belvaza.push.PushUtils;
import com.belvaza.service.ChatService;
import com.belvaza.social.SocialResultDispatcher;
import com.belvaza.third.ecard.nfc.launch.EcardNfcLauncher;
import com.belvaza.utils.AppLogger;
import com.belvaza.utils.AppLog;
import com.zz.it.kefu_huanxin.KefuHuanxinClient;

import java.io.File;
import java.util.Random;
import java.util.Timer;

/**
 * <pre>
 * Belvaza entry points.
 * 主要职责如下： <br/>
 *     1）程序参数初始化 <br/>
 *     2）注册app全局变量 <br/>
 * </pre>
 */
public class SystemApplication extends BaseApp {

    /**
     * Built in initModules and registered under AdmireDataStore.class.
     */
    private AdmireDataStore initializer = null;
    /**
     * Holds the ImageLoader that getImageLoader builds lazily and shares with all callers.
     */
    public static ImageLoader requestQueue;
    /**
     * Memory cache handed to that ImageLoader; created the first time it is needed.
     */
    public static BitmapCache bitmapCache;
    public static String netRestoreAction = "com.belvaza.netrestore";
    private static boolean sessionReady;
    private static boolean restoreEnabled = true;
    private static boolean pushEnabled = true;
    /**
     * Returned by getNetStateTag until setNetStateTag replaces it.
     */
    private static String netStateTag = "-9999999";
    /**
     * Read and written only under the SystemApplication.class lock.
     */
    private static boolean networkFlag;
    /**
     * Cached by pickRandomWord; once set, the same word is returned for the life of the process.
     */
    private static String randomWord;
    /**
     * Shared filter that registerNetReceiver adds CONNECTIVITY_ACTION to before registering.
     */
    private static IntentFilter networkFilter = new IntentFilter();
    /**
     * Points at the Timer from the latest scheduleNetRestore call.
     */
    private static Timer startupTimer = null;
    /**
     * 网络监听广播
     */
    private static BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver();

    /**
     * 3s后执行网络恢复任务
     */
    public static void scheduleNetRestore() {
        // NetRestoreTask runs once, about 3000 ms later, on this Timer's own thread rather than
        // the main thread; each call makes a new Timer.
        startupTimer = new Timer();
        startupTimer.schedule(new NetRestoreTask(), 3 * 1000);
    }

    /**
     * Receivers must register for netRestoreAction, "com.belvaza.netrestore", to get this
     * broadcast.
     */
    public static final void sendNetRestoreBroadcast() {
        // Carries only the action, so any receiver registered for it matches; it is sent through
        // the application instance, so it can be called from anywhere once the app exists.
        Intent netRestreReceiver = new Intent();
        netRestreReceiver.setAction(netRestoreAction);
        getInstance2().sendBroadcast(netRestreReceiver);
        Log.i("SystemApplication", "send mNetRestreReceiver");
    }

    public static boolean isNetRestoreEnabled() {
        return restoreEnabled;
    }

    public static boolean isPushEnabled() {
        return pushEnabled;
    }

    public static String getNetStateTag() {
        return netStateTag;
    }

    private void initJdKepler() {
        // The outcome is only logged by JdInitListener; nothing here waits for it.
        KeplerHelper.init(this, new JdInitListener(this));
    }

    public static final void startChatService(Context context) {
        // Passes the current user from a new SessionHolder as a JSON string in the "user" extra.
        Intent intent = new Intent(context,
                                   ChatService.class);
        intent.putExtra(
                "user",
                JSONObject.toJSONString(new SessionHolder()
                                                .getCurrentUser()));
        context.startService(intent);
    }

    public static final void stopChatService(Context context) {
        context.stopService(new Intent(context,
                                       ChatService.class));
    }

    private void registerRemoteAccessor(
            BeanRegistry factory) {
        // Built with the base class's server URL and the application context, and registered under
        // RemoteAccessor.class, the key SplashScreenLoader.load looks up.
        RemoteAccessor remoteAccessor = new HttpRemoteAccessor();
        remoteAccessor.setServerUrl(getServerUrl());
        remoteAccessor.setContext(getApplicationContext());
        factory.register(RemoteAccessor.class,
                  remoteAccessor);
    }

    public static void setNetStateTag(String netStateTag) {
        SystemApplication.netStateTag = netStateTag;
    }

    public static void setNetworkFlag(boolean networkFlag) {
        // Locks the class, so isNetworkAvailable, which takes the same lock, sees the latest
        // value.
        synchronized (SystemApplication.class) {
            SystemApplication.networkFlag = networkFlag;
        }
    }

    public static void setSessionReady(boolean sessionReady) {
        SystemApplication.sessionReady = sessionReady;
    }

    public static void setRestoreEnabled(boolean restoreEnabled) {
        SystemApplication.restoreEnabled = restoreEnabled;
    }

    public static void setPushEnabled(boolean pushEnabled) {
        SystemApplication.pushEnabled = pushEnabled;
    }

    public static String pickRandomWord() {
        // Picks only on the first call: with five words, nextInt(5) gives an index from 0 to 4,
        // and that word is kept. An empty array throws, since nextInt rejects a bound of 0.
        if (TextUtils.isEmpty(randomWord)) {
            Resources resources =
                    getInstance2().getResources();
            String[] words =
                    resources.getStringArray(R.array.words);
            int index =
                    new Random().nextInt(words.length);
            randomWord = words[index];
        }
        return randomWord;
    }

    public static boolean isNetworkAvailable() {
        synchronized (SystemApplication.class) {
            return networkFlag;
        }
    }

    public static synchronized boolean isSessionReady() {
        return sessionReady;
    }

    /**
     * Root folder on external storage, for example <external>/com.drarara.fjykt/. The trailing
     * slash lets callers append names directly.
     */
    public static String getAppRootPath() {
        return Environment.getExternalStorageDirectory()
                          .getPath() + "/com.drarara.fjykt/";
    }

    public static String getTempPath() {
        // Same root plus .temp/, for example <external>/com.drarara.fjykt/.temp/; the folder and
        // any missing parents are created if absent.
        String path =
                getAppRootPath() + ".temp/";
        File f =
                new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }

    public static String getDownloadPath() {
        // Builds the same root as getAppRootPath plus download/, but does not create the folder.
        return Environment.getExternalStorageDirectory()
                          .getPath() + "/com.drarara.fjykt/download/";
    }

    public static String getSavePicPath() {
        // Like getTempPath, creates the save_pic/ folder when it is missing before returning its
        // path.
        String path =
                getAppRootPath() + "save_pic/";
        File f =
                new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }

    public static SystemApplication getInstance2() {
        // Casts the base class's instance, so it throws ClassCastException if that instance is not
        // a SystemApplication.
        return (SystemApplication) getInstance();
    }

    public static void initKefuHuanxin() {
        KefuHuanxinClient.start();
    }

    public static boolean isNfcAvailable() {
        // True when the device has an NFC adapter at all, even if NFC is switched off.
        return NfcAdapter.getDefaultAdapter(getInstance2()) != null;
    }

    public static final void registerNetReceiver() {
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers on the application object, so the receiver stays active until
        // unregisterNetReceiver rather than ending with an activity.
        getInstance().registerReceiver(connectivityReceiver, networkFilter);
    }

    public static void unregisterNetReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
        // caught and logged, so calling this twice or before registering only logs.
        try {
            getInstance().unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.info("stopNetWorkService.unregisterReceiver -- error");
        }
    }

    public String getAppValue(String key) {
        return AppUtils.getAppValue(this, key);
    }

    @Override
    protected void initModules(BeanRegistry factory) {
        // Each startTrace id is closed by the endTrace with the same id, whose label names the
        // step being timed.
        AppLogger.startTrace(8);
        initializer = new AdmireDataStore();
        // Gets the application context and is then registered under AdmireDataStore.class for
        // lookup by class.
        initializer.setContext(getApplicationContext());
        factory.register(AdmireDataStore.class, initializer);
        AppLogger.endTrace(8, "SystemApplication.initUserPreference()");
        AppLogger.startTrace(10);
        AppLogger.endTrace(10, "SystemApplication.doInitializeDao");
        AppLogger.startTrace(11);
        registerRemoteAccessor(factory);
        AppLogger.endTrace(11, "SystemApplication.doInitializeRemoteAccessor");
        // Registers this application and a ConnectStatus built from it, each keyed by its own
        // class.
        factory.register(SystemApplication.class,
                  this);
        factory.register(ConnectStatus.class, new ConnectStatus(this));
        AppLogger.startTrace(12);
        AppLogger.endTrace(12, "SystemApplication.FaceConversionUtil");
        AppLogger.startTrace(15);
        // Only initializes the client here; starting it is left to initKefuHuanxin.
        KefuHuanxinClient.init(this);
        AppLogger.endTrace(15, "SystemApplication.initPush.环信");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, after super.attachBaseContext and before onCreate, so
        // classes in secondary dex files can be loaded during startup.
        MultiDex.install(this);
    }

    @Override
    public ImageLoader getImageLoader() {
        // Builds the loader once and reuses it afterward; an existing BitmapCache is kept rather
        // than replaced.
        if (null == requestQueue) {
            if (null == bitmapCache) {
                bitmapCache = new BitmapCache();
            }
            requestQueue =
                    new ImageLoader(getRequestQueue(),
                                           bitmapCache);
        }

        return requestQueue;
    }

    @Override
    public void initExtras() {
        // Builds the scheme client now, so it sees every activity that opens.
        SchemeHelper.getClient();
    }

    @Override
    protected int getDatabaseVersion() {
        return 14;
    }

    @Override
    protected String getDatabaseScriptName() {
        return "beldatix-mobile.sql";
    }

    @Override
    protected SchemeConfig createSchemeConfig() {
        // scheme host -> activity class
        SchemeRouteTable table = new SchemeRouteTable();
        // Activity classes are named by string, so renaming or moving an activity means editing
        // this table by hand, with no compile-time check.
        table.addRoute("bbsboard",
                "com.beldatix.eden.ui.activity.board.BBSBoardsActivity");
        table.addRoute("bbslist",
                "com.beldatix.eden.ui.activity.secretpost.BBSPostsActivity");
        table.addRoute("friendPostDetail",
                "com.belvaza.ui.activity.bbs.BbsNoteDetailActivity");

        // Several hosts open IndexActivity (friendCircleHome, noticeCenter, ActivityView,
        // bindingSchoolCard and homeView), and webBrowser and settingView both open
        // JsMethodWebViewActivity.
        table.addRoute("friendCircleHome",
                "com.belvaza.ui.activity.IndexActivity");
        table.addRoute("noticeCenter",
                "com.belvaza.ui.activity.IndexActivity");

        table.addRoute("chatRoom",
                "com.belvaza.im.activity.ChatOnlineActivity");
        table.addRoute("schoolNoticeCenter",
                "com.belvaza.ui.activity.notice.SchoolNoticeActivity");
        table.addRoute("publishFriendCirclePage",
                "com.belvaza.ui.activity.bbs.BbsPostNoteActivity");
        table.addRoute("webBrowser",
                "com.belvaza.web.api.JsMethodWebViewActivity");
        table.addRoute("personalHome",
                "com.belvaza.ui.activity.bbs.BbsHomePageActivity");
        table.addRoute("settingpage",
                "com.belvaza.ui.activity.mysetting.SettingAppActivity");
        table.addRoute("integralShop",
                "com.belvaza.ui.activity.talrevex.IntergralTalrevexActivity");
        table.addRoute("settingView",
                "com.belvaza.web.api.JsMethodWebViewActivity");
        table.addRoute("chargeMoney",
                "com.belvaza.ui.activity.ecard.EcardChargePayJineActivity");
        table.addRoute("ActivityView",
                "com.belvaza.ui.activity.IndexActivity");

        table.addRoute("bindingSchoolCard",
                "com.belvaza.ui.activity.IndexActivity");
        table.addRoute("homeView",
                "com.belvaza.ui.activity.IndexActivity");
        table.addRoute("topicDetail",
                "com.belvaza.ui.activity.bbs.TopicDetailActivity");
        table.addRoute("fzinfolk",
                "cn.drarara.nfc.ecard.fzinfolk.FZinfoLKActivity");
        table.addRoute("ecardNoticeCenter",
                "com.belvaza.ui.activity.notice.EcardNoticeActivityNew");
        table.addRoute("payway",
                "com.belvaza.ui.activity.ecard.PaywayTransferActivity");
        table.addRoute("share",
                "com.belvaza.ui.activity.share.ShareActivity");
        table.addRoute("bindEcard",
                "com.belvaza.ui.activity.ecard.EcardBindActivity");
        table.addRoute("bindStudent",
                "com.belvaza.ui.activity.ecard.StudentBindActivity");
        table.addRoute("bindMobile",
                "com.belvaza.ui.activity.Register_InputPhoneNumActivity");
        table.addRoute("appNoticeCenter",
                "com.belvaza.ui.activity.notice.AppNoticeActivity");
        table.addRoute("scanCheckUrl",
                "com.belvaza.ui.activity.ScanBracodeActivity");
        return table;
    }

    @Override
    public void onCreate() {
        android.util.Log.d("start_up_test", "--------开始启动程序-------------");
        // Runs before super.onCreate, so the base startup already sees the applied environment.
        EnvironmentConfig.applyEnvironment();
        SocialResultDispatcher.init(this);
        AppLogger.startTrace(999);
        AppLogger.startTrace(0);
        super.onCreate();
        PushUtils.init(this); // 推送激活
        AppLogger.startTrace(1);
        AppStartupHelper.getInstance().init(
                getApplicationContext());

        // Trace 14 brackets the Kepler and crash-report setup; trace 0, started before
        // super.onCreate, is closed at the end of this method.
        AppLogger.startTrace(14);
        initJdKepler();
        // 腾讯bug收集平台初始化
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        AppLogger.endTrace(14, "SystemApplication.bugly.initJdKpl");

        EcardNfcLauncher.init(this);
        // init sets up ImManager before getInstance is used on the next line.
        ImManager.init(this);
        ImManager.getInstance().initPlatform();
        AppLogger.endTrace(0, "Application.onCreate()");
    }


}
