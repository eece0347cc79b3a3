/*
 * Callback for KeplerHelper.init that only writes a verbose log under the tag jd-kpl: success
 * notes authorization, and failure hints at checking library resources, package name and signing
 * certificate.
 */
package com.belvaza.support;

import android.util.Log;

import com.kepler.jd.Listener.AsyncInitListener;

class JdInitListener implements AsyncInitListener {
    final SystemApplication application;

    JdInitListener(SystemApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess() {
        Log.v("jd-kpl",
              "----京东开普勒：授权成功----");
    }

    @Override
    public void onFailure() {
        Log.v("jd-kpl",
              "----京东开普勒：授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致----");
    }
}
