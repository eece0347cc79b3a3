package com.belvaza.im.transform;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.drarara.fjykt.im.entities.ResLogin_UserBean;

/**
 * Gives the chat code the signed-in user, taken from the LoginUserResult bean.
 */
public class SessionHolder {

    /** The current user, or null when nobody is signed in. */
    public ResLogin_UserBean getCurrentUser() {
        LoginUserResult loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        if (loginUser == null || loginUser.getId() == null) {
            return null;
        }
        ResLogin_UserBean user = new ResLogin_UserBean();
        user.setId(loginUser.getId());
        user.setName(loginUser.getName());
        return user;
    }
}
