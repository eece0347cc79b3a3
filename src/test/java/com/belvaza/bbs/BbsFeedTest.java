/*
 * Tests the circle tab's post feed. The tests store posts, a topic card and a booked ad, then open
 * feed pages and check the rows: paging through the footer, reloads from the tab, from refreshList
 * and from a pull-down, and the empty-school message. Rows are read through the FeedTestBase
 * helpers rows, texts and list. topicCards are cleared in finally so that later tests get no card.
 */
package com.belvaza.bbs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.view.XListView;
import com.belvaza.advert.AdLoader;
import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.ui.fragment.FragmentBbsListItem;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The circle tab's post feed (FragmentBbsListItem): pages, topic cards, the feed ad, opening a post. */
public class BbsFeedTest extends FeedTestBase {

    @Test
    public void feedPagesPostsWithATopicCardAndTheAdAndOpensAPost() throws Exception {
        CampusData.User author = newUser(1);
        // Twelve posts: the first page shows ten, leaving two for the next page.
        for (int i = 1; i <= 12; i++) {
            posts.add(author, 0, "动态" + i);
        }
        JSONObject card = new JSONObject();
        card.put("id", 1);
        card.put("title", "开学季");
        card.put("content", "说说你的开学");
        // Position 1 puts the card in the second row, after the newest post.
        card.put("position", 1);
        posts.topicCards.add(card);
        String adServer = "http://127.0.0.1:" + port + "/campus-ad/campus/";
        // Books ad "1878" on the local ad server so the feed's ad request is answered with it.
        backend.data.adHub.book("1878", adServer, "社团招新", adServer + "img/1878.jpg", "广告");
        try {
            signIn(newUser(1));
            FragmentBbsListItem page = openFeed(1);
            // ten posts, the card at its place and the ad at the fifth row, in whatever order they came
            waitFor(() -> rows(page).size() == 12 && rows(page).get(4) instanceof AdLoader);
            // Newest post first: 动态12 is the last one added.
            assertTrue(texts(page).startsWith("动态12|动态11|动态10|"));
            assertEquals("开学季", ((TopicCardResult.TopicCard) rows(page).get(1)).getTitle());

            // "查看更多" loads the next page
            assertEquals("查看更多", list(page).getFooterView().getText().toString());
            list(page).getFooterView().performClick();
            // The second page brings the two oldest posts, 动态2 and 动态1.
            waitFor(() -> texts(page).contains("动态2|动态1|"));

            Intent post = tapPost(page, "动态11");
            // Index 1 is 动态11: the stored list keeps the newest post at index 0 (动态12), so the
            // post opened carries that post's id as bbsId.
            assertEquals(posts.posts.get(1).getLongValue("id"), post.getLongExtra("bbsId", -1));

            // tapping the shown page's tab again reloads it
            posts.add(author, 0, "刚发的");
            ((ViewGroup) index.findViewById(R.id.fragment_bbs_underLine)).getChildAt(2).performClick();
            // The post added after the first load appears only because the repeated tab tap
            // reloaded the page.
            waitFor(() -> texts(page).startsWith("刚发的|"));
        } finally {
            posts.topicCards.clear();
        }
    }

    @Test
    public void emptySchoolFeedSaysSoAndARefusedReloadKeepsTheRows() throws Exception {
        // The only post belongs to a school-1 user, while the signed-in user is of school 2.
        posts.add(newUser(1), 0, "还在");
        signIn(newUser(2));
        FragmentBbsListItem school = openFeed(2);
        TextView empty = (TextView) school.getView().findViewById(R.id.bbs_list_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // Page 2 finds no post for school 2 and shows the empty message.
        assertEquals("本校还没有帖子", empty.getText().toString());

        FragmentBbsListItem all = openFeed(1);
        waitFor(() -> texts(all).startsWith("还在|"));
        // Clearing the tokens makes the server refuse the reload below.
        backend.data.tokens.clear();
        all.refreshList();
        // Waits both for the refusal toast and for the refresh indicator to stop, so the rows are
        // checked only after the refused load has ended.
        waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()) && !list(all).isRefreshing());
        // The rows from the earlier load stay.
        assertTrue(texts(all).startsWith("还在|"));
    }

    @Test
    public void pullDownReloadsAgainAfterScrollingDownAndBackUp() throws Exception {
        CampusData.User author = newUser(1);
        for (int i = 1; i <= 10; i++) {
            posts.add(author, 0, "往下" + i);
        }
        signIn(newUser(1));
        FragmentBbsListItem page = openFeed(1);
        XListView list = list(page);
        waitFor(() -> texts(page).startsWith("往下10|") && !list.isRefreshing());
        // Each check scrolls another 300 px, so this repeats until at least four rows are off the
        // top.
        waitFor(() -> {
            list.scrollListBy(300);
            return list.getFirstVisiblePosition() > 3;
        });
        // Scrolls back until the first row is fully shown at the top, the state in which a
        // pull-down can start.
        waitFor(() -> {
            list.scrollListBy(-300);
            return list.getChildAt(0).getTop() >= 0 && list.getFirstVisiblePosition() <= 1;
        });
        posts.add(author, 0, "新来的");
        // The pull from y 10 to y 400 starts a reload that brings the post added after the
        // scrolling.
        drag(list, 10, 400);
        waitFor(() -> texts(page).startsWith("新来的|"));
    }
}
