package com.belvaza.ui.image;

import android.view.View;

import com.android.volley.Response;
import com.belvaza.utils.AppLog;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * A remote GIF has arrived: it plays in the page's GIF view, and a GIF opened at ends the
 * transition as a local one does.
 */
class GifLoadListener implements Response.Listener<byte[]> {
    final PhotoFragment fragment;

    GifLoadListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(byte[] response) {
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            fragment.gifView.setImageDrawable(new GifDrawable(response));
            fragment.loadingView.setVisibility(View.GONE);
            if (fragment.transPhoto) {
                ((PhotoActivity) fragment.getActivity()).setTransFinished(true);
            }
        } catch (IOException e) {
            AppLog.error("loadGif---exception----->" + e.getMessage());
            new GifErrorListener(fragment).onErrorResponse(null);
        }
    }
}
