package com.belvaza.ui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A remote picture fetched by Glide goes to its page as a local one does.
 */
class GlideTarget extends SimpleTarget<Bitmap> {
    final PhotoFragment fragment;

    GlideTarget(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        new ImageFetchCallback(fragment).onImageFetched(resource);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        new ImageFetchCallback(fragment).onImageFetched(null);
    }
}
