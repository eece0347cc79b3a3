/*
 * Shows the score, like count, share count and sign-in state from a My002Result on FragmentMy.
 */
package com.belvaza.ui.fragment;

import com.drarara.fjykt.R;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.My002ResponseData;
import com.belvaza.rest.entities.my.My002Result;
import com.belvaza.support.SystemApplication;

class MyScoreCallback extends TextTaskCallback {
    final FragmentMy fragment;

    MyScoreCallback(FragmentMy my) {
        this.fragment = my;
    }

    protected void handleScoreResult(My002Result result) {
        fragment.scoreText.setText(String.valueOf(result.getScore()));
        // The like count is wrapped in parentheses, so 12 becomes (12); the share count is shown
        // bare.
        fragment.likeCountText.setText(String.format("(%s)", result.getLikeCount()));
        fragment.shareCountText.setText(String.format("%s", result.getShareCount()));
        // The sign controls are enabled on every successful result, whether or not today's sign-in
        // is done.
        fragment.signButton.setEnabled(true);
        fragment.signLayout.setEnabled(true);
        // 如果已签到
        if (result.isSignedToday()) {
            fragment.signButton.setText("已签");
            fragment.signButton
                    .setBackgroundResource(R.drawable.icon_mine_signed);
            // Colors are read through the application's resources, not the fragment's context.
            fragment.signButton.setTextColor(SystemApplication
                    .getInstance2().getResources()
                    .getColor(R.color.regist_edittext_textcolor));
        } else {
            fragment.signButton.setText("签到");
            fragment.signButton.setBackgroundResource(R.drawable.icon_mine_sign);
            fragment.signButton.setTextColor(SystemApplication
                    .getInstance2().getResources()
                    .getColor(com.belvaza.zbar.R.color.white));
        }
    }

    @Override
    protected ResponseData<My002Result> createResponseData(String body) {
        return new My002ResponseData();
    }

    @Override
    protected void success(Object result) {
        handleScoreResult((My002Result) result);
    }
}
