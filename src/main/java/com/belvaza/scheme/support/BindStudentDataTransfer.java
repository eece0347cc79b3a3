/*
 * Lets the student-binding flow proceed only when the logged-in user has no student bound.
 * Otherwise it shows a toast and returns false, leaving the bundle as it was.
 */
package com.belvaza.scheme.support;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class BindStudentDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        LoginUserResult userInfo = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        if (userInfo.getBindStu()) {
            showToast("亲，你已经绑定过学生了");
            return false;
        }
        return true;
    }
}
