/*
 * Binds one list row per circle from a list it holds by reference, choosing fallbacks for missing
 * labels and images and deciding the action button's text from the circle's latest post, openness
 * and the user's type. Button taps are passed on as the row's position, so the listener looks the
 * circle up itself; setItems swaps the list without notifying, so callers refresh afterwards.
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

import com.belvaza.interest.model.InterestCircleListInfo;
import com.bumptech.glide.Glide;
import com.drarara.fjykt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the circles of one type: head image, name, member and post counts, the latest post, and
 * an action button ("看帖" when the circle has a latest post and is open or the user is a member,
 * else "进圈") handed to the {@link ActionListener} with the row's position in this adapter.
 */
public class InterestCircleAdapter extends BaseAdapter {

    /** The row action button was tapped. */
    public interface ActionListener {
        void onCircleAction(int position);
    }

    /**
     * Adds nothing to ActionListener; either type can be passed to setActionListener.
     */
    public interface OnCircleActionListener extends ActionListener {
    }

    private final Context context;
    private List<InterestCircleListInfo.InterestCircleModle> items;
    private ActionListener actionListener;

    public InterestCircleAdapter(Context context, List<InterestCircleListInfo.InterestCircleModle> items) {
        this.context = context;
        setItems(items);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /** A null list shows no rows. */
    public void setItems(List<InterestCircleListInfo.InterestCircleModle> items) {
        this.items = items == null ? new ArrayList<InterestCircleListInfo.InterestCircleModle>() : items;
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
        // Uses the circle's own id, so the list's item ids follow the circles rather than their
        // positions.
        return items.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.interest_item_circle, parent, false);
        InterestCircleListInfo.InterestCircleModle circle = items.get(position);
        ImageView head = (ImageView) view.findViewById(R.id.iv_circle_head);
        // An empty or null address still goes through Glide with a null source, so the placeholder
        // replaces whatever a recycled row showed before.
        if (!TextUtils.isEmpty(circle.getHeadImage())) {
            Glide.with(context).load(circle.getHeadImage()).placeholder(R.drawable.icon_default_picture).into(head);
        } else {
            Glide.with(context).load((String) null).placeholder(R.drawable.icon_default_picture).into(head);
        }
        ((TextView) view.findViewById(R.id.tv_circle_name)).setText(circle.getName());
        // Blank titles fall back to the default labels; e.g. userTitle empty, userCount 12,
        // shareTitle "话题", shareCount 5 gives "成员 12   话题 5".
        String users = TextUtils.isEmpty(circle.getUserTitle()) ? "成员" : circle.getUserTitle();
        String shares = TextUtils.isEmpty(circle.getShareTitle()) ? "帖子" : circle.getShareTitle();
        ((TextView) view.findViewById(R.id.tv_circle_counts)).setText(
                users + " " + circle.getUserCount() + "   " + shares + " " + circle.getShareCount());
        TextView latest = (TextView) view.findViewById(R.id.tv_circle_share);
        latest.setText(circle.getShare() == null ? "" : circle.getShare().getContent());
        TextView action = (TextView) view.findViewById(R.id.tv_circle_action);
        // Reading needs a latest post and either an open circle or a userType other than -1; e.g.
        // a closed circle with a post and userType -1 shows "进圈".
        boolean canRead = circle.getShare() != null && (circle.isOpen() || circle.getUserType() != -1);
        action.setText(canRead ? "看帖" : "进圈");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // position is the one captured at this bind, which is why the listener is
                    // replaced every time the row is reused.
                    actionListener.onCircleAction(position);
                }
            }
        });
        return view;
    }
}
