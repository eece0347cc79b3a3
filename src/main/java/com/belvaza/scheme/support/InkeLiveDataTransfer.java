/*
 * Handles scheme payloads for the live feature: transfer parses the payload, reads its type, opens
 * the matching live screen and records the logged-in user with the launcher. Type 0 first asks the
 * server for the user's live state, and handleLiveData acts on the reply in the success callback.
 * Depending on that state, it opens the user's own room, a web page or the watch screen. The
 * callback reads the shared fields loginUser and payload, so both must be set before the request
 * goes out, and a second transfer before the reply replaces what the callback sees.
 */
package com.belvaza.scheme.support;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.AppBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.inke.InkeLiveLauncher;
import com.belvaza.inke.model.InKeData;
import com.belvaza.inke.model.InKeInfoResponseData;
import com.belvaza.inke.model.InKeReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.utils.LogUtils;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 秀直播
 */
public class InkeLiveDataTransfer extends AbsSchemeDataTransfer {
    ApplicationPreference preferences = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
    RemoteAccessor remoteAccessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
    /**
     * Refreshed from the bean factory at the start of each transfer, and read again later by
     * handleLiveData.
     */
    private LoginUserResult loginUser;
    /**
     * These are compared as strings with the type field of the payload; any other value makes
     * transfer open nothing.
     */
    private final static String TYPE_START_LIVE = "0";
    private final static String TYPE_WATCH_LIVE = "1";
    private final static String TYPE_JOIN_ROOM = "2";
    /**
     * Holds the parsed data object of the last type 0 payload; handleLiveData checks it for a url
     * key to choose between the web page and the room.
     */
    JSONObject payload;
    private String webUrl;
    private String roomId;

    /**
     * 请求秀直播信息
     */
    private void requestInkeInfo(final int userId) {
        InKeReqData inkeReqData = new InKeReqData();
        inkeReqData.setUid(userId);
        // The live state reaches handleLiveData only through the success callback, which casts the
        // parsed result to InKeData.
        remoteAccessor.request(inkeReqData.getRequestMethod(), null, inkeReqData.toJsonString(), new TextTaskCallback() {
            @Override
            protected ResponseData<InKeData> createResponseData(String content) {
                LogUtils.debug("--\u9996\u9875\u67e5\u8be2\u6570\u636e\u8c03\u7528\u7ed3\u679c\uff1a" + content, new Object[0]);
                return new InKeInfoResponseData();
            }

            @Override
            protected void failed(String message) {
                LogUtils.debug("--\u83b7\u53d6\u9996\u9875\u67e5\u8be2\u6570\u636e\u5931\u8d25\uff1a" + message, new Object[0]);
                // The failure message is logged and then passed on to the base callback with a
                // prefix added.
                super.failed("\u83b7\u53d6\u9996\u9875\u67e5\u8be2\u6570\u636e\u5931\u8d25\uff1a" + message);
            }

            @Override
            protected void success(Object result) {
                handleLiveData((InKeData) result);
            }
        });
    }

    /**
     * The reply is registered in the bean factory before the null check, so this also happens when
     * the reply is null.
     */
    private void handleLiveData(InKeData data) {
        ((AppBeanFactory) BeanFactoryHelper.getFactory()).putBean(InKeData.class, data);
        if (null != data) {
            Long liveId = data.getLiveid();
            int liveStatus = data.getLive_status();
            switch (liveStatus) {
                case 0://可以直播
                    // Without a url key, the user's own room opens with the server's liveid; with
                    // one, the decoded url is shown in a web view instead.
                    if (!payload.containsKey("url")) {
                        // The liveid is turned into text by concatenation: 42 becomes "42", and a
                        // null liveid becomes "null".
                        InkeLiveLauncher.openRoom(context, loginUser.getId(), loginUser.getSex(),
                                loginUser.getCustomPicPath(),
                                loginUser.getNickname(), true, "" + liveId);
                        InkeLiveLauncher.setUserInfo(
                                loginUser.getId(), loginUser.getSex(),
                                loginUser.getCustomPicPath(),
                                loginUser.getNickname());
                    } else {
                        // Decoding turns an encoded value such as a%20b into "a b", and also turns
                        // each + into a space.
                        webUrl = URLDecoder.decode(payload.getString("url"));
                        Intent webIntent = new Intent(context, WXWebViewActivity.class);
                        webIntent.putExtra("webpath", webUrl);
                        context.startActivity(webIntent);
                    }

                    break;
                case 1://已经直播，可以观看
                    InkeLiveLauncher.watchLive(context, loginUser.getId(), loginUser.getSex(),
                            loginUser.getCustomPicPath(),
                            loginUser.getNickname(), "" + liveId);
                    InkeLiveLauncher.setUserInfo(loginUser.getId(), loginUser.getSex(),
                            loginUser.getCustomPicPath(),
                            loginUser.getNickname());
                    break;
                // Any status other than 0 or 1 opens nothing.
                default:
                    break;
            }
        }
    }


    @Override
    public boolean transfer(HashMap<String, Object> parameters,
                     String payload) {
        // Read on each call, so handleLiveData later uses the user who was current at this
        // transfer.
        loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        try {
            // If the payload is not JSON or has no type, the call throws; the catch below prints
            // the stack trace and the method still returns false.
            JSONObject jsonObject = JSON.parseObject(payload);
            String schemeType = jsonObject.getString("type");
            if (schemeType.equals(TYPE_START_LIVE)) {
                // This must be set before requestInkeInfo, because the callback reads it when the
                // reply arrives.
                this.payload = JSON.parseObject(jsonObject.getString("data"));
                // inkeID is unboxed to int here, so a missing key throws before the request and
                // skips the setUserInfo call that follows.
                requestInkeInfo(this.payload.getInteger("inkeID"));
                InkeLiveLauncher.setUserInfo(loginUser.getId(), loginUser.getSex(),
                        loginUser.getCustomPicPath(),
                        loginUser.getNickname());
            }

            if (schemeType.equals(TYPE_WATCH_LIVE)) {
                InkeLiveLauncher.openLiveHome(context, loginUser.getId(), loginUser.getSex(),
                        loginUser.getCustomPicPath(),
                        loginUser.getNickname());
                InkeLiveLauncher.setUserInfo(loginUser.getId(), loginUser.getSex(),
                        loginUser.getCustomPicPath(),
                        loginUser.getNickname());
            }

            if (schemeType.equals(TYPE_JOIN_ROOM)) {
                // roomID is passed on as given; a missing key sends null to openRoom.
                JSONObject datas = JSON.parseObject(jsonObject.getString("data"));
                roomId = datas.getString("roomID");
                InkeLiveLauncher.openRoom(context, loginUser.getId(), loginUser.getSex(),
                        loginUser.getCustomPicPath(),
                        loginUser.getNickname(), true, roomId);
                InkeLiveLauncher.setUserInfo(loginUser.getId(), loginUser.getSex(),
                        loginUser.getCustomPicPath(),
                        loginUser.getNickname());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path returns false, including the ones that opened a screen.
        return false;
    }
}
