/*
 * Stand-in for the Ultra Pull-To-Refresh library (in.srain.cube:ultra-ptr), vendored and
 * obfuscated as com.pulltorefresh: the classic frame. It shows no "last updated" header, so the
 * object that header's time is keyed by is not kept.
 */
package com.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setLastUpdateTimeRelateObject */
    public void a(Object key) {
    }
}
