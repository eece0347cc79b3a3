/*
 * Delayed step of a sign-in. When it runs, it passes the stored result to the fragment held by the
 * SignCallback that scheduled it.
 */
package com.belvaza.ui.fragment;

import com.belvaza.rest.entities.my.SignDataResult;

class SignResultRunnable implements Runnable {
    final SignCallback callback;
    final SignDataResult result;

    SignResultRunnable(SignCallback signCallback, SignDataResult result) {
        this.callback = signCallback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.fragment.onSigned(result);
    }
}
