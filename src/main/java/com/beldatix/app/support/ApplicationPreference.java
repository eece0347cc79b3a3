/*
 * Keeps the app's settings, login state and cached server data in a key-value store opened on a
 * named preferences file. Every accessor goes through the store field, which stays null until
 * setContext creates it, so setContext must run before any getter or setter. Plain values sit
 * under fixed keys and are read back with a default. Objects are written as JSON with fastjson and
 * parsed back on read, and lists are joined into one comma-separated string. buildServerUrl and
 * buildRemoteUrl assemble addresses from the stored remote-server settings and fall back to fixed
 * addresses when remote is off.
 */
package com.beldatix.app.support;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.UserDetail;
import com.beldatix.mobile.client.simp.DefaultUserDetail;
import com.beldatix.mobile.core.ContextAware;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.support.DefaultVariable;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.support.ContentReporter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.update.UpdateRedDot;
import com.belvaza.ui.activity.guide.GuideInfo;

import java.util.Arrays;
import java.util.List;

public class ApplicationPreference implements ContextAware {

    public static final int requestCodeFirst = 101;
    public static final int requestCodeSecond = 102;
    public static final int requestCodeThird = 103;
    public static final int resultCodeNone = 0;
    public static final String defaultCityLabel = "郑州";
    public static final String chatGroupMsgIdKey = "chatgroup_msgid";
    public static final String chatMsgForegroundKey = "CataLog_chatMsgCenter_foreground";
    private static final String prefFileName = "com.beldatix.myapp.app.pref";
    private static final String paySucessDialogCountKey = "attr_pay_sucess_dialog_count";
    private static final String paySucessDialogDateKey = "attr_pay_sucess_dialog_date";
    private static final String holdHarmlessDialogKey = "attr_hold_harmless_dialog";
    private static final String maxTimeKey = "maxtime";
    private static final String showKey = "isshow";
    private static final String showImageKey = "isshowimage";
    private static final String advertisementKey = "Guanggaocelve";
    private static final String userTagKey = "usertag";
    private static final String loginModeKey = "loginMode";
    private static final String voiceShownKey = "isshowyuyin";
    private static final String updateRedDotKey = "app.update.red.doc";
    private static final String thirdLoginTypeKey = "app.third_login.type";
    private static final String sessionKey = "app.m_session";
    private static final String appKeyKey = "app.key";
    private static final String tokenKey = "app.token";
    private static final String loginNameKey = "app.login_name";
    private static final String splashScreenKey = "app.splash.screen";
    private static final String splashScreenListKey = "attr_splash_screen_list";
    private static final String softKeyHeightKey = "attr_soft_key_height";
    private static final String huanxinWelcomeKey = "app.huanxin.welcome";
    private static final String longitudeKey = "attr_longitude";
    private static final String latitudeKey = "attr_latitude";
    private static final String rememberPassKey = "app.remember_pass";
    private static final String passwordKey = "app.password";
    private static final String autoLoginKey = "app.auto_login";
    private static final String messageTipSoundKey = "app.message_tip_sound";
    private static final String baseFolderKey = "app.base_folder";
    private static final String userPhotoKey = "app.user_photo";
    private static final String userDetailKey = "app.user_detail";
    private static final String userInfoKey = "app.user_info";
    private static final String secListKey = "app.sec_list";
    private static final String userGuideKey = "app.user_guide";
    private static final String remoteAvailableKey = "app.remote.available";
    private static final String remoteIpKey = "app.remote.ip";
    private static final String remotePortKey = "app.remote.port";
    private static final String remoteServiceKey = "app.remote.service";
    private static final String synchChatGroupKey = "app.synch.chat.group";
    private static final String remoteIpPositionKey = "app.remote.ip.position";
    private static final String remoteHttpsKey = "app.remote.https";
    private static final String splashPhotoTimeKey = "app.splash.photo.time";
    private static final String homeDialogIdKey = "app.home.dialog.id";
    private static final String ecardServerStateKey = "app.ecard.server.state";
    private static final String ecardServerPhotoTimeKey = "app.ecard.server.photo.time";
    private static final String chargeSucessBannerKey = "app.charge.sucess.banner";
    private static final String chargeSucessBannerPhotoTimeKey = "app.charge.sucess.banner.photo.time";
    private static final String chargeSucessDialogKey = "app.charge.sucess.dialog";
    private static final String chargeSucessDialogPhotoTimeKey = "app.charge.sucess.dialog.photo.time";
    //是否提示过左滑返回
    private static final String swipeBackTipKey = "app.swipe.back.tip";
    public static final String liveShareText = "“同一个话题，不同的心情，参与讨论，认识更多朋友。 ";
    public static final String topicShareText = "我们都在讨论%s，你也来参与吧";
    public static final String topicShareUrl = "http://server.campuscard.example/YKT_Interface/v2/plugs/topicShare/index.html";
    public static final String shareText = "给校园卡充值的APP，还能给女神点赞，你造吗？戳戳戳下载";
    public static final String inviteText = "海内存知己，天涯若比邻。来福建学生一卡通APP里找我聊天吧~ ";
    public static final String downloadUrl = "http://server.campuscard.example/down";
    public static final String agreementUrl = "http://m.campuscard.example/h5/html/agreement.html";
    public static final String liveNowText = "正在直播";
    public static final String liveJoinText = "，速喊舍友来围观";
    public static final String liveBannerText = "学姐带你趴大学，围观八卦抢红包";
    public static final String liveWatchText = "学姐正在扒大学，火速围观直播间";
    public static final String giftBannerText = "全场礼物发不停，快喊舍友基友好盆友";
    public static final String faqUrl = "http://m.campuscard.example/h5/faq/index.html";
    public static final String rechargeFaqUrl = "https://m.campuscard.example/h5/faq/index.html?utm_source=app&utm_medium=recharge";
    public static final String agreementHttpsUrl = "https://m.campuscard.example/h5/html/agreement.html";
    public static final String manageNoticeUrl = "https://m.campuscard.example/h5/html/ManageNotice.html";
    public static final String createNoticeUrl = "https://m.campuscard.example/h5/html/CreateNotice.html";
    public static final String userIdKey = "userId";
    public static final String groupIdKey = "gid";
    public static final String groupNameKey = "gname";
    public static final String groupMemberKey = "gmember";
    public static final String groupMembersKey = "gmembers";
    public static final String synChatGroupKey = "syn_chatgroup";
    public static final String chatGroupOperTypeKey = "chatgroup_opertype";
    public static final String chatGroupOperateKey = "chatgroup_operate";
    /**
     * Not final; buildServerUrl returns it as is whenever the remote-server setting is off.
     */
    public static String campusBaseUrl = "https://server.campuscard.example/campus/";
    /**
     * The server URL from buildServerUrl is prefixed to this and the whole string is used as a
     * format, with the photo name replacing %1$s. The server URL must therefore contain no '%', or
     * String.format reads it as a specifier.
     */
    private static String userPhotoPathFormat = "~/userPic//%1$s.jpg";
    /**
     * Null until setContext runs; every accessor below dereferences it.
     */
    private Variable store = null;

