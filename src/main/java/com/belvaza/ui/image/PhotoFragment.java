/*
 * Displays one page of the image viewer and picks a loading path from the form of its path. Remote
 * GIFs go through a GifRequest on the app's request queue, local GIFs are decoded from the file,
 * other local paths go to ImageLoader, and other remote paths go to Glide. Each path removes the
 * views it will not use from rootView, so dismissPhoto checks whether photoView is still attached
 * before animating it. A preview bitmap in photoViewPre and start bounds shared by both smooth
 * views let the activity animate between the thumbnail and this page in either direction.
 * viewReady, set in bindViews and cleared in onDestroyView, keeps setUserVisibleHint away from
 * views that do not exist.
 */
package com.belvaza.ui.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.drarara.fjykt.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.im.util.FileUtils;
import com.belvaza.rest.request.GifRequest;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.AppLog;
import com.belvaza.utils.BitmapUtils;

import pl.droidsonroids.gif.GifDrawable;

public class PhotoFragment extends Fragment implements View.OnClickListener {
    public static final String KEY_START_BOUNDS = "startBounds";
    public static final String KEY_IS_TRANS_PHOTO = "is_trans_photo";
    public static final String KEY_PATH = "key_path";
    public static final String KEY_BITMAP = "key_bitmap";
    private String imagePath;
    SmoothImageView photoView;
    SmoothImageView photoViewPre;
    ImageView gifView;
    FrameLayout rootView;
    ProgressBar loadingView;
    /**
     * True only for the page the viewer opened on; it decides when the full image loads and which
     * backdrop color is used.
     */
    boolean transPhoto = false;
    private boolean viewReady;//View是否准备完成
    /**
     * When set, setUserVisibleHint shows this bitmap instead of loading the image again.
     */
    Bitmap cachedBitmap;
    private SystemApplication app;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set as soon as a GIF branch is taken, even before decoding succeeds;
     * PhotoActivity.onBackPressed reads it through isGifLoaded.
     */
    private boolean gifLoaded = false;

