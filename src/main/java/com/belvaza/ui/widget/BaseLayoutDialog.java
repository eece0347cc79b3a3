package com.belvaza.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Dialog whose layout is set up in the constructor: it sets {@link #getLayoutId()} as the content
 * and calls {@link #initViews()}, so a subclass may fill its views before show(). Subclass fields
 * set in initViews must not have initializers.
 */
public abstract class BaseLayoutDialog extends Dialog {

    public BaseLayoutDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected View findView(int id) {
        return findViewById(id);
    }
}
