/*
 * Answers each entry of the share menu by building a SocialShareBean from the home activity's
 * interestInfo and passing it to shareTo, together with the platform provider for that entry.
 * Every handler reads the name, share URL and head image list, so interestInfo and its image list
 * must be non-null before the menu is used. The handlers differ only in the provider and in which
 * fixed text goes into the title and which into the content.
 */
package com.belvaza.interest.activity;

import com.drarara.fjykt.R;
import com.belvaza.social.share.SharePlatformProvider;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.widget.ShareDialog;

class HomeShareListener implements ShareDialog.ShareMenuListener {

    final InterestHomeActivity activity;

    HomeShareListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareToCircle() {
        // The image is either the first head image or, when the list is empty, the bundled
        // share_log drawable id boxed as an Integer, which is why it is typed as Object.
        Object image = this.activity.interestInfo.getHeadImageList().size() > 0?this.activity.interestInfo.getHeadImageList().get(0):Integer.valueOf(R.drawable.share_log);
        String shareUrl = this.activity.interestInfo.getShareUrl();
        // The circle name fills the %s of the fixed sentence; this handler puts that sentence in
        // the title and the tagline in the content.
        String title = String.format("百万童鞋都在逛的福建学生一卡通%s兴趣圈，一起来嗨！", new Object[]{this.activity.interestInfo.getName()});
        SocialShareBean bean = new SocialShareBean(title, "Get到一个好玩的兴趣圈，大学就该这样玩。", image, shareUrl);
        this.activity.shareTo(SharePlatformProvider.forWechatCircle(this.activity), bean);
    }

    @Override
    public void onShareToQQ() {
        String shareUrl = this.activity.interestInfo.getShareUrl();
        Object image = this.activity.interestInfo.getHeadImageList().size() > 0?this.activity.interestInfo.getHeadImageList().get(0):Integer.valueOf(R.drawable.share_log);
        String content = String.format("百万童鞋都在逛的福建学生一卡通%s兴趣圈，一起来嗨！", new Object[]{this.activity.interestInfo.getName()});
        // For this handler and the next two, the fixed tagline is the title and the sentence with
        // the circle name is the content.
        SocialShareBean bean = new SocialShareBean("Get到一个好玩的兴趣圈，大学就该这样玩。", content, image, shareUrl);
        this.activity.shareTo(SharePlatformProvider.forQQ(this.activity), bean);
    }

    @Override
    public void onShareToQzone() {
        String shareUrl = this.activity.interestInfo.getShareUrl();
        Object image = this.activity.interestInfo.getHeadImageList().size() > 0?this.activity.interestInfo.getHeadImageList().get(0):Integer.valueOf(R.drawable.share_log);
        String content = String.format("百万童鞋都在逛的福建学生一卡通%s兴趣圈，一起来嗨！", new Object[]{this.activity.interestInfo.getName()});
        SocialShareBean bean = new SocialShareBean("Get到一个好玩的兴趣圈，大学就该这样玩。", content, image, shareUrl);
        this.activity.shareTo(SharePlatformProvider.forQzone(this.activity), bean);
    }

    @Override
    public void onShareToSinaWb() {
        // The second %s adds the share URL to the content itself, which no other handler does; the
        // URL is also passed as the bean's link.
        String content = String.format("百万童鞋都在逛的福建学生一卡通%s兴趣圈，一起来嗨！%s", new Object[]{this.activity.interestInfo.getName(), this.activity.interestInfo.getShareUrl()});
        Object image = this.activity.interestInfo.getHeadImageList().size() > 0?this.activity.interestInfo.getHeadImageList().get(0):Integer.valueOf(R.drawable.share_log);
        String shareUrl = this.activity.interestInfo.getShareUrl();
        SocialShareBean bean = new SocialShareBean("Get到一个好玩的兴趣圈，大学就该这样玩。", content, image, shareUrl);
        this.activity.shareTo(SharePlatformProvider.forSinaWeibo(this.activity), bean);
    }

    @Override
    public void onShareToWeixin() {
        Object image = this.activity.interestInfo.getHeadImageList().size() > 0?this.activity.interestInfo.getHeadImageList().get(0):Integer.valueOf(R.drawable.share_log);
        String shareUrl = this.activity.interestInfo.getShareUrl();
        String content = String.format("百万童鞋都在逛的福建学生一卡通%s兴趣圈，一起来嗨！", new Object[]{this.activity.interestInfo.getName()});
        SocialShareBean bean = new SocialShareBean("Get到一个好玩的兴趣圈，大学就该这样玩。", content, image, shareUrl);
        this.activity.shareTo(SharePlatformProvider.forWechat(this.activity), bean);
    }
}
