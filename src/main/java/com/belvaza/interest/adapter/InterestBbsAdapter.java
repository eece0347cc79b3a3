/*
 * Backs the circle home's post list with an ArrayAdapter whose real items are the posts, plus a
 * trailing status row that exists only in the counts and views this class reports. Inside the
 * class, super.getCount() and super.getItem() are used wherever only posts are meant, so the
 * status row never enters loops or removals. The pinned posts sit in a separate list and become
 * TextViews inside topView each time notifyDataSetChanged runs, the only place that header is
 * rebuilt. Of the setters, only setClosed triggers a redraw; the remove methods also refresh.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.interest.model.InterestDetail;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.drarara.fjykt.R;

import java.util.List;

/**
 * The posts of a circle's home. Its items are the posts; one status row follows them (so
 * getCount() is posts + 1), telling a closed circle. The pinned posts are drawn into
 * {@link #getTopView()}, which the list shows as its header; a tap on one goes to the top click
 * listener. A post's "more" button hands the post to the {@link BbsInfoCallback}.
 */
public class InterestBbsAdapter extends ArrayAdapter<BbsInfoResult> {

    public interface BbsInfoCallback {
        void onBbsInfo(BbsInfoResult result);
    }

    private InterestDetail interestDetail;
    /**
     * When true, notifyDataSetChanged leaves the pinned header empty and the status row shows the
     * not-public message; when false the status row is blank.
     */
    private boolean closed;
    /**
     * Kept by reference, so the removals below edit the caller's list too; after setTopList the
     * header only changes on the next notifyDataSetChanged.
     */
    private List<BbsInfoResult> topList;
    private BbsInfoCallback bbsInfoCallback;
    /** Hears a tap on a pinned post (the post is the view's tag). */
    private View.OnClickListener topClickListener;
    /**
     * Created once and handed out by getTopView, so the list can hold it as a header while its
     * children are replaced on every refresh.
     */
    private final LinearLayout topView;

    public InterestBbsAdapter(Context context) {
        super(context, 0);
        topView = new LinearLayout(context);
        topView.setOrientation(LinearLayout.VERTICAL);
    }

    public void setInterestDetail(InterestDetail interestDetail) {
        this.interestDetail = interestDetail;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
        notifyDataSetChanged();
    }

    public List<BbsInfoResult> getTopList() {
        return topList;
    }

    public void setTopList(List<BbsInfoResult> topList) {
        this.topList = topList;
    }

    public void setBbsInfoCallback(BbsInfoCallback callback) {
        this.bbsInfoCallback = callback;
    }

    public void setTopClickListener(View.OnClickListener listener) {
        this.topClickListener = listener;
    }

    public View getTopView() {
        return topView;
    }

    /** Removes the post with this id from the posts and the pinned posts. */
    public void removeBbs(long bbsId) {
        // Removes only the first post with the id; ArrayAdapter.remove notifies on its own, which
        // already rebuilds the header once.
        for (int i = 0; i < super.getCount(); i++) {
            if (super.getItem(i).getId() == bbsId) {
                remove(super.getItem(i));
                break;
            }
        }
        if (topList != null) {
            for (int i = 0; i < topList.size(); i++) {
                if (topList.get(i).getId() == bbsId) {
                    topList.remove(i);
                    break;
                }
            }
        }
        // Runs after topList has changed so the header no longer shows the removed pinned post.
        notifyDataSetChanged();
    }

    /** Removes every post of this user. */
    public void removeUserBbs(long userId) {
        // Stops each remove from refreshing the list; ArrayAdapter's notifyDataSetChanged at the
        // end turns notifying back on.
        setNotifyOnChange(false);
        // Walks backwards so removing index i leaves the indexes still to visit unchanged; e.g.
        // with posts A(u1), B(u1), C(u2) and userId u1, i=1 removes B, then i=0 removes A.
        for (int i = super.getCount() - 1; i >= 0; i--) {
            if (super.getItem(i).getUserId() == userId) {
                remove(super.getItem(i));
            }
        }
        if (topList != null) {
            for (int i = topList.size() - 1; i >= 0; i--) {
                if (topList.get(i).getUserId() == userId) {
                    topList.remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The posts and the status row. */
    @Override
    public int getCount() {
        // With three posts this is 4: positions 0–2 are posts of view type 0, position 3 is the
        // status row of type 1, which isEnabled keeps untappable.
        return super.getCount() + 1;
    }

    /** The post at the position; null for the status row. */
    @Override
    public BbsInfoResult getItem(int position) {
        return position < super.getCount() ? super.getItem(position) : null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < super.getCount() ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < super.getCount();
    }

    @Override
    public void notifyDataSetChanged() {
        topView.removeAllViews();
        if (topList != null && !closed) {
            for (BbsInfoResult top : topList) {
                TextView row = new TextView(getContext());
                row.setPadding(24, 12, 24, 12);
                row.setText("[置顶] " + top.getContent());
                row.setTag(top);
                row.setOnClickListener(topClickListener);
                topView.addView(row);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= super.getCount()) {
            // Only status rows are recycled into view type 1, so convertView is normally a
            // TextView here; otherwise a new one is made.
            TextView status = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            status.setPadding(24, 24, 24, 24);
            status.setText(closed ? "该兴趣圈未公开，加入后才能查看帖子" : "");
            return status;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.bbs_item_feed_post, parent, false);
        final BbsInfoResult info = super.getItem(position);
        ((TextView) view.findViewById(R.id.tv_bbs_name)).setText(info.getName());
        ((TextView) view.findViewById(R.id.tv_bbs_time)).setText(info.getTime());
        String content = info.getContent();
        // A post whose background publish failed shows the failure message on a line above its
        // content.
        if (info.getIsAsyncPublishFailed()) {
            content = "发送失败：" + info.getAsyncPublishFailesMsg() + "\n" + content;
        }
        ((TextView) view.findViewById(R.id.tv_bbs_content)).setText(content);
        ((TextView) view.findViewById(R.id.tv_bbs_counts)).setText(
                "评论 " + info.getReply() + "   赞 " + info.getPraiseCount() + "   分享 " + info.getShareCount());
        // Set again on every bind so a recycled row passes on the post it shows now, not the one
        // it was first built for.
        view.findViewById(R.id.iv_bbs_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bbsInfoCallback != null) {
                    bbsInfoCallback.onBbsInfo(info);
                }
            }
        });
        return view;
    }
}
