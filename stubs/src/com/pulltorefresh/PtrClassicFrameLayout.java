/*
 * Stand-in for the Ultra Pull-To-Refresh library (in.srain.cube:ultra-ptr), vendored and
 * obfuscated as com.pulltorefresh: the classic frame, which also keys the header's
 * "last updated" time by an object.
 */
package com.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private Object lastUpdateTimeKey;

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setLastUpdateTimeRelateObject */
    public void a(Object key) {
        lastUpdateTimeKey = key;
    }

    /** The key the last update time is kept under (the object's class name), or null. */
    public String getLastUpdateTimeKey() {
        return lastUpdateTimeKey == null ? null : lastUpdateTimeKey.getClass().getName();
    }
}
