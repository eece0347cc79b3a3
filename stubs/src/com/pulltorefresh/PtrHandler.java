/*
 * Stand-in for the Ultra Pull-To-Refresh library (in.srain.cube:ultra-ptr), vendored as
 * com.pulltorefresh: the refresh handler of a PtrFrameLayout.
 */
package com.pulltorefresh;

import android.view.View;

public interface PtrHandler {

    /** The user pulled far enough: start refreshing, then call frame.refreshComplete(). */
    void onRefreshBegin(PtrFrameLayout frame);

    /** Whether a pull may start now (usually: the content is scrolled to its top). */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);
}
