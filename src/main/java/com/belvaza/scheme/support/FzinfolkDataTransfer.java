/*
 * Prepares the NFC card page. On a device without an NFC adapter it opens NoSupportNfcActivity
 * instead and returns false. Otherwise it fills the bundle with user and school fields from
 * ApplicationPreference, and adds the card version code when the user's eCardVersion string parses
 * to an object.
 */
package com.belvaza.scheme.support;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.EcardVersion;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.ecard.NoSupportNfcActivity;

import java.util.HashMap;

public class FzinfolkDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        //NFC储值卡
        if (NfcAdapter.getDefaultAdapter(SystemApplication.getContext()) == null)
        {
            // Reached when getDefaultAdapter returned null, which happens on a device without NFC
            // hardware.
            Intent intent1 = new Intent();
            intent1.setClass(SystemApplication.getContext(), NoSupportNfcActivity.class);
            // The application context is not an Activity, so the new-task flag is needed to start
            // an activity from it.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.startActivity(SystemApplication.getContext(), intent1);
            return false;
        }
        /**
         * 取用户信息
         */
        LoginUserResult info = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getUserInfo();
        bundle.put("KEY_PARAM_SCHOOLNAME",info.getCustomName_());//学校名称
        //学校标识
        bundle.put("KEY_PARAM_CUSTOMERCODE", String.valueOf(info.getCustomId()));
        //院系代码
        bundle.put("KEY_PARAM_UNITCODE", info.getDpcode());
        //手机号码
        bundle.put("KEY_PARAM_MOBILE", String.valueOf(info.getMobile()));
        bundle.put("KEY_PARAM_USERID", String.valueOf(info.getId()));
        // A null or empty version string skips parsing and leaves KEY_PARAM_ECARDCODE out of the
        // bundle.
        if (!TextUtils.isEmpty(info.geteCardVersion())) {
            EcardVersion version = JSON.parseObject(info.geteCardVersion(), EcardVersion.class);
            // A null parse result also leaves the key out.
            if (version != null) {
                bundle.put("KEY_PARAM_ECARDCODE", version.getCode());
            }
        }
        return true;
    }
}
