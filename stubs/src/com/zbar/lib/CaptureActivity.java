/*
 * Stand-in for the zbar QR-scanner library's CaptureActivity: a plain screen (no camera scanning)
 * that closes with RESULT_CANCELED. The obfuscated static a(..) sets the activity that receives
 * scan results; a(null) drops the reference so it cannot leak.
 */
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static Activity resultHost;

    public static void a(Activity host) {
        resultHost = host;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
