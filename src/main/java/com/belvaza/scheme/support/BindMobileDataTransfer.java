/*
 * Stops the mobile-binding flow with a toast when the user already has a bound number. Otherwise
 * it sets BUNDLE_KEY_BIND_MOBILE to true in the bundle and proceeds.
 */
package com.belvaza.scheme.support;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class BindMobileDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        LoginUserResult userInfo = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        if (userInfo.isBindMobile()) {
            showToast("亲，你已经绑定过手机号了~");
            return false;
        }
        // The flag is set only on the success path, so a rejected call leaves the bundle
        // untouched.
        bundle.put("BUNDLE_KEY_BIND_MOBILE",true);
        return true;
    }

}
