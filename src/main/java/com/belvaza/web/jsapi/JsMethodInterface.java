package com.belvaza.web.jsapi;

import android.content.Intent;

/**
 * A JavaScript bridge object: added to a WebView under getBindName() and told about the host
 * screen's lifecycle.
 */
public interface JsMethodInterface {

    String getBindName();

    void onResume();

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void finish();
}
