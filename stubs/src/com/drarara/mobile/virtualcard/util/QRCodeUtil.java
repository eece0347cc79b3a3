/*
 * Stand-in for the virtual card module's code renderer (built on the ZXing encoder, which is not
 * on the class path): it draws no bar code or QR code and answers null, so the screens keep
 * their previous image. The payment code itself needs the native HCE core and is never made here.
 */
package com.drarara.mobile.virtualcard.util;

import android.content.Context;
import android.graphics.Bitmap;

public class QRCodeUtil {

    public Bitmap creatBarcode(Context context, String contents, int width, int height, int textSize,
            boolean displayCode) {
        return null;
    }

    public Bitmap Create2DCode(String contents, int width, int height, int color) {
        return null;
    }
}
