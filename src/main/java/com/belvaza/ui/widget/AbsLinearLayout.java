package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Compound view over a LinearLayout: the constructor inflates the subclass's layout into this
 * view, then calls {@link #initViews()} to look up its children. Subclass fields that initViews
 * sets must not have initializers, since those run after this constructor.
 * <p>
 * Subclasses name their layout by overriding either {@link #getLayoutResId()} or
 * {@link #getLayoutId()}; the latter defaults to the former.
 */
public abstract class AbsLinearLayout extends LinearLayout {

    public AbsLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public AbsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        initViews();
    }

    /** The layout inflated into this view; 0 for none. */
    protected int getLayoutResId() {
        return 0;
    }

    /** The layout inflated into this view; by default {@link #getLayoutResId()}. */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /** Looks up the children once the layout is inflated. */
    protected abstract void initViews();

    protected View findView(int id) {
        return findViewById(id);
    }
}
