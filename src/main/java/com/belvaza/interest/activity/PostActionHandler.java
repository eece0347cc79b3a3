/*
 * Carries out the actions of a post's menu for one post on the home screen. Each override builds a
 * new helper or controller bound to the activity and passes it the post's id or user id, and where
 * needed the activity's circleId or the whole post. No state is kept between calls beyond the
 * activity and post given to the constructor.
 */
package com.belvaza.interest.activity;

import com.belvaza.bbs.action.ReportBbsHelper;
import com.belvaza.bbs.action.ShieldController;
import com.belvaza.interest.business.InterestGagController;
import com.belvaza.interest.business.RemoveBbsHelper;
import com.belvaza.interest.business.TopBbsManager;
import com.belvaza.interest.view.PostActionMenu;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class PostActionHandler extends PostActionMenu.PostActionListener {

    final InterestHomeActivity activity;
    final BbsInfoResult postInfo;

    PostActionHandler(InterestHomeActivity activity, BbsInfoResult postInfo) {
        super();
        this.activity = activity;
        this.postInfo = postInfo;
    }

    @Override
    public void praise() {
        // The post id is boxed into a Long for reportBbs, while the other calls take the id as
        // returned.
        new ReportBbsHelper(this.activity).reportBbs(Long.valueOf(this.postInfo.getId()));
    }

    @Override
    public void delete() {
        (new ShieldController(this.activity)).shieldBbs(this.postInfo.getId());
    }

    @Override
    public void report() {
        (new ShieldController(this.activity)).shieldUser(this.postInfo.getUserId(), this.postInfo.getId());
    }

    @Override
    public void collect() {
        (new RemoveBbsHelper(this.activity)).removeBbs(this.activity.circleId, this.postInfo.getId());
    }

    @Override
    public void followUser() {
        (new InterestGagController(this.activity)).showGagDialog(this.activity.circleId, this.postInfo.getUserId());
    }

    @Override
    protected void setTop() {
        (new TopBbsManager(this.activity)).setTop(this.postInfo, this.activity.circleId);
    }
}