    public String getRemoteService() {
        return store.getString(remoteServiceKey, "");
    }

    public void setHoldHarmlessDialog(String json) {
        store.putString(holdHarmlessDialogKey, json);
    }

    public void setSplashScreen(String json) {
        store.putString(splashScreenKey, json);
    }

    public boolean isRemoteHttps() {
        return store.getBoolean(remoteHttpsKey, false);
    }

    /**
     * Returns null when nothing has been stored, or after setUserGuide(null).
     */
    public GuideInfo getUserGuide() {
        String json = store.getString(userGuideKey, "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JSONObject.parseObject(json, GuideInfo.class);
    }

    public void setHuanxinWelcome(String huanxinWelcome) {
        store.putString(huanxinWelcomeKey, huanxinWelcome);
    }

    public String getSplashPhotoTime() {
        return store.getString(splashPhotoTimeKey, "");
    }

    /**
     * Unlike the other object getters, this returns a new empty UpdateRedDot rather than null when
     * nothing is stored, so callers need no null check.
     */
    public UpdateRedDot getUpdateRedDot() {
        String json = store.getString(updateRedDotKey, "");
        if (TextUtils.isEmpty(json)) {
            return new UpdateRedDot();
        }
        return JSON.parseObject(json, UpdateRedDot.class);
    }

    public long getHomeDialogId() {
        // -1 marks that no home dialog id has been saved yet.
        return store.getLong(homeDialogIdKey, -1L);
    }

    public String getEcardServerState() {
        return store.getString(ecardServerStateKey, "");
    }

    public String getEcardServerPhotoTime() {
        return store.getString(ecardServerPhotoTimeKey, "");
    }

    public String getChargeSucessBanner() {
        return store.getString(chargeSucessBannerKey, null);
    }

    public String getChargeSucessBannerPhotoTime() {
        return store.getString(chargeSucessBannerPhotoTimeKey, null);
    }

    //获取当前用户位置
    public String getLongitude() {
        return store.getString(longitudeKey, null);
    }

    public String getLatitude() {
        return store.getString(latitudeKey, null);
    }

    public String getChargeSucessDialog() {
        return store.getString(chargeSucessDialogKey, null);
    }

    public String getChargeSucessDialogPhotoTime() {
        return store.getString(chargeSucessDialogPhotoTimeKey, null);
    }

    /**
     * Resets only session, password, user detail, token and the voice flag. Login name, app key,
     * user info and the remote-server settings are left as they are.
     */
    public void clearSession() {
        setSession(null);
        setPassword(null);
        setUserDetail(null);
        setToken(null);
        setVoiceShown(false);
    }

    public int getRemoteIpPosition() {
        return store.getInt(remoteIpPositionKey, 0);
    }

    public int getPaySucessDialogCount() {
        return store.getInt(paySucessDialogCountKey, 0);
    }

    public String getPaySucessDialogDate() {
        return store.getString(paySucessDialogDateKey, null);
    }

    public String getHoldHarmlessDialog() {
        return store.getString(holdHarmlessDialogKey, "");
    }

    public int getSwipeBackTip() {
        return store.getInt(swipeBackTipKey, 0);
    }

    public String getSplashScreen() {
        return store.getString(splashScreenKey, "");
    }

    public List<String> getSplashScreenList(){
        // When nothing is stored, the string "-1" is split instead, so the list is built from that
        // default rather than from an empty value.
        return Arrays.asList(StringUtils.split(store.getString(splashScreenListKey, "-1")));
    }

    public int getSoftKeyHeight() {
        // -1 means no soft keyboard height has been recorded yet.
        return store.getInt(softKeyHeightKey, -1);
    }

    public String getHuanxinWelcome() {
        return store.getString(huanxinWelcomeKey, "");
    }

    public String buildServerUrl() {
        if (!isRemoteAvailable()) {
            return campusBaseUrl;
        }

        StringBuilder builder = new StringBuilder();
        if (isRemoteHttps()) {
            builder.append("https://");
        } else {
            builder.append("http://");
        }

        builder.append(getRemoteIp());
        int port = getRemotePort();
        if (port != 80) {
            builder.append(":").append(port);
        }

        String remoteService = getRemoteService();
        if (!StringUtils.isEmpty(remoteService)) {
            builder.append("/").append(remoteService);
        }

        return builder.append("/").toString();
    }

    /**
     * The address of an outside service (path from the server root, e.g. "cas/"): on the remote
     * server of the network settings when they are on, else the service's own default address.
     */
    public String buildRemoteUrl(String path, String defaultUrl) {
        if (!isRemoteAvailable()) {
            return defaultUrl;
        }
        StringBuilder builder = new StringBuilder(isRemoteHttps() ? "https://" : "http://");
        builder.append(getRemoteIp());
        int port = getRemotePort();
        if (port != 80) {
            builder.append(":").append(port);
        }
        return builder.append("/").append(path).toString();
    }

    public void setLoginMode(int loginsNode) {
        store.putInt(loginModeKey, loginsNode);

    }

    public void setHomeDialogId(long homeDialogId) {
        store.putLong(homeDialogIdKey, homeDialogId);
    }

    public void setUserDetail(UserDetail detail) {
        // A null detail writes null under the key instead of JSON; getUserDetail returns null when
        // the stored string is empty.
        if (detail != null) {
            String json = JSON.toJSONString(detail);
            store.putString(userDetailKey, json);
        } else {
            store.putString(userDetailKey, null);
        }
    }

    public void setUserInfo(LoginUserResult result) {
        if (result != null) {
            //过滤取得用户名的长度为 10 个字符
            if (result.getNickname().length() > 10) {
                result.setNickname(result.getNickname().substring(0, 10));
            }
            String json = JSON.toJSONString(result);
            store.putString(userInfoKey, json);
        } else {
            store.putString(userInfoKey, null);
        }
    }

    public void setUpdateRedDot(UpdateRedDot updateRedDot) {
        // A null argument writes nothing and leaves any earlier value in place. After a save, an
        // empty ContentValues is reported through ContentReporter, but only while user info is
        // stored.
        if (updateRedDot != null) {
            String json = JSON.toJSONString(updateRedDot);
            store.putString(updateRedDotKey, json);
            if (getUserInfo() != null) {
                ContentReporter.report(new ContentValues());
            }
        }
    }

    public void setUserGuide(GuideInfo guideInfo) {
        if (guideInfo != null) {
            String json = JSON.toJSONString(guideInfo);
            store.putString(userGuideKey, json);
        } else {
            store.putString(userGuideKey, null);
        }
    }

    public void setMaxTime(String maxTime) {
        store.putString(maxTimeKey, maxTime);
    }

    public void setChatGroupSynced(String tag, boolean value) {
        // One flag per tag, stored under the prefix with the tag appended: tag "g1" uses key
        // "app.synch.chat.groupg1".
        store.putBoolean(synchChatGroupKey + tag, value);
    }

    public void setSecList(List<String> sec) {
        // When StringUtils.isEmptyList reports the list empty, nothing is written and the previous
        // value stays. Otherwise ["a","b"] is stored as "a,b", and getSecList reads it back
        // through StringUtils.split.
        if (!StringUtils.isEmptyList(sec)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < sec.size(); i++) {
                if (i > 0)
                    builder.append(",");
                builder.append(sec.get(i));
            }
            store.putString(secListKey, builder.toString());
        }
    }

