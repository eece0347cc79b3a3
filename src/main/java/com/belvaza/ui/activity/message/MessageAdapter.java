/*
 * Feeds a list with two row kinds: optional category rows at the top, then the notice rows.
 * Positions are split by categoryCount(): a position below it indexes CATEGORY_TITLES and counts,
 * the rest are offset into items, so getCount, getItem, getItemViewType and getView all depend on
 * that same split. Each setter changes the backing state and calls notifyDataSetChanged, so
 * callers need no refresh of their own. Taps on notice rows reach the listener with the adapter
 * position, which includes the category rows when they are shown.
 */
package com.belvaza.ui.activity.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaza.rest.entities.notice.BbsNoticeComment;
import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.utils.ImageLoader;
import com.drarara.fjykt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the message tab. It shows the circle notices (who commented or replied, what, and
 * on which post); with setShowCategories(true) the four message categories (一卡通消息, 学校通知,
 * 聊天消息, 应用通知) with their unread counts come first. A tap on a notice goes to the
 * MessageItemListener with the notice and its row position.
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Receives a tap on a notice row.
     */
    public interface MessageItemListener {
        void onClick(BbsNoticeInfo info, int position);
    }

    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_NOTICE = 1;

    /**
     * This order fixes the index used by counts and updateCounts: 0 card, 1 school, 2 chat, 3 app
     * notices.
     */
    private static final int[] CATEGORY_TITLES = {
            R.string.index_message_ecard, R.string.index_message_school,
            R.string.index_message_chat, R.string.index_message_app};

    private final Context context;
    private final LayoutInflater inflater;
    private final List<BbsNoticeInfo> items = new ArrayList<BbsNoticeInfo>();
    /** Unread counts of the categories, in CATEGORY_TITLES order. */
    private final int[] counts = new int[CATEGORY_TITLES.length];
    /**
     * Defaults to false, so a new adapter shows notices only until setShowCategories(true) is
     * called.
     */
    private boolean showCategories;
    private MessageItemListener itemClickListener;

    public MessageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(MessageItemListener listener) {
        this.itemClickListener = listener;
    }

    /** Whether the four category rows are shown above the notices. */
    public void setShowCategories(boolean showCategories) {
        this.showCategories = showCategories;
        notifyDataSetChanged();
    }

    /** Replaces the notices. */
    public void setItems(List<BbsNoticeInfo> notices) {
        // The notices are added to the adapter's own list, so later changes to the caller's list
        // are not seen; null simply clears the notices.
        items.clear();
        if (notices != null) {
            items.addAll(notices);
        }
        notifyDataSetChanged();
    }

    /** Adds a further page of notices at the end. */
    public void appendItems(List<BbsNoticeInfo> notices) {
        if (notices != null) {
            items.addAll(notices);
        }
        notifyDataSetChanged();
    }

    /** The notices shown, in order. */
    public List<BbsNoticeInfo> getItems() {
        // The internal list itself is returned, not a copy; changes made through it show only
        // after the next notifyDataSetChanged.
        return items;
    }

    /**
     * Sets the unread counts of the categories: card messages, school notices, chat messages and
     * app notices.
     */
    public void updateCounts(int ecardCount, int schoolCount, int chatCount, int appNoticeCount) {
        counts[0] = ecardCount;
        counts[1] = schoolCount;
        counts[2] = chatCount;
        counts[3] = appNoticeCount;
        notifyDataSetChanged();
    }

    private int categoryCount() {
        return showCategories ? CATEGORY_TITLES.length : 0;
    }

    @Override
    public int getCount() {
        // With categories shown and 10 notices this is 4 + 10 = 14 rows; with them hidden it is
        // 10.
        return categoryCount() + items.size();
    }

    @Override
    public Object getItem(int position) {
        int categories = categoryCount();
        // For example with categories shown, position 5 maps to items.get(1); with them hidden,
        // position 5 maps to items.get(5).
        if (position < categories) {
            return context.getString(CATEGORY_TITLES[position]);
        }
        return items.get(position - categories);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle category and notice rows separately, so each row builder
        // only receives a convertView of its own layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < categoryCount() ? TYPE_CATEGORY : TYPE_NOTICE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_CATEGORY) {
            return getCategoryView(position, convertView, parent);
        }
        return getNoticeView(position, convertView, parent);
    }

    private View getCategoryView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_category, parent, false);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.tv_category_title);
        TextView countView = (TextView) convertView.findViewById(R.id.tv_category_count);
        titleView.setText(CATEGORY_TITLES[position]);
        int count = counts[position];
        if (count > 0) {
            countView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the badge, e.g. 150 shows as 99+; zero or negative
            // counts hide it.
            countView.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            countView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private View getNoticeView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_notice, parent, false);
        }
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.iv_notice_avatar);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_notice_name);
        TextView timeView = (TextView) convertView.findViewById(R.id.tv_notice_time);
        TextView contentView = (TextView) convertView.findViewById(R.id.tv_notice_content);
        TextView sourceView = (TextView) convertView.findViewById(R.id.tv_notice_source);

        // getItem applies the category offset, so this cast holds only for positions at or beyond
        // categoryCount(), which getView ensures.
        final BbsNoticeInfo notice = (BbsNoticeInfo) getItem(position);
        // A null source leaves name and content empty and passes a null icon to the loader, with
        // the default avatar as placeholder.
        BbsNoticeComment from = notice.getSource();
        nameView.setText(from == null ? "" : from.getName());
        contentView.setText(from == null ? "" : from.getContent());
        timeView.setText(notice.getTime() == null ? "" : notice.getTime());
        ImageLoader.load(context, from == null ? null : from.getIcon()).circle(true)
                .placeholder(R.drawable.icon_default_avathor).into(avatarView);

        // a comment on the post quotes the post; a reply quotes the comment it answers
        String quoted = null;
        if (notice.getType() == 0) {
            quoted = notice.getShare() == null ? null : notice.getShare().getContent();
        } else if (notice.getComment() != null) {
            quoted = notice.getComment().getContent();
        }
        // Rows are recycled, so the quote view is hidden explicitly when there is nothing to
        // quote; otherwise an earlier row's quote would stay visible.
        if (TextUtils.isEmpty(quoted)) {
            sourceView.setVisibility(View.GONE);
        } else {
            sourceView.setVisibility(View.VISIBLE);
            sourceView.setText(quoted);
        }

        // A new listener is set on every bind so a recycled row reports its current notice and
        // position, not those of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives the tap.
                if (itemClickListener != null) {
                    itemClickListener.onClick(notice, position);
                }
            }
        });
        return convertView;
    }
}
