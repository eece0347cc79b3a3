/*
 * Finishes building a board list once its topic cards have loaded. The list item's posts are
 * merged with the cards. When enough entries result, the held items list is inserted at
 * insertIndex. The merged list is then set on the adapter, and load-more and the empty view are
 * updated to match.
 */
package com.belvaza.ui.fragment;

import android.view.View;
import com.belvaza.bbs.action.TopicCardController;
import com.belvaza.bbs.model.TopicCardResult;

import java.util.List;

class TopicCardCallback implements TopicCardController.TopicCardListener {
    final FragmentBbsListItem listItem;
    final List items;

    TopicCardCallback(FragmentBbsListItem item, List bbsInfos) {
        super();
        this.listItem = item;
        this.items = bbsInfos;
    }

    @Override
    public void onTopicCardLoaded(TopicCardResult result) {
        List topicCards = null;
        // A null result merges with a null card list rather than skipping the merge.
        if(result != null) {
            topicCards = result.getList();
        }

        List cards = this.listItem.mergeTopicCards(this.listItem.bbsItems, topicCards);
        // Insertion needs at least topicCardMinCount merged entries, a non-null items list and a
        // non-negative insertIndex.
        if(cards != null && cards.size() >= this.listItem.topicCardMinCount && this.items != null && this.listItem.insertIndex >= 0) {
            this.listItem.insertItems(cards, this.items, this.listItem.insertIndex);
        }

        this.listItem.listAdapter.setItems(cards);
        // cards.size() is called with no null check, so mergeTopicCards must not return null here.
        // Load-more is enabled only when cards is non-empty.
        boolean hasData = cards.size() > 0 ? true : false;
        String tabName = this.listItem.tabName;
        this.listItem.refreshListView.setPullLoadEnable(hasData);
        if(this.listItem.listAdapter.getCount() == 0) {
            // The empty view follows the adapter count, not cards.size().
            this.listItem.emptyView.setVisibility(View.VISIBLE);
        }
        else {
            this.listItem.emptyView.setVisibility(View.GONE);
        }
    }
}
