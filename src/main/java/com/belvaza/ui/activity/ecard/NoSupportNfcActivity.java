/*
 * A static notice screen: AppBaseActivity places the layout from setContentViewId under its head
 * bar, then onCreate only sets the title.
 */
package com.belvaza.ui.activity.ecard;

import com.belvaza.ui.common.AppBaseActivity;
import com.drarara.fjykt.R;

/**
 * 手机不支持 NFC 时打开的提示页：告诉用户这台手机没有 NFC 功能，无法读写校园卡（返回键关闭）。
 */
public class NoSupportNfcActivity extends AppBaseActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.ecard_activity_no_support_nfc;
    }

    @Override
    protected void onCreate() {
        setTitleMessage(getString(R.string.ecard_no_nfc_title));
    }
}
