/*
 * Flattens three lists into one list of entries: buildEntries turns my circles, the chosen circles
 * and the hot circles into header, row, more, choice and footer entries, and getView binds each
 * entry by its type. The setters and add or remove methods only change the lists and flags. What
 * the list shows changes only after notifyDataSetChanged, which rebuilds the entries first. Red
 * dots come from MyInterestRedDotManager at construction and on updateRedDot, and are drawn only
 * on my circles' cells.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.fjykt.R;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.business.MyInterestRedDotManager;
import com.belvaza.interest.model.ChoiceInterestItem;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.interest.model.MyInterestRedDotResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The interest feed list: "my circles" (three per row, a more button while more pages exist),
 * the chosen circles, then "hot circles" (three per row, with a link to all circle types) and a
 * no-more footer. A tap on a circle opens its home screen.
 */
public class InterestAdapter extends BaseAdapter {

    public interface OnMoreCircleListener {
        void onMoreCircleClick();
    }

    /**
     * These values are both the entry tags and the view types; getViewTypeCount returns 5, so
     * every value must stay within 0 to 4.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;
    private static final int TYPE_MORE = 2;
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_CHOICE = 4;

    private final Context context;
    private final LayoutInflater inflater;

    private final List<InterestInfo> myInterests = new ArrayList<InterestInfo>();
    private final List<InterestInfo> hotInterests = new ArrayList<InterestInfo>();
    private final List<ChoiceInterestItem> choiceInterests = new ArrayList<ChoiceInterestItem>();
    /**
     * Ids of circles flagged as having a red dot; read while binding my circles' cells only.
     */
    private final Set<Long> redDots = new HashSet<Long>();

    private boolean hasMore;
    /**
     * Either hasMore or loadingMore adds the more entry after my rows; loadingMore alone decides
     * whether it shows progress or is tappable.
     */
    private boolean loadingMore;
    private boolean showNoMoreFooter;

    private OnMoreCircleListener onMoreCircleListener;
    private View.OnClickListener onLoadMoreClickListener;

    /**
     * Rows built from the lists: each entry is {type, payload}.
     */
    private final List<Object[]> entries = new ArrayList<Object[]>();

