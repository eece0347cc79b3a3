package com.belvaza.ui.image;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A remote GIF could not be fetched or read: the spinner goes and the user is told.
 */
class GifErrorListener implements Response.ErrorListener {
    final PhotoFragment fragment;

    GifErrorListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        ((PhotoActivity) fragment.getActivity()).showToast("图片加载失败");
    }
}
