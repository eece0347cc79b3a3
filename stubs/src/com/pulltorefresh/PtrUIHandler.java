/*
 * Stand-in for the Ultra Pull-To-Refresh library (in.srain.cube:ultra-ptr), vendored as
 * com.pulltorefresh: the UI handler that a header view implements to follow the pull.
 */
package com.pulltorefresh;

public interface PtrUIHandler {

    /** The header went back to its hidden rest state. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull started from rest. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * The header moved.
     *
     * @param offset       pixels the header is pulled down
     * @param refreshLine  the offset from which letting go starts a refresh
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean underTouch, int offset, int refreshLine);
}
