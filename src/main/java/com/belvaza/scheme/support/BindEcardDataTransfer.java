/*
 * Blocks the card-binding page unless the user's school offers the one-card service and no card is
 * bound yet. Otherwise it shows a toast with the reason and returns false.
 */
package com.belvaza.scheme.support;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class BindEcardDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        LoginUserResult userInfo = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        // The service check runs first, so a school without the service gets that message even if
        // a card is bound.
        if (!userInfo.getIsLineCard()) {
            showToast("你所在的学校未开通一卡通服务");
            return false;
        } else if (userInfo.getBindCard()) {
            showToast("亲，你已经绑定过校园卡了~");
            return false;
        }
        return true;
    }
}
