/*
 * Fills the bundle with the current user's school code, department code, mobile, user id and
 * school name from ApplicationPreference, then proceeds.
 */
package com.belvaza.scheme.support;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class FzinfolkBleDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        /**
         * 取用户信息
         */
        LoginUserResult info = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getUserInfo();
        //学校标识
        bundle.put("KEY_PARAM_CUSTOMERCODE", String.valueOf(info.getCustomId()));
        //院系代码
        bundle.put("KEY_PARAM_UNITCODE", info.getDpcode());
        //手机号码
        bundle.put("KEY_PARAM_MOBILE", String.valueOf(info.getMobile()));
        // String.valueOf turns the id, like the code and mobile above, into text; a null object
        // would become the text "null" rather than leave the value out.
        bundle.put("KEY_PARAM_USERID", String.valueOf(info.getId()));
        // The school name, like the department code, goes in as returned, without String.valueOf.
        bundle.put("KEY_PARAM_SCHOOLNAME",info.getCustomName_());//学校名称
        return true;
    }
}
