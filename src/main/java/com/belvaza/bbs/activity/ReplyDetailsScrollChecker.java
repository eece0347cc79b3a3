/*
 * Tells PullDragLayout when the header of BBsReplyDetailsNewActivity may be dragged: only when the
 * list's first child is at or below its top and headerSpaceView is not above it. The header counts
 * as shown while its space view has height. Footer dragging is always refused.
 */
package com.belvaza.bbs.activity;

import com.belvaza.bbs.widget.PullDragLayout;

class ReplyDetailsScrollChecker implements PullDragLayout.DragChecker {

    final BBsReplyDetailsNewActivity activity;

    ReplyDetailsScrollChecker(BBsReplyDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canPullHeader() {
        // Reads child 0 of the list, so the list needs at least one visible row here.
        return activity.listView.getFirstVisiblePosition() == 0 && activity.listView.getChildAt(0).getTop() >= 0 && (activity.headerSpaceView.getTop() >= 0);
    }

    @Override
    public boolean canPullFooter() {
        return false;
    }

    @Override
    public boolean isHeaderShown() {
        return activity.headerSpaceView.getHeight() > 0;
    }

    @Override
    public boolean isFooterShown() {
        return false;
    }
}