    /**
     * Replaces the color's alpha byte with alpha scaled to 0..255 and clamped; e.g. alpha 0.5
     * gives (int) 127.5 = 127, so 0xFF123456 becomes 0x7F123456, while alpha 1.2 gives 306, which
     * is clamped to 255.
     */
    public static int applyAlpha(float alpha, int color) {
        int alphaBytes = (int) (255 * alpha);
        alphaBytes = Math.min(255, alphaBytes);
        alphaBytes = Math.max(0, alphaBytes);
        return (alphaBytes << 24) + (color & 0x00FFFFFF);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bbs_fragment_image_photo_layout, container, false);
        // Fetched before readArguments, which may call showGif and use this object's request
        // queue.
        app = BeanFactoryHelper.getInstance().getBean(SystemApplication.class);
        bindViews(view);
        // Runs after bindViews because it fills photoViewPre and attaches listeners to the bound
        // views.
        readArguments();
        return view;
    }

    private void bindViews(View view) {
        loadingView = (ProgressBar) view.findViewById(R.id.loading);
        photoView = (SmoothImageView) view.findViewById(R.id.photoView);
        photoViewPre = (SmoothImageView) view.findViewById(R.id.photoView_pre);
        gifView = (ImageView) view.findViewById(R.id.imageView_gif);
        rootView = (FrameLayout) view.findViewById(R.id.rootView);
        gifView.setOnClickListener(this);
        // Zoom stays off on the preview view, leaving photoView as the zoomable one.
        photoViewPre.setZoomEnabled(false);
        viewReady = true;//同时表示ViewCreate完毕了
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            imagePath = args.getString(KEY_PATH);
            transPhoto = args.getBoolean(KEY_IS_TRANS_PHOTO, false);
            Bitmap bitmap = args.getParcelable(KEY_BITMAP);
            if (bitmap != null) {
                photoViewPre.setImageBitmap(bitmap);
                // Pages other than the transition page load the full image at once; the transition
                // page does so here only if the activity already reports the transition finished,
                // and otherwise keeps showing the preview bitmap.
                if (!transPhoto) {
                    loadImage();
                } else {
                    boolean transFinished = ((PhotoActivity) getActivity()).getTransFinished();
                    if (transFinished) {
                        loadImage();
                    }
                }
            } else {
                // Without a preview bitmap every page, the transition page included, loads the
                // full image immediately.
                loadImage();
            }
            Rect startBounds = args.getParcelable(KEY_START_BOUNDS);
            if (startBounds != null) {
                // Both views get the same start rectangle, so either one can run its transform
                // from the thumbnail's position.
                photoViewPre.setStartBounds(startBounds);
                photoView.setStartBounds(startBounds);
            }
        }
        // Non-transition pages get a black backdrop; the transition page turns transparent unless
        // its path ends in gif, in which case the layout's own background stays.
        if (!transPhoto) {
            rootView.setBackgroundColor(Color.BLACK);
        } else {
            if (!imagePath.endsWith("gif")) {
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        PhotoTapListener listener = new PhotoTapListener(this);
        photoView.setOnViewTapListener(listener);
        photoViewPre.setOnViewTapListener(listener);
        photoView.setTransformStartListener(new TransformStartListener(this));
        photoView.setTransformEndListener(new TransformEndListener(this));
        photoView.setOnLongClickListener(new PhotoLongClickListener(this));
        gifView.setOnLongClickListener(new GifLongClickListener(this));
    }

    final void loadImage() {
        if (imagePath.endsWith("gif") && !TextUtils.isEmpty(Uri.parse(imagePath).getHost())) {
            rootView.removeView(photoView);
            showGif();
        } else if (TextUtils.isEmpty(Uri.parse(imagePath).getHost())) {
            rootView.removeView(gifView);
            if (!imagePath.endsWith("gif")) {
                imageLoader.load(imagePath, new ImageFetchCallback(this));
            } else {
                rootView.removeView(photoViewPre);
                rootView.removeView(photoView);
                showLocalGif(imagePath);
            }
        } else {
            showStaticImage();
        }
    }

    private void showGif() {
        AppLog.debug("showGif");
        gifLoaded = true;
        app.getRequestQueue().add(new GifRequest(imagePath,
                new GifLoadListener(this), new GifErrorListener(this)));
    }

    private void showLocalGif(String dataString) {
        AppLog.debug("showLocalGifImageView");
        gifLoaded = true;
        // Checks existence with imagePath but decodes dataString; loadImage passes imagePath, so
        // both are the same value.
        if (!TextUtils.isEmpty(dataString) && FileUtils.isFileExists(imagePath)) {
            try {
                GifDrawable gifFromPath = new GifDrawable(dataString);
                gifView.setImageDrawable(gifFromPath);
                loadingView.setVisibility(View.GONE);
                // A local GIF on the transition page marks the transition finished as soon as it
                // is shown.
                if (transPhoto) {
                    ((PhotoActivity) getActivity()).setTransFinished(true);
                }
            } catch (Exception e) {
                // A decode failure is only logged, and the loading spinner stays visible.
                AppLog.error("loadGif---exception----->" + e.getMessage());
            } finally {
                System.gc();
            }
        }
    }

    private void showStaticImage() {
        rootView.removeView(gifView);
        loadWithGlide();
    }

    private void loadWithGlide() {
        // Skipped while the fragment is detached, so Glide is never handed a null activity.
        if (getActivity() != null) {
            Glide.with(getActivity())
                    .load(imagePath)
                    .asBitmap()
                    .dontAnimate()
                    .into(new GlideTarget(this));
        }
    }

    public void playEnterAnimation() {
        photoViewPre.transformIn(new ExitListener(this));
    }

    public void setBackdropColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setTransformListener(SmoothImageView.TransformListener listener) {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        // Both views run the reverse transform with the same listener, whichever of them is still
        // attached.
        photoViewPre.transformOut(listener);
        photoView.transformOut(listener);
    }


    public boolean isGifLoaded() {
        return gifLoaded;
    }

    public void dismissPhoto() {
        // The GIF's current frame is copied into photoView, which is re-added if the remote-GIF
        // branch of loadImage removed it, so the exit transform animates a still image; if the
        // conversion yields null, the activity closes without animation.
        Drawable drawable = gifView.getDrawable();
        if (drawable != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
            if (bitmap != null) {
                rootView.removeView(photoViewPre);
                rootView.removeView(gifView);
                photoView.setImageBitmap(bitmap);
                if (photoView.getParent() == null) {
                    rootView.addView(photoView);
                }
                ((PhotoActivity) getActivity()).startExitAnimation();
            } else {
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
            }
        } else {
            ((PhotoActivity) getActivity()).startExitAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        dismissPhoto();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a later setUserVisibleHint does not touch the views of a destroyed
        // layout.
        viewReady = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageLoader != null) {
            imageLoader.release();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // FragmentPagerAdapter calls this when the page becomes current; the viewReady check skips
        // pages whose views have not been created yet.
        if (isVisibleToUser && viewReady) {
            // When checkMinScale returns false, photoView is refilled from cachedBitmap if it is
            // present, or else by running loadImage again.
            if (!photoView.checkMinScale()) {
                if (cachedBitmap != null) {
                    photoView.setImageBitmap(cachedBitmap);
                } else {
                    loadImage();
                }
            }
        }
    }

}
