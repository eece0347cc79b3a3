/*
 * Shared base for scheme data transfers: it keeps the Context given by the caller for subclasses
 * to use, offers a toast helper that uses the application instance, and reports enabled by
 * default.
 */
package com.belvaza.scheme;

import android.content.Context;

import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ToastUtils;

public abstract class AbsSchemeDataTransfer implements InterfaceSchemeDataTransfer {
    public Context context;

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    protected void showToast(String msg){
        ToastUtils.show(SystemApplication.getInstance2(),msg);
    }
    @Override
    public boolean isEnabled() {
        return true;
    }
}
