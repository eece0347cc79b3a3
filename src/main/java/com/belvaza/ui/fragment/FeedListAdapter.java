/*
 * Builds list rows for the fragment's mixed entry list, picking a builder by the entry's class:
 * posts, topic cards, and ads. Recycled rows come back through inflate and are reused per view
 * type. A post's "more" button calls back into FragmentBbsListItem.showPostMenu. Ad rows pass
 * their clicks and exposure to the AdLoader entry with the fixed place AD_POSITION. The close
 * button of an iFly row removes that entry from the list the adapter holds and redraws.
 */
package com.belvaza.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdModel;
import com.belvaza.advert.xunfei.XunFeiAdManager;
import com.belvaza.bbs.widget.BbsXunfeiWidget;
import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.bumptech.glide.Glide;
import com.drarara.fjykt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a FragmentBbsListItem feed: posts (BbsInfoResult), topic cards (TopicCardResult.TopicCard)
 * and the feed ad (the AdLoader that loaded it; the ad is exposed when its row is first drawn and
 * its row opens the ad on a tap).
 */
class FeedListAdapter extends BaseAdapter {

    /**
     * The three row kinds; getViewTypeCount returns 3, so the list keeps a separate recycled pool
     * for each kind.
     */
    private static final int TYPE_POST = 0;
    private static final int TYPE_TOPIC = 1;
    private static final int TYPE_AD = 2;

    /** AdLoader place of the feed ad (circle ad). */
    private static final int AD_POSITION = 3;

    private final Context context;
    private final FragmentBbsListItem fragment;
    /**
     * Holds the very list passed to setItems, not a copy, so removing an ad row also changes that
     * caller's list.
     */
    private List items = new ArrayList();

    FeedListAdapter(Context context, FragmentBbsListItem fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void setItems(List items) {
        // Null becomes an empty list, so getCount and getItem never meet null.
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    public List getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is neither a topic card nor an AdLoader counts as a post, and getView
        // then casts it to BbsInfoResult.
        Object item = items.get(position);
        if (item instanceof TopicCardResult.TopicCard) {
            return TYPE_TOPIC;
        }
        if (item instanceof AdLoader) {
            return TYPE_AD;
        }
        return TYPE_POST;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_TOPIC:
                return topicView((TopicCardResult.TopicCard) getItem(position), convertView, parent);
            case TYPE_AD:
                return adView((AdLoader) getItem(position), convertView, parent);
            default:
                return postView((BbsInfoResult) getItem(position), convertView, parent);
        }
    }

    private View inflate(int layout, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; otherwise it inflates the layout against
        // parent without attaching it, leaving that to the list.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }

    private View postView(final BbsInfoResult info, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.bbs_item_feed_post, convertView, parent);
        ((TextView) view.findViewById(R.id.tv_bbs_name)).setText(info.getName());
        // The school follows the time after two spaces: time 10:20 and school S give "10:20  S". A
        // missing time or school drops its part.
        String school = info.getSchoolName() == null ? "" : "  " + info.getSchoolName();
        ((TextView) view.findViewById(R.id.tv_bbs_time)).setText((info.getTime() == null ? "" : info.getTime()) + school);
        String content = info.getContent() == null ? "" : info.getContent();
        // A post with topics shows the topic string, then one space, then the text.
        if (!TextUtils.isEmpty(info.getTopicString())) {
            content = info.getTopicString() + " " + content;
        }
        ((TextView) view.findViewById(R.id.tv_bbs_content)).setText(content);
        ((TextView) view.findViewById(R.id.tv_bbs_counts)).setText(
                "评论 " + info.getReply() + "   赞 " + info.getPraiseCount() + "   分享 " + info.getShareCount());
        // The listener is set again on every bind, so a recycled row opens the menu of the post it
        // shows now.
        view.findViewById(R.id.iv_bbs_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showPostMenu(info);
            }
        });
        return view;
    }

    private View topicView(TopicCardResult.TopicCard card, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.bbs_item_feed_topic, convertView, parent);
        ((TextView) view.findViewById(R.id.tv_topic_title)).setText("#" + card.getTitle() + "#");
        ((TextView) view.findViewById(R.id.tv_topic_content)).setText(card.getContent());
        return view;
    }

    private View adView(final AdLoader loader, View convertView, ViewGroup parent) {
        // iFly ads use their own widget; every other loader uses the plain ad layout.
        if (loader instanceof XunFeiAdManager) {
            return xunfeiAdView((XunFeiAdManager) loader, convertView);
        }
        // Both ad kinds share TYPE_AD, so a recycled iFly widget is not reused here and a fresh
        // row is inflated instead.
        View view = inflate(R.layout.bbs_item_feed_ad, convertView instanceof BbsXunfeiWidget ? null : convertView, parent);
        final AdModel model = loader.getAdModel();
        TextView title = (TextView) view.findViewById(R.id.tv_ad_title);
        TextView content = (TextView) view.findViewById(R.id.tv_ad_content);
        ImageView image = (ImageView) view.findViewById(R.id.iv_ad_image);
        // With no ad loaded, the row is emptied and its click removed, so a recycled row keeps
        // nothing of an earlier ad.
        if (model == null) {
            title.setText(null);
            content.setText(null);
            image.setImageDrawable(null);
            view.setOnClickListener(null);
            return view;
        }
        title.setText(model.getTitle());
        content.setText(model.getContent());
        if (!TextUtils.isEmpty(model.getImageUrl())) {
            Glide.with(context).load(model.getImageUrl()).placeholder(R.drawable.icon_default_picture).into(image);
        }
        loader.bindTouchView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reports the fixed place AD_POSITION along with the model captured when the
                // row was bound.
                loader.handleClick(AD_POSITION, model, false);
            }
        });
        // exposeAd is called only while the model is not marked as exposed, so once that mark is
        // set, redrawing the row does not report it again.
        if (!model.isExposuredStuta()) {
            loader.exposeAd(AD_POSITION, model);
        }
        return view;
    }

    /** The iFly feed ad's row: a tap opens the ad, its close button takes the row out. */
    private View xunfeiAdView(final XunFeiAdManager loader, View convertView) {
        // A recycled row is reused only when it is an iFly widget; a plain ad row from the shared
        // TYPE_AD pool gets a new widget.
        BbsXunfeiWidget widget = convertView instanceof BbsXunfeiWidget ? (BbsXunfeiWidget) convertView : new BbsXunfeiWidget(context);
        final AdModel model = loader.getAdModel();
        widget.bindAd(loader.getXunFeiBean());
        loader.bindTouchView(widget);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loader.handleClick(AD_POSITION, model, false);
            }
        };
        widget.setAdClickListener(open);
        // The ad itself and the rest of the layout open the same ad.
        widget.setLayoutClickListener(open);
        widget.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad entry leaves the adapter's list and the rows redraw, so the ad stays gone
                // until setItems brings a new list.
                items.remove(loader);
                notifyDataSetChanged();
            }
        });
        if (!model.isExposuredStuta()) {
            loader.exposeAd(AD_POSITION, model);
        }
        return widget;
    }
}
