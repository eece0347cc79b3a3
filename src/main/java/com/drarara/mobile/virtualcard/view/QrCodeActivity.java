package com.drarara.mobile.virtualcard.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.drarara.mobile.virtualcard.util.QRCodeUtil;

/**
 * The payment code ("code18") as a full-screen QR code; otherwise the same screen as
 * {@link BarCodeActivity}.
 */
public class QrCodeActivity extends BarCodeActivity {

    @Override
    Bitmap draw(QRCodeUtil util, String code) {
        return util.Create2DCode(code, screenWidth * 4 / 5, screenWidth * 4 / 5, Color.WHITE);
    }
}
