package com.belvaza.bbs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.beldatix.common.view.XListView;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.HomeTestBase;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.fragment.FragmentBbsListItem;
import com.drarara.fjykt.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.PostStore;

/**
 * Opens the circle tab's post feed as a link to it does (IndexActivity with the tab and sub-tab),
 * and a post from the feed as a tap on its row does. The ad network is the backend (reached on the
 * network settings' remote server).
 */
public abstract class FeedTestBase extends HomeTestBase {

    protected PostStore posts;
    protected IndexActivity index;

    @Before
    public void findPosts() {
        posts = PostStore.of(backend.data);
    }

    @After
    public void clearAds() {
        backend.data.adHub.clear();
    }

    /** The feed page of the sub-tab (0 热门, 1 全部, 2 本校), shown (the main screen opened once). */
    protected FragmentBbsListItem openFeed(final int subTab) throws Exception {
        Intent link = new Intent(app, IndexActivity.class);
        link.putExtra(IndexActivity.EXTRA_TAB_INDEX, IndexActivity.TAB_BBS);
        link.putExtra(IndexActivity.EXTRA_BBS_SUBTAB_INDEX, subTab);
        if (index == null) {
            index = openIndex(link);
        } else {
            controller.newIntent(link);
        }
        waitFor(() -> page(subTab) != null && page(subTab).getView() != null
                && ((ViewPager) index.findViewById(R.id.fragment_bbs_viewPager)).getCurrentItem() == subTab + 1);
        return page(subTab);
    }

    private FragmentBbsListItem page(int subTab) {
        for (Fragment fragment : index.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentBbsListItem
                    && ((FragmentBbsListItem) fragment).getBbsType().ordinal() == subTab) {
                return (FragmentBbsListItem) fragment;
            }
        }
        return null;
    }

    protected static XListView list(FragmentBbsListItem page) {
        return (XListView) page.getView().findViewById(R.id.bbs_list_view);
    }

    /** The feed's rows: posts, topic cards and the ad. */
    protected static List<Object> rows(FragmentBbsListItem page) {
        ListAdapter adapter = ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
        List<Object> rows = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows;
    }

    /** The posts' texts in the feed's order, each ended by "|". */
    protected static String texts(FragmentBbsListItem page) {
        StringBuilder sb = new StringBuilder();
        for (Object row : rows(page)) {
            if (row instanceof BbsInfoResult) {
                sb.append(((BbsInfoResult) row).getContent()).append('|');
            }
        }
        return sb.toString();
    }

    /** Taps the row of the post with the text; the screen it starts. */
    protected Intent tapPost(FragmentBbsListItem page, String text) throws Exception {
        waitFor(() -> texts(page).contains(text + "|"));
        List<Object> rows = rows(page);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof BbsInfoResult && text.equals(((BbsInfoResult) rows.get(i)).getContent())) {
                list(page).performItemClick(null, i + list(page).getHeaderViewsCount(), 0);
            }
        }
        return nextStarted(BbsNoteDetailActivity.class);
    }

    /** The post's page, opened from the 全部 feed. */
    protected BbsNoteDetailActivity openPost(String text) throws Exception {
        return Robolectric.buildActivity(BbsNoteDetailActivity.class, tapPost(openFeed(1), text)).setup().get();
    }
}
