/*
 * Backs a user's home-page list by rendering position 0 from the header state (userInfo,
 * friendState, readOnly, the login) and every later position from items shifted down by one. The
 * page fills it through setUserInfo, setFriendState, add and clear, and hands in the click
 * listeners, which getView attaches on each bind, so a listener set later reaches only views bound
 * afterwards. The count is always one more than the posts, so an empty post list still shows the
 * header. hasMore is only stored here, and the pull list reads it through isHasMore to decide its
 * footer.
 */
package com.belvaza.bbs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.bumptech.glide.Glide;
import com.drarara.fjykt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a user's home page: row 0 is the profile header (tagged "interest_info": cover,
 * avatar, nickname, school and the friend button), then the user's posts. Friend state: 1 = a
 * friend (the button opens the chat), anything else = not a friend (the button adds); the button
 * is hidden on one's own page and in read-only mode.
 */
public class BbsAdapter extends BaseAdapter implements PullToRefreshListView.LoadMoreAdapter {

    /** Events the page reacts to: reload everything, or show/hide its loading spinner. */
    public interface Callback {
        void onRefresh();

        void onLoadingChanged(boolean isLoading);
    }

    private final Context context;
    /**
     * The id of the user whose page this is; isOwnPage compares it with the signed-in user's id.
     */
    private final long userId;
    /**
     * Posts only, without the header, so list position p maps to items.get(p - 1).
     */
    private final List<BbsInfoResult> items = new ArrayList<BbsInfoResult>();
    private Callback callback;
    private boolean hasMore;
    private boolean readOnly;
    /**
     * Zero until set, and any value other than 1 makes the button read "加好友".
     */
    private int friendState;
    /**
     * Null until the profile is loaded; while null the header binds no profile text and hides the
     * friend button.
     */
    private BbsUserInfoResult userInfo;
    private View.OnClickListener headerListener;
    private View.OnClickListener imageListener;
    private View.OnClickListener friendListener;

    public BbsAdapter(Context context, long userId) {
        this.context = context;
        this.userId = userId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** Header avatar and cover taps (views R.id.iv_avatar / R.id.iv_cover). */
    public void setHeaderListener(View.OnClickListener listener) {
        this.headerListener = listener;
    }

    /** Post image taps; the view's tag under R.id.iv_image is the image path. */
    public void setImageListener(View.OnClickListener listener) {
        this.imageListener = listener;
    }

    public void setFriendListener(View.OnClickListener listener) {
        this.friendListener = listener;
    }

    public void setFriendState(int friendState) {
        this.friendState = friendState;
    }

    public int getFriendState() {
        return friendState;
    }

    public void setUserInfo(BbsUserInfoResult userInfo) {
        this.userInfo = userInfo;
    }

    public BbsUserInfoResult getUserInfo() {
        return userInfo;
    }

    /**
     * Does not call notifyDataSetChanged, so the list redraws only when the caller notifies it.
     */
    public void add(BbsInfoResult bbs) {
        items.add(bbs);
    }

    public void clear() {
        items.clear();
    }

    /** The posts shown, in order. */
    public List<BbsInfoResult> getItems() {
        // Returns the live list, not a copy, so changes made through it change the adapter's rows.
        return items;
    }

    /** Whether this page is the signed-in user's own. */
    public boolean isOwnPage() {
        // Reads the stored login on every call, so a changed account is seen on the next bind;
        // with no stored user the page never counts as one's own.
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getUserInfo();
        return user != null && user.getId() == userId;
    }

    @Override
    public int getCount() {
        // One extra row for the header: 3 posts give 4 rows, and no posts still give 1.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 gives userInfo, which may be null before loading; position 3 gives
        // items.get(2).
        return position == 0 ? userInfo : items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever posts are added or cleared.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep header and post views in separate recycle pools, so the convertView
        // passed for position 0 is a header layout and for any other position a post row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    private void loadImage(ImageView view, String url) {
        // A null or empty url starts no load, and the view keeps whatever drawable it already has.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return getHeaderView(convertView, parent);
        }
        // A recycled row may hold another post's state, so every field below is set on every bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.bbs_home_item, parent, false);
        BbsInfoResult bbs = items.get(position - 1);
        ((TextView) view.findViewById(R.id.tv_content)).setText(bbs.getContent());
        TextView stateView = (TextView) view.findViewById(R.id.tv_state);
        // Failure is checked before in-progress, so a post flagged both ways shows the failure
        // text.
        if (bbs.getIsAsyncPublishFailed()) {
            // A null message gives plain "发布失败"; a message m gives "发布失败：m".
            stateView.setText(bbs.getAsyncPublishFailesMsg() == null ? "发布失败" : "发布失败：" + bbs.getAsyncPublishFailesMsg());
            stateView.setVisibility(View.VISIBLE);
        } else if (bbs.getIsAsyncPublishBbs()) {
            stateView.setText("正在发布...");
            stateView.setVisibility(View.VISIBLE);
        } else {
            stateView.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        // Only the first path is shown; a null or empty path list hides the image view.
        if (bbs.getImagePath() != null && !bbs.getImagePath().isEmpty()) {
            String path = bbs.getImagePath().get(0);
            imageView.setVisibility(View.VISIBLE);
            // Glide keeps its request in the view's plain tag: the path goes under the view's id
            imageView.setTag(R.id.iv_image, path);
            imageView.setOnClickListener(imageListener);
            loadImage(imageView, path);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return view;
    }

    private View getHeaderView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.bbs_home_header, parent, false);
        view.setTag("interest_info");
        ImageView cover = (ImageView) view.findViewById(R.id.iv_cover);
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        // Attached before the null check, so cover and avatar taps reach the listener even before
        // the profile is loaded.
        cover.setOnClickListener(headerListener);
        avatar.setOnClickListener(headerListener);
        TextView friendButton = (TextView) view.findViewById(R.id.btn_friend);
        // Returns before the nickname, school and images are bound, so they stay as the layout or
        // a recycled view left them.
        if (userInfo == null) {
            friendButton.setVisibility(View.GONE);
            return view;
        }
        ((TextView) view.findViewById(R.id.tv_nickname)).setText(userInfo.getNickName());
        ((TextView) view.findViewById(R.id.tv_school)).setText(userInfo.getSchoolName());
        loadImage(cover, userInfo.getCoverPic());
        loadImage(avatar, userInfo.getIcon());
        // Read-only mode hides the button without asking for the login; otherwise one's own page
        // hides it too.
        if (readOnly || isOwnPage()) {
            friendButton.setVisibility(View.GONE);
        } else {
            friendButton.setVisibility(View.VISIBLE);
            friendButton.setText(friendState == 1 ? "发消息" : "加好友");
            friendButton.setOnClickListener(friendListener);
        }
        return view;
    }
}
