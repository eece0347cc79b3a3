/*
 * Horizontal row that setTalents rebuilds from scratch. It adds one vertical cell per TalentInfo,
 * each holding a round avatar loaded through ImageLoader with a placeholder and a single-line
 * name, and the cells share the row's width equally. A cell whose target URL is non-empty opens
 * that URL in WXWebViewActivity, titled with the talent's name; other cells are not clickable.
 */
package com.belvaza.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.rest.entities.index.TalentInfo;
import com.belvaza.utils.DensityUtils;
import com.belvaza.utils.ImageLoader;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.drarara.fjykt.R;

import java.util.List;

/**
 * 首页人才展示：一行头像和姓名；有地址的人可点开详情页。
 */
public class HomePeopleView extends LinearLayout {

    public HomePeopleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public HomePeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTalents(List<TalentInfo> talents) {
        // Clearing first makes repeated calls replace the cells instead of appending to them; an
        // empty list leaves the row blank.
        removeAllViews();
        // Computed once per call and used as both the width and the height of every avatar.
        int size = DensityUtils.dpToPx(getContext(), 48);
        for (final TalentInfo talent : talents) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);

            ImageView avatar = new ImageView(getContext());
            item.addView(avatar, new LayoutParams(size, size));
            ImageLoader.with(getContext(), talent.getHeadPic()).circle(true)
                    .placeholder(R.drawable.icon_default_avathor).into(avatar);

            TextView name = new TextView(getContext());
            name.setText(talent.getName());
            name.setSingleLine(true);
            name.setGravity(Gravity.CENTER);
            item.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // The listener captures the final talent, so each cell opens its own URL.
            if (!TextUtils.isEmpty(talent.getToUrl())) {
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WXWebViewActivity.start(getContext(), talent.getName(), talent.getToUrl());
                    }
                });
            }
            // A width of 0 with weight 1 splits the row evenly; with four talents, each cell gets
            // a quarter of the width.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