    public void setVoiceShown(boolean isShown) {
        store.putBoolean(voiceShownKey, isShown);
    }

    public String getMaxTime() {
        return store.getString(maxTimeKey, "");
    }

    public void setThirdLoginType(int type) {
        store.putInt(thirdLoginTypeKey, type);
    }

    public void setAdvertisement(String advertisement) {
        store.putString(advertisementKey, advertisement);
    }

    public void setSplashScreenList(List<String> sec) {
        // Same joining as setSecList; an empty list leaves the stored value unchanged.
        if (!StringUtils.isEmptyList(sec)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < sec.size(); i++) {
                if (i > 0)
                    builder.append(",");
                builder.append(sec.get(i));
            }
            store.putString(splashScreenListKey, builder.toString());
        }
    }

    public void setRememberPass(boolean rememberPass) {
        store.putBoolean(rememberPassKey, rememberPass);
    }

    public int getLoginMode() {
        // 2 is the mode assumed before any login mode is saved.
        return store.getInt(loginModeKey, 2);
    }

    public void setRemotePort(int remotePort) {
        store.putInt(remotePortKey, remotePort);
    }

    public void setUserTag(String showInfo) {
        store.putString(userTagKey, showInfo);
    }

    public void setAutoLogin(boolean autoLogin) {
        store.putBoolean(autoLoginKey, autoLogin);
    }

    public void setRemoteIpPosition(int remoteIpPosition) {
        store.putInt(remoteIpPositionKey, remoteIpPosition);
    }

    public void setShowFlag(String isShow) {
        store.putString(showKey, isShow);
    }

    public void setMessageTipSound(boolean sound) {
        store.putBoolean(messageTipSoundKey, sound);
    }

    public boolean isVoiceShown() {
        return store.getBoolean(voiceShownKey, false);
    }

    public String getAdvertisement() {
        return store.getString(advertisementKey, "");
    }

    public void setPaySucessDialogCount(int paySucessDialogCount) {
        store.putInt(paySucessDialogCountKey, paySucessDialogCount);
    }

    public void setShowImageFlag(String isShowImage) {
        store.putString(showImageKey, isShowImage);
    }

    public void setRemoteAvailable(boolean remoteAvailable) {
        store.putBoolean(remoteAvailableKey, remoteAvailable);
    }

    public String getUserTag() {
        return store.getString(userTagKey, "");
    }

    public void setSwipeBackTip(int swipeBackTip) {
        store.putInt(swipeBackTipKey, swipeBackTip);
    }

    public boolean isChatGroupSynced(String tag) {
        return store.getBoolean(synchChatGroupKey + tag, false);
    }

    public void setRemoteHttps(boolean https) {
        store.putBoolean(remoteHttpsKey, https);
    }

    public String getShowFlag() {
        // "0" is the default for a flag that was never set; the flag is kept as a string.
        return store.getString(showKey, "0");
    }

    public void setSoftKeyHeight(int softKeyHeight) {
        store.putInt(softKeyHeightKey, softKeyHeight);
    }

    public void setSession(String session) {
        store.putString(sessionKey, session);
    }

    public String getShowImageFlag() {
        return store.getString(showImageKey, "0");
    }

    public void setKey(String key) {
        store.putString(appKeyKey, key);
    }

    public String getSession() {
        return store.getString(sessionKey, "");
    }

    public void setToken(String tkn) {
        store.putString(tokenKey, tkn);
    }

    public String getKey() {
        return store.getString(appKeyKey, "");
    }

    public void setLoginName(String name) {
        store.putString(loginNameKey, name);
    }

    public String getToken() {
        return store.getString(tokenKey, "");
    }

    public void setPassword(String password) {
        store.putString(passwordKey, password);
    }

    public String getLoginName() {
        return store.getString(loginNameKey, "");
    }

    public void setBaseFolder(String baseFolder) {
        store.putString(baseFolderKey, baseFolder);
    }

    public String getPassword() {
        return store.getString(passwordKey, "");
    }

    public void setUserPhoto(String userPhoto) {
        store.putString(userPhotoKey, userPhoto);
    }

    public String getBaseFolder() {
        return store.getString(baseFolderKey, "");
    }

    public void setRemoteIp(String remoteIp) {
        // An empty address is ignored, so the last non-empty address stays in use for building
        // URLs.
        if (!StringUtils.isEmpty(remoteIp)) {
            store.putString(remoteIpKey, remoteIp);
        }
    }

    public String getUserPhoto() {
        return store.getString(userPhotoKey, "");
    }

    public void setRemoteService(String remoteService) {
        // Normalises an empty service to "", so buildServerUrl skips the service segment instead
        // of adding "/".
        remoteService = StringUtils.isEmpty(remoteService) ? "" : remoteService;
        store.putString(remoteServiceKey, remoteService);
    }

    public DefaultUserDetail getUserDetail() {
        String json = store.getString(userDetailKey, "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JSONObject.parseObject(json, DefaultUserDetail.class);
    }

    public String buildPhotoUrl(String photo) {
        // Example: with the default base URL and photo "abc", the result is the base URL followed
        // by "~/userPic//abc.jpg".
        return String.format(buildServerUrl() + userPhotoPathFormat, photo);
    }

    public LoginUserResult getUserInfo() {
        // Returns null when nothing is stored. setUpdateRedDot uses this null to decide whether to
        // report.
        String json = store.getString(userInfoKey, "");
        if (StringUtils.isEmpty(json))
            return null;
        return JSONObject.parseObject(json, LoginUserResult.class);
    }

    public void setSplashPhotoTime(String splashPhotoTime) {
        store.putString(splashPhotoTimeKey, splashPhotoTime);
    }

    public List<String> getSecList() {
        // Unlike getSplashScreenList, an absent value gives null rather than a list from a
        // default.
        String json = store.getString(secListKey, "");
        if (StringUtils.isEmpty(json))
            return null;
        return Arrays.asList(StringUtils.split(json));
    }

    public void setEcardServerState(String ecardServerState) {
        store.putString(ecardServerStateKey, ecardServerState);
    }

    public void setEcardServerPhotoTime(String ecardServerPhotoTime) {
        store.putString(ecardServerPhotoTimeKey, ecardServerPhotoTime);
    }

    public boolean isMessageTipSound() {
        return store.getBoolean(messageTipSoundKey, false);
    }

    @Override
    public void setContext(Context context) {
        // Each call replaces the store with a new one on the same preferences file, so values
        // written earlier remain readable.
        store = new DefaultVariable(context, prefFileName);
    }

    public void setChargeSucessBanner(String chargeSucessBanner) {
        store.putString(chargeSucessBannerKey, chargeSucessBanner);
    }

    public boolean isRememberPass() {
        // Remembering the password is on by default until it is explicitly saved as false.
        return store.getBoolean(rememberPassKey, true);
    }

    public void setChargeSucessBannerPhotoTime(String chargeSucessBannerPhotoTime) {
        store.putString(chargeSucessBannerPhotoTimeKey, chargeSucessBannerPhotoTime);
    }

    public boolean isAutoLogin() {
        // Auto login is on by default, like remember-password.
        return store.getBoolean(autoLoginKey, true);
    }

    public void setLongitude(String longitude) {
        store.putString(longitudeKey, longitude);
    }

    public boolean isSoundNotice2() {
        // Reads the LoginUserResult registered in the bean factory, not the copy saved under the
        // user info key. It assumes such a bean exists.
        LoginUserResult detail = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        return detail.isSoundNotice();
    }

    public void setLatitude(String latitude) {
        store.putString(latitudeKey, latitude);
    }

    public boolean isRemoteAvailable() {
        return store.getBoolean(remoteAvailableKey, false);
    }

    public int getThirdLoginType() {
        return store.getInt(thirdLoginTypeKey, -1);
    }

    public void setChargeSucessDialog(String chargeSucessDialog) {
        store.putString(chargeSucessDialogKey, chargeSucessDialog);
    }

    public String getRemoteIp() {
        return store.getString(remoteIpKey, "");
    }

    public void setChargeSucessDialogPhotoTime(String chargeSucessDialogPhotoTime) {
        store.putString(chargeSucessDialogPhotoTimeKey, chargeSucessDialogPhotoTime);
    }

    public int getRemotePort() {
        // Default 80 matches the port that buildServerUrl and buildRemoteUrl leave out of the
        // address.
        return store.getInt(remotePortKey, 80);
    }

    public void setPaySucessDialogDate(String paySucessDialogDate) {
        store.putString(paySucessDialogDateKey, paySucessDialogDate);
    }
}
