/*
 * Stand-in for the zbar QR-scanner library's CaptureActivity: a plain screen (no camera scanning)
 * that closes with RESULT_CANCELED. The obfuscated static a(..) names the activity that would
 * receive scan results; with no scanning it keeps none.
 */
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static void a(Activity host) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
