/*
 * Shows a swipeable full-screen viewer for a list of ThumbViewInfo images, with a page counter and
 * a save-image action. onCreate builds one PhotoFragment per item before wiring the views, because
 * the pager adapter reads the shared fragments list. The start position chosen by the caller marks
 * which page plays the thumbnail transition. The list comes from the intent extra or, when that is
 * absent, from ThumbInfoCache; with neither, the activity finishes and initViews skips all view
 * setup. Back presses and GIF dismissals both end in startExitAnimation, which runs once and hands
 * the current page's reverse transform to a listener.
 */
package com.belvaza.ui.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarara.fjykt.R;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.HackyViewPager;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhotoActivity extends FragmentActivity {
    private static final int MSG_HIDE_TRANSITION = 1;
    HackyViewPager pager;
    private View bottomTextLayout;
    TextView pageCounter;
    /**
     * Latches on the first startExitAnimation call, so repeated back presses cannot start a second
     * exit.
     */
    private boolean exiting = false;
    /**
     * Set through setTransFinished and read by PhotoFragment.readArguments, where the transition
     * page loads its full image at once only if this is already true.
     */
    private boolean transFinished;
    List<PhotoFragment> fragments = new ArrayList<>();
    List<ThumbViewInfo> thumbInfos;
    int position;
    Handler handler;

    /**
     * Sends no image list, so initFragments takes the list from ThumbInfoCache instead.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void startWithThumbs(Context context, ArrayList<ThumbViewInfo> infos, int position) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putParcelableArrayListExtra("imagePaths", infos);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_activity_imge_preview_photo);
        StatusBarUtils.setStatusBarTranslucent(this, false);
        initFragments();
        initViews();
    }

    /**
     * 初始化页面数据
     */
    private void initFragments() {
        thumbInfos = getIntent().getParcelableArrayListExtra("imagePaths");
        if (thumbInfos == null) {
            thumbInfos = ThumbInfoCache.getThumbInfos();
        }
        // Without the extra this is -1, which marks no page as the transition page and makes the
        // counter read 0/N.
        position = getIntent().getIntExtra("position", -1);
        if (thumbInfos != null) {
            for (int i = 0; i < thumbInfos.size(); i++) {
                PhotoFragment fragment = new PhotoFragment();
                Bundle args = new Bundle();
                args.putSerializable(PhotoFragment.KEY_PATH, thumbInfos.get(i).getUrl());
                args.putParcelable(PhotoFragment.KEY_START_BOUNDS, thumbInfos.get(i).getBounds());
                args.putParcelable(PhotoFragment.KEY_BITMAP, thumbInfos.get(i).getBitmap());
                // Only the page at the start position gets the transition flag; e.g. position 2 of
                // 5 flags just the third fragment.
                args.putBoolean(PhotoFragment.KEY_IS_TRANS_PHOTO, position == i);
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        } else {
            finish();
        }
        // Bound to the main looper; it receives MSG_HIDE_TRANSITION, which startExitAnimation
        // posts.
        handler = new MainHandler(this, Looper.getMainLooper());
    }

    /**
     * 设置默认显示界面
     */
    private void initViews() {
        // nothing to show; the activity is already finishing
        if (thumbInfos == null) {
            return;
        }
        pager = (HackyViewPager) this.findViewById(R.id.viewPager);
        pageCounter = (TextView) this.findViewById(R.id.textView1);
        bottomTextLayout = findViewById(R.id.fl_bottom_text);
        // position is added to 1 before the string concatenation, so position 2 with 5 images
        // shows "3/5".
        pageCounter.setText(position + 1 + "/" + thumbInfos.size());
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new PageChangeListener(this));
        // Must come after setAdapter, since the pager has no pages to move to before that.
        pager.setCurrentItem(position);
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    final void showToast(String content) {
        ToastUtils.show(PhotoActivity.this, content);
    }

    final void exitActivity() {
        AppLog.debug("exit--finish");
        finish();
        overridePendingTransition(0, 0);
    }

    final void saveCurrentImage() {
        // Picks the url by the position field rather than by asking the pager for its current
        // item.
        String url = thumbInfos.get(position).getUrl();
        AppLog.info("保存图片url：" + url);
        downloadImage(url);
    }

    private class PhotoPagerAdapter extends FragmentPagerAdapter {

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    private void downloadImage(String imgPath) {
        String fileEnd = "";
        int extIndex = imgPath.lastIndexOf(".");
        int separatorIndex = imgPath.lastIndexOf("/");
        if (separatorIndex < extIndex) {
            fileEnd = imgPath.substring(extIndex);
        }
        String idKey = "福建学生一卡通";
        // A random UUID names each saved file, so saving the same image twice writes two separate
        // files under targetDir.
        String strUUID = UUID.randomUUID().toString();
        String targetDir = SystemApplication.getSavePicPath() + idKey + "/";
        String targetFileName = strUUID + fileEnd;
        // Glide fetches the image, decodes it to a bitmap and re-encodes it to bytes, which
        // ImageDownloadTarget receives together with the target folder and file name.
        Glide.with(this)
                .load(imgPath)
                .asBitmap()
                .toBytes()
                .into(new ImageDownloadTarget(this, targetDir, targetFileName));
    }

    /**
     * 保存图片（下载图片）
     */
    public void showSaveDialog() {
        final SaveImageDialog dialog = new SaveImageDialog(this);
        // The dialog is shown only while the activity is not finishing, but the callback is
        // attached either way.
        if (!isFinishing()) {
            dialog.show();
        }
        dialog.setCallback(new SaveDialogCallback(this, dialog));
    }

    public void setTransFinished(boolean transFinished) {
        this.transFinished = transFinished;
    }

    public void startExitAnimation() {
        if (!exiting) {
            exiting = true;
            int currentItem = pager.getCurrentItem();
            // An index past the end of the image list skips the animation and closes at once.
            if (currentItem < thumbInfos.size()) {
                PhotoFragment fragment = fragments.get(currentItem);
                bottomTextLayout.setVisibility(View.GONE);
                fragment.setBackdropColor(Color.TRANSPARENT);
                // The bottom text is hidden and the backdrop made transparent before the reverse
                // transform starts; MSG_HIDE_TRANSITION follows 350 ms later.
                handler.sendEmptyMessageDelayed(MSG_HIDE_TRANSITION, 350);
                fragment.setTransformListener(new TransitionListener(this));
            } else {
                exitActivity();
            }
        }
    }

    public boolean getTransFinished() {
        return transFinished;
    }

    @Override
    public void onBackPressed() {
        PhotoFragment fragment = fragments.get(pager.getCurrentItem());
        // A page that loaded a GIF goes through dismissPhoto first, which swaps the animation for
        // a still frame and then calls startExitAnimation itself.
        if (fragment.isGifLoaded()) {
            fragment.dismissPhoto();
        } else {
            startExitAnimation();
        }
    }
}
