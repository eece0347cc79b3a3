/*
 * Drives third-party login from an activity. onCreate fetches the shared ThirdLoginFactory, and
 * startLogin picks a listener for the login type and passes it to the factory. onActivityResult
 * hands each returned SSO result to the matching UMSsoHandler so the authorization can complete.
 * requestLogin and requestThirdPartyLogin build the same LoginReqData and send it through
 * requestRemoteText; they differ only in the callback class. fetchProfile runs a ProfileFetcher
 * with a ProfileCallback bound to this activity.
 */
package com.belvaza.ui.thirdlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.socialize.sso.UMSsoHandler;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.thirdlogin.ThirdLoginFactory;
import com.belvaza.ui.thirdlogin.callback.LoginCallback;
import com.zz.it.xm_aotu.ProfileFetcher;

public abstract class BaseThirdLoginActivity extends AppBaseActivity {
    /**
     * Null until onCreate runs, so startLoginWithCallback throws NullPointerException if called
     * earlier.
     */
    private ThirdLoginFactory loginFactory;

    Handler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loginFactory = ThirdLoginFactory.getInstance(this);
    }

    protected void startLogin(ThirdLoginFactory.LoginType type) {
        // Any login type other than QQ, SINA or WEIXIN starts nothing and gives no callback.
        if (type == ThirdLoginFactory.LoginType.QQ) {
            startLoginWithCallback(ThirdLoginFactory.LoginType.QQ, new QqLoginListener(this));
        } else if (type == ThirdLoginFactory.LoginType.SINA) {
            startLoginWithCallback(ThirdLoginFactory.LoginType.SINA, new SinaLoginListener(this));
        } else if (type == ThirdLoginFactory.LoginType.WEIXIN)
            startLoginWithCallback(ThirdLoginFactory.LoginType.WEIXIN, new WeixinLoginListener(this));
    }

    protected void startLoginWithCallback(ThirdLoginFactory.LoginType type, LoginCallback callback) {
        this.loginFactory.login(type, callback);
    }

    protected void fetchProfile() {
        ProfileFetcher fetcher = new ProfileFetcher(this);
        fetcher.fetch(new ProfileCallback(this));
    }

    protected void requestLogin(String openId, String thirdPartyType, String nickName, String headImgUrl) {
        LoginReqData reqData = new LoginReqData();
        reqData.setType(thirdPartyType);
        // The open id is sent in the unionid field of the request.
        reqData.setUnionid(openId);
        requestRemoteText(reqData, this, new RemoteLoginCallback(this, thirdPartyType, openId, nickName, headImgUrl));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.loginFactory != null) {
            // Handlers are looked up by request code; a null handler means the result belongs to
            // some other request, and it is ignored.
            UMSsoHandler ssoHandler = this.loginFactory.getSocialService().getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null)
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the same request as requestLogin, but its reply goes to ThirdLoginCallback instead of
     * RemoteLoginCallback.
     */
    final void requestThirdPartyLogin(String openId, String entityType, String nickName, String headImgUrl) {
        LoginReqData reqData = new LoginReqData();
        reqData.setType(entityType);
        reqData.setUnionid(openId);
        requestRemoteText(reqData, this, new ThirdLoginCallback(this, entityType, openId, nickName, headImgUrl));
    }
}