    /**
     * The entries are built once here so getCount is valid before any notify; with empty lists
     * only the hot header exists.
     */
    public InterestAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        updateRedDot();
        buildEntries();
    }

    public void setOnMoreCircleListener(OnMoreCircleListener listener) {
        this.onMoreCircleListener = listener;
    }

    public void setOnLoadMoreClickListener(View.OnClickListener listener) {
        this.onLoadMoreClickListener = listener;
    }

    /**
     * A null list just clears the chosen circles. The items are copied into this adapter's own
     * list, so later adds or removes on the caller's list do not change the rows.
     */
    public void setChoiceInterests(List<ChoiceInterestItem> items) {
        choiceInterests.clear();
        if (items != null) {
            choiceInterests.addAll(items);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setShowNoMoreFooter(boolean show) {
        this.showNoMoreFooter = show;
    }

    public void clearMyInterests() {
        myInterests.clear();
    }

    public void addMyInterests(List<InterestInfo> items) {
        if (items != null) {
            myInterests.addAll(items);
        }
    }

    public InterestInfo findMyInterest(long id) {
        return find(myInterests, id);
    }

    public void removeMyInterest(long id) {
        InterestInfo info = find(myInterests, id);
        if (info != null) {
            myInterests.remove(info);
        }
    }

    public InterestInfo findHotInterest(long id) {
        return find(hotInterests, id);
    }

    public void clearItems() {
        hotInterests.clear();
    }

    public void addItems(List<InterestInfo> items) {
        if (items != null) {
            hotInterests.addAll(items);
        }
    }

    /**
     * Number of hot circles held.
     */
    public int getDataCount() {
        return hotInterests.size();
    }

    /**
     * Reloads which of my circles have unseen posts from the stored red dot state.
     */
    public void updateRedDot() {
        // Cleared first so circles no longer flagged lose their dot; a null result or null data
        // leaves the set empty.
        redDots.clear();
        MyInterestRedDotResult result = new MyInterestRedDotManager().loadRedDot();
        if (result != null && result.getData() != null) {
            for (MyInterestRedDotResult.MyInterestRedDotItem item : result.getData()) {
                if (item.isRedDot()) {
                    redDots.add(item.getCircleId());
                }
            }
        }
    }

    /**
     * Linear search returning the first circle with the id, or null; removeMyInterest therefore
     * removes only one of any duplicates.
     */
    private static InterestInfo find(List<InterestInfo> list, long id) {
        for (InterestInfo info : list) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        // Entries are rebuilt before super notifies, so the list view reads the new count and
        // types.
        buildEntries();
        super.notifyDataSetChanged();
    }

    /**
     * The order is my circles, then the chosen circles, then the hot circles. Example: 4 of my
     * circles with hasMore, 2 chosen circles, 7 hot circles and the footer give 1+2+1, 1+2, 1+3
     * and 1, so 12 entries. A header's third element says whether it shows the more link.
     */
    private void buildEntries() {
        entries.clear();
        if (myInterests.size() > 0) {
            entries.add(new Object[]{TYPE_HEADER, context.getString(R.string.interest_feed_my), Boolean.FALSE});
            addRows(myInterests, true);
            if (loadingMore || hasMore) {
                entries.add(new Object[]{TYPE_MORE, null});
            }
        }
        if (choiceInterests.size() > 0) {
            entries.add(new Object[]{TYPE_HEADER, context.getString(R.string.interest_feed_choice), Boolean.FALSE});
            for (ChoiceInterestItem item : choiceInterests) {
                entries.add(new Object[]{TYPE_CHOICE, item});
            }
        }
        // The hot header is always added, even with no hot circles, and it is the only header with
        // the link to all circle types.
        entries.add(new Object[]{TYPE_HEADER, context.getString(R.string.interest_feed_hot), Boolean.TRUE});
        addRows(hotInterests, false);
        if (showNoMoreFooter) {
            entries.add(new Object[]{TYPE_FOOTER, null});
        }
    }

    /**
     * Splits the list into groups of three; 7 circles give rows of 3, 3 and 1. Each group is
     * copied out of the subList view, so a row keeps its circles after the source list changes.
     * The third element, mine, decides whether red dots are drawn.
     */
    private void addRows(List<InterestInfo> list, boolean mine) {
        for (int i = 0; i < list.size(); i += 3) {
            List<InterestInfo> row = new ArrayList<InterestInfo>(list.subList(i, Math.min(i + 3, list.size())));
            entries.add(new Object[]{TYPE_ROW, row, mine});
        }
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        // The payload: a header's title, a row's circle list, a chosen circle, or null for the
        // more and footer entries.
        return entries.get(position)[1];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        return (Integer) entries.get(position)[0];
    }

    @Override
    public boolean isEnabled(int position) {
        // No entry is enabled, so the list's item clicks never fire; taps go through listeners set
        // on the cells, the more row and the header link.
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Object[] entry = entries.get(position);
        switch ((Integer) entry[0]) {
            case TYPE_HEADER:
                // Only header and row entries have a third element, so the casts here must not
                // reach the more or footer entries.
                return getHeaderView(convertView, parent, (String) entry[1], (Boolean) entry[2]);
            case TYPE_ROW:
                return getRowView(convertView, parent, (List<InterestInfo>) entry[1], (Boolean) entry[2]);
            case TYPE_MORE:
                return getMoreView(convertView, parent);
            case TYPE_CHOICE:
                return getChoiceView(convertView, parent, (ChoiceInterestItem) entry[1]);
            default:
                // Only the footer reaches this branch; it has nothing to bind, so a recycled view
                // is returned as it is.
                return convertView != null ? convertView
                        : inflater.inflate(R.layout.interest_item_feed_footer, parent, false);
        }
    }

    private View getHeaderView(View convertView, ViewGroup parent, String title, boolean withMoreLink) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.interest_item_feed_header, parent, false);
        ((TextView) view.findViewById(R.id.tv_interest_header_title)).setText(title);
        // The recycled header may have come from another section, so the link's visibility and
        // listener are set again each time.
        TextView more = (TextView) view.findViewById(R.id.tv_interest_header_more);
        if (withMoreLink) {
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMoreCircleListener != null) {
                        onMoreCircleListener.onMoreCircleClick();
                    }
                }
            });
        } else {
            more.setVisibility(View.GONE);
            more.setOnClickListener(null);
        }
        return view;
    }

    private View getMoreView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.interest_item_feed_more, parent, false);
        TextView text = (TextView) view.findViewById(R.id.tv_interest_more);
        View progress = view.findViewById(R.id.pb_interest_more);
        // While a page is loading the listener is removed, so repeated taps cannot start another
        // load.
        if (loadingMore) {
            text.setText(R.string.interest_feed_loading);
            progress.setVisibility(View.VISIBLE);
            view.setOnClickListener(null);
        } else {
            text.setText(R.string.interest_feed_more_mine);
            progress.setVisibility(View.GONE);
            view.setOnClickListener(onLoadMoreClickListener);
        }
        return view;
    }

    private View getChoiceView(View convertView, ViewGroup parent, final ChoiceInterestItem item) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.interest_item_feed_choice, parent, false);
        loadImage((ImageView) view.findViewById(R.id.iv_interest_choice_head), item.getHeadImage());
        ((TextView) view.findViewById(R.id.tv_interest_choice_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_interest_choice_intro)).setText(
                TextUtils.isEmpty(item.getIntroduce()) ? "" : item.getIntroduce());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the chosen circle's own id and name, so its home screen opens with the name
                // as title.
                openCircle(item.getId(), item.getName());
            }
        });
        return view;
    }

    /**
     * Three cells per row, matching the groups of three made by addRows.
     */
    private static final int[] CELL_IDS = {R.id.layout_interest_cell1, R.id.layout_interest_cell2, R.id.layout_interest_cell3};

    private View getRowView(View convertView, ViewGroup parent, List<InterestInfo> row, boolean mine) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.interest_item_feed_row, parent, false);
        for (int i = 0; i < CELL_IDS.length; i++) {
            View cell = view.findViewById(CELL_IDS[i]);
            // Cells past the end of a short last row become INVISIBLE rather than GONE, so they
            // keep their space and the filled cells stay in place. Their listener is cleared
            // because a recycled row may still hold an old circle's listener.
            if (i >= row.size()) {
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                continue;
            }
            final InterestInfo info = row.get(i);
            cell.setVisibility(View.VISIBLE);
            loadImage((ImageView) cell.findViewById(R.id.iv_interest_head), info.getHeadImage());
            ((TextView) cell.findViewById(R.id.tv_interest_name)).setText(info.getName());
            ((TextView) cell.findViewById(R.id.tv_interest_count)).setText(
                    context.getString(R.string.interest_feed_user_count, info.getUserCount()));
            // A dot shows only in my circles' rows; a hot circle never shows one, even if its id
            // is in the set.
            cell.findViewById(R.id.iv_interest_red_dot).setVisibility(
                    mine && redDots.contains(info.getId()) ? View.VISIBLE : View.GONE);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCircle(info.getId(), info.getName());
                }
            });
        }
        return view;
    }

    private void loadImage(ImageView imageView, String url) {
        // An empty URL still goes through Glide with a null model, which replaces the recycled
        // view's earlier image with the placeholder.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load((String) null).placeholder(R.drawable.icon_default_picture).into(imageView);
        } else {
            Glide.with(context).load(url).placeholder(R.drawable.icon_default_picture).into(imageView);
        }
    }

    private void openCircle(long id, String name) {
        // Opens the circle's home screen with its id and name; the name becomes the screen's
        // title.
        context.startActivity(InterestHomeActivity.newIntent(context, id, name));
    }
}
