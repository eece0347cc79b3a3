/*
 * Handles the server's reply to an NFC payout request by showing the reported score as a toast on
 * the application context. The fragment reference is stored but not read here.
 */
package com.belvaza.ui.fragment;

import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.NfcLkResponse;
import com.belvaza.rest.entities.ecard.NfcLkResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ScoreToast;

class NfcLkCallback extends TextTaskCallback {
    final FragmentHomeNew homeFragment;

    NfcLkCallback(FragmentHomeNew fragment) {
        super();
        this.homeFragment = fragment;
    }

    protected void showScoreToast(NfcLkResult result) {
        // A null or empty score shows no toast. No error callbacks are overridden here, so errors
        // and failures go to TextTaskCallback.
        if(!TextUtils.isEmpty(result.getScore())) {
            ScoreToast.make(SystemApplication.getAppContext(), result.getScore()).show();
        }
    }

    @Override
    protected ResponseData<NfcLkResult> createResponseData(String jsonData) {
        return new NfcLkResponse();
    }

    @Override
    protected void success(Object result) {
        this.showScoreToast(((NfcLkResult) result));
    }
}
