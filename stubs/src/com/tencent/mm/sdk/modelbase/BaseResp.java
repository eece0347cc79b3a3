/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk): WeChat's answer to a request of the app
 * (type 5 = pay). It travels in the intent extras WeChat starts the app's callback screen with.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    /** Writes the answer into the bundle under the WeChat SDK's keys. */
    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
        bundle.putString("_wxapi_baseresp_errstr", errStr);
        bundle.putString("_wxapi_baseresp_transaction", transaction);
    }
}
