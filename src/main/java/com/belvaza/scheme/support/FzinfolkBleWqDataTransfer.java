/*
 * Reads the same five user values as the BLE transfer and hands them straight to WqBleLauncher
 * with the stored context, so nothing goes into the bundle.
 */
package com.belvaza.scheme.support;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.third.ble.wq.launcher.WqBleLauncher;

import java.util.HashMap;

public class FzinfolkBleWqDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        /**
         * 取用户信息
         */
        LoginUserResult info = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getUserInfo();
        WqBleLauncher.launch(context, String.valueOf(info.getCustomId()), info.getDpcode(), String.valueOf(info.getMobile()),
                String.valueOf(info.getId()), info.getCustomName_());
        // Returns false after the launch, the same result that rejecting handlers give.
        return false;
    }
}
