/*
 * Turns header drags in PullDragLayout into the height of headerSpaceView on
 * BBsReplyDetailsNewActivity. Pulls grow the height and push-backs shrink it, each by 2.5 times
 * the finger movement, never below 0. The close hint is updated after every change. On release, a
 * header taller than R.dimen.maign_maign_100dp calls onPullBeyondThreshold. Footer events do
 * nothing.
 */
package com.belvaza.bbs.activity;

import android.view.ViewGroup;

import com.belvaza.bbs.widget.PullDragLayout;
import com.belvaza.utils.AppLog;

import net.drarara.pay.R;

class ReplyDetailsDragHandler implements PullDragLayout.DragListener {

    final BBsReplyDetailsNewActivity activity;

    ReplyDetailsDragHandler(BBsReplyDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterPull(float deltaX, float deltaY) {
    }

    @Override
    public void onHeaderPull(float deltaX, float deltaY) {
        ViewGroup.LayoutParams params = activity.headerSpaceView.getLayoutParams();
        // height is an int, so the float result is truncated: from 0, a deltaY of 3 adds 7 pixels,
        // not 7.5.
        params.height += (2.5f * deltaY);
        if (params.height < 0) {
            params.height = 0;
        }
        activity.headerSpaceView.setLayoutParams(params);
        BBsReplyDetailsNewActivity.updateCloseHint(activity, params.height);
    }

    @Override
    public void onFooterPushBack(float deltaX, float deltaY) {
    }

    @Override
    public void onHeaderPushBack(float deltaX, float deltaY) {
        float dy = 2.5f * deltaY;
        AppLog.debug("offsetY=" + dy + "，Top=" + activity.headerSpaceView.getHeight());

        // 不能收起超过当前高度
        if (Math.abs(dy) > activity.headerSpaceView.getHeight()) {
            // Caps the shrink at the current height: with height 40 and dy -60, dy becomes -40 and
            // the height ends at 0.
            dy = -activity.headerSpaceView.getHeight();
        }
        ViewGroup.LayoutParams params = activity.headerSpaceView.getLayoutParams();
        params.height += dy;
        if (params.height < 0) {
            params.height = 0;
        }
        activity.headerSpaceView.setLayoutParams(params);
        AppLog.debug("view_spance：height_pre = " + activity.headerSpaceView.getHeight());
        BBsReplyDetailsNewActivity.updateCloseHint(activity, params.height);
    }

    @Override
    public void onFooterRelease(float distanceX, float distanceY) {
    }

    @Override
    public void onHeaderRelease(float distanceX, float distanceY) {
        // getDimension gives pixels, so both sides are compared in pixels.
        if (activity.headerSpaceView.getHeight() > activity.getResources().getDimension(R.dimen.maign_maign_100dp)) {
            activity.onPullBeyondThreshold();
        }
    }
}
