/*
 * Fills FragmentMy's profile header from a My001Result: name, nickname, the bracket and
 * student-number lines when a card is bound, and the circular avatar. The verified badge is
 * decided from the fragment's cached loginUser rather than from the result.
 */
package com.belvaza.ui.fragment;

import android.view.View;

import com.drarara.fjykt.R;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.My001ResponseData;
import com.belvaza.rest.entities.my.My001Result;
import com.belvaza.utils.ImageLoader;

/**
 * 个人资料的回调
 */
class MyProfileCallback extends TextTaskCallback {
    final FragmentMy fragment;

    MyProfileCallback(FragmentMy my) {
        this.fragment = my;
    }

    protected void handleProfileResult(My001Result result) {
        fragment.customNameText.setText(result.getCustomName_());
        fragment.nicknameText.setText(result.getNickname());
        // Without a bound card, both the bracket line and the student-number line are hidden.
        if (result.isBindCard()) {
            fragment.bracketText.setText(result.getBracket());
            fragment.bracketText.setVisibility(View.VISIBLE);
            // For example, a userSn of 2021001 is shown as x学号（2021001）.
            if (StringUtils.isNotEmpty(result.getUserSn())) {
                // userSn为空的情况下隐藏
                fragment.userSnText.setText(String.format("x学号（%s）",
                        result.getUserSn()));
                fragment.userSnText.setVisibility(View.VISIBLE);
            } else {
                fragment.userSnText.setVisibility(View.GONE);
            }
        } else {
            fragment.bracketText.setVisibility(View.GONE);
            fragment.userSnText.setVisibility(View.GONE);
        }
		/* 个人头像展示 */
        // 已实名认证显示认证标识
        if (fragment.loginUser.getIsBindEcard() != null
                && fragment.loginUser.getIsBindEcard()) {
            fragment.avatarView.setMarkResource(R.drawable.icon_real_v_bigger);
        } else {
            // When the user is not verified, -1 is passed in place of the badge drawable.
            fragment.avatarView.setMarkResource(-1);
        }
        // The default icon shows as a placeholder until the picture loads, and the image is
        // cropped to a circle.
        ImageLoader.load(fragment.getActivity(),
                result.getCustomPic()).circle(true)
                .placeholder(R.drawable.icon_default_my).into(fragment.avatarView);
    }

    @Override
    protected ResponseData<My001Result> createResponseData(String body) {
        return new My001ResponseData();
    }

    @Override
    protected void success(Object result) {
        handleProfileResult((My001Result) result);
    }
}
