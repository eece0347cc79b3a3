package com.belvaza.ui.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A page's picture has arrived: it replaces the thumbnail and the spinner goes. A picture that
 * could not be read leaves the thumbnail and says so.
 */
class ImageFetchCallback {
    final PhotoFragment fragment;

    ImageFetchCallback(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    void onImageFetched(Bitmap bitmap) {
        fragment.loadingView.setVisibility(View.GONE);
        if (bitmap == null) {
            if (fragment.getActivity() != null) {
                ((PhotoActivity) fragment.getActivity()).showToast("图片加载失败");
            }
            return;
        }
        fragment.cachedBitmap = bitmap;
        fragment.photoView.setImageBitmap(bitmap);
        fragment.photoViewPre.setVisibility(View.GONE);
    }
}
