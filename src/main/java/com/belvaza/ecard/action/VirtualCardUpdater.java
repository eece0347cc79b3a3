/*
 * Fetches the card info through the RemoteAccessor bean and handles the answer in a
 * TextTaskCallback. On success it replaces the LoginEcardInfoResult bean and broadcasts
 * ACTION_USERINFO_CHANGE. On failure it only logs. update() does nothing when no accessor bean is
 * available.
 */
package com.belvaza.ecard.action;

import android.content.Context;
import android.content.Intent;

import com.beldatix.mobile.app.AppBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.LoginEcardInfoRequest;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResponse;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.utils.AppLog;

/**
 * After the virtual card module changed the card (a new card serial), fetches the card info again
 * (S01004), keeps it as the LoginEcardInfoResult bean and tells the pages the user info changed.
 */
public class VirtualCardUpdater {

    /**
     * Package-private. Receivers listening for this action string learn that the user info
     * changed.
     */
    static final String ACTION_USERINFO_CHANGE = "com.belvaza.ui.activity.mysetting.userinfo_change";

    private final Context context;

    public VirtualCardUpdater(Context context) {
        this.context = context;
    }

    public void update() {
        RemoteAccessor accessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
        if (accessor == null) {
            return;
        }
        LoginEcardInfoRequest request = new LoginEcardInfoRequest();
        TextTaskCallback callback = new TextTaskCallback() {
            @Override
            protected ResponseData createResponseData(String body) {
                // Every answer gets a fresh LoginEcardInfoResponse, and the body is not read here.
                return new LoginEcardInfoResponse();
            }

            @Override
            protected void success(Object result) {
                AppBeanFactory factory = (AppBeanFactory) BeanFactoryHelper.getBeanFactory();
                // Both casts throw ClassCastException if the factory is not an AppBeanFactory or
                // the result is not a LoginEcardInfoResult.
                factory.putBean(LoginEcardInfoResult.class, (LoginEcardInfoResult) result);
                // With a null context, the bean is still stored, but no broadcast is sent.
                if (context != null) {
                    context.sendBroadcast(new Intent(ACTION_USERINFO_CHANGE));
                }
            }

            @Override
            protected void failed(String message) {
                AppLog.debug("---更新虚拟校园卡信息失败：" + message);
            }
        };
        callback.setContext(context);
        // The answer arrives through the callback's success or failed method.
        accessor.sendRequest(request.getRequestMethod(), null, request.toJsonString(), callback);
    }
}
