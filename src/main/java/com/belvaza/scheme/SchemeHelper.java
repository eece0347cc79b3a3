/*
 * Lazily builds one shared SchemeClient whose route table maps scheme action names to activity
 * class names, and separately answers whether an action is on a fixed allow-list. getClient builds
 * the table only on its first call, so every later call returns the same client with the same
 * routes. isSchemeSupported never consults the route table: its list is a separate subset of the
 * route keys, so adding a route does not make the action supported there.
 */
package com.belvaza.scheme;

import com.beldatix.schema.core.SchemeRouteTable;
import com.beldatix.schema.sdk.SchemeClient;
import com.beldatix.schema.sdk.SchemeConfig;
import com.belvaza.support.SystemApplication;

public class SchemeHelper {
    /**
     * Stays null until the first getClient call, then is shared by every caller for the life of
     * the process.
     */
    private static SchemeClient client;

    public static SchemeClient getClient() {
        // The null check means construction happens once, and the route config is applied before
        // the client is returned.
        if (client == null) {
            SchemeConfig routeTable = buildRouteTable();
            client = new SchemeClient(SystemApplication.getInstance2());
            client.setRouteConfig(routeTable);
        }
        return client;
    }
    /**
     * Matching is an exact, case-sensitive equals against the list. For example "bbslist" returns
     * true, while "BBSList" or "bbsboard" return false; "bbsboard" is routed but not listed. A
     * null argument returns false, because equals on a literal given null is false.
     */
    public static boolean isSchemeSupported(String disPtachStr){
        String[] operate = new String[]{"bbslist", "friendPostDetail",
                "friendCircleHome", "chatRoom",
                "publishFriendCirclePage", "personalHome",
                "topicDetail", "interestCircleDetail",
                "interestCircleAudit", "chatGroupRoom"};
        for (String operateLocal : operate) {
            if (operateLocal.equals(disPtachStr)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Each addRoute pairs an action key with a fully qualified activity class name written as a
     * string, so a renamed or moved activity is not caught at compile time. Several keys, such as
     * friendCircleHome, noticeCenter and homeView, point to the same IndexActivity. The table is
     * returned as a SchemeConfig, so SchemeRouteTable has to be a subtype of it.
     */
    private static SchemeConfig buildRouteTable(){
        SchemeRouteTable routeTable = new SchemeRouteTable();
        // 校园版块
        routeTable.addRoute("bbsboard", "com.beldatix.eden.ui.activity.board.BBSBoardsActivity");
        routeTable.addRoute("bbslist", "com.beldatix.eden.ui.activity.secretpost.BBSPostsActivity");
        routeTable.addRoute("friendPostDetail", "com.belvaza.ui.activity.bbs.BbsNoteDetailActivity");
        //交友圈
        routeTable.addRoute("friendCircleHome", "com.belvaza.ui.activity.IndexActivity");
        //消息中心
        routeTable.addRoute("noticeCenter", "com.belvaza.ui.activity.IndexActivity");
        //聊天室
        routeTable.addRoute("chatRoom", "com.belvaza.im.activity.ChatOnlineActivity");
        // chatGroupRoom and chatRoom route to two different chat activities.
        routeTable.addRoute("chatGroupRoom", "com.belvaza.imnew.activity.WXChatActivity");
        //学校消息中心
        routeTable.addRoute("schoolNoticeCenter", "com.belvaza.ui.activity.notice.SchoolNoticeActivity");
        //发布帖子
        routeTable.addRoute("publishFriendCirclePage", "com.belvaza.ui.activity.bbs.BbsPostNoteActivity");
        //打开Web页面
        routeTable.addRoute("webBrowser", "com.belvaza.webview.activity.WXWebViewActivity");
        //个人详情
        routeTable.addRoute("personalHome", "com.belvaza.bbs.activity.HomePageActivity");
        //设置中心
        routeTable.addRoute("settingpage", "com.belvaza.ui.activity.mysetting.SettingAppActivity");
        //积分商城
        routeTable.addRoute("integralShop", "com.belvaza.ui.activity.talrevex.IntergralTalrevexActivity");
        // settingView shares the WXWebViewActivity target with webBrowser.
        routeTable.addRoute("settingView", "com.belvaza.webview.activity.WXWebViewActivity");
        //校园充值
        routeTable.addRoute("chargeMoney", "com.belvaza.ui.activity.ecard.EcardChargePayJineActivity");
        //活动中心
        routeTable.addRoute("ActivityView", "com.belvaza.ui.activity.IndexActivity");

        //绑定校园卡
        routeTable.addRoute("bindingSchoolCard", "com.belvaza.ui.activity.IndexActivity");
        //智慧校园home
        routeTable.addRoute("homeView", "com.belvaza.ui.activity.IndexActivity");
        //话题详情
        routeTable.addRoute("topicDetail", "com.belvaza.ui.activity.bbs.TopicDetailActivity");
        routeTable.addRoute("fzinfolk", "cn.drarara.nfc.ecard.fzinfolk.FZinfoLKActivity");
        //通知公告
        routeTable.addRoute("ecardNoticeCenter", "com.belvaza.ui.activity.notice.EcardNoticeActivityNew");
        routeTable.addRoute("payway", "com.belvaza.ui.activity.ecard.PaywayTransferActivity");
        routeTable.addRoute("share", "com.belvaza.ui.activity.share.ShareActivity");
        //绑定校园卡通用界面
        routeTable.addRoute("bindEcard", "com.belvaza.ui.activity.ecard.EcardBindActivity");
        //绑定学号
        routeTable.addRoute("bindStudent", "com.belvaza.ui.activity.ecard.StudentBindActivity");
        //绑定手机号码
        routeTable.addRoute("bindMobile", "com.belvaza.ui.activity.Register_InputPhoneNumActivity");
        //应用推送消息中心
        routeTable.addRoute("appNoticeCenter", "com.belvaza.ui.activity.notice.AppNoticeActivity");
        //扫一扫getUrl
        routeTable.addRoute("scanCheckUrl", "com.belvaza.ui.activity.ScanBracodeActivity");
        //蓝牙
        routeTable.addRoute("fzinfolkBle", "cn.drarara.nfc.ecard.fzinfolk.ble.FZinfoLKActivityBLE");
        routeTable.addRoute("fzinfolkBleWq", "");
        //兴趣圈子主页
        routeTable.addRoute("interestCircleDetail", "com.belvaza.interest.activity.InterestHomeActivity");
        //兴趣圈审核页面
        routeTable.addRoute("interestCircleAudit", "com.belvaza.interest.activity.InterestApplyListActivity");

        routeTable.addRoute("virtualEcard", "");
        routeTable.addRoute("Maila", "");
        routeTable.addRoute("supwisdomVirtualEcard", "");
        routeTable.addRoute("supwisdomScanResult", "");
        return routeTable;
    }

}
