/*
 * Displays a payment code as a bar code across the screen width. The code comes first as the
 * "code18" extra of the starting intent. Later codes arrive through local broadcasts while the
 * screen is open, and each one redraws the image through draw. The receiver is registered in
 * onCreate after the first draw and unregistered in onDestroy.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.drarara.mobile.virtualcard.util.QRCodeUtil;

/**
 * The payment code ("code18") as a full-screen bar code; follows the card screen's refreshes
 * (local broadcast {@link VirtualCardActivity#action}); a tap closes it.
 */
public class BarCodeActivity extends BaseActivity {

    private final QRCodeUtil qRCodeUtil = new QRCodeUtil();
    ImageView image;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra gives null, which show ignores, so the current picture
            // stays.
            show(intent.getStringExtra("code18"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = new ImageView(this);
        image.setBackgroundColor(Color.WHITE);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
        show(getIntent().getStringExtra("code18"));
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(VirtualCardActivity.action));
    }

    final void show(String code) {
        if (code == null || code.length() == 0) {
            return;
        }
        // draw can be overridden in this package, so a subclass can render the same code another
        // way.
        Bitmap bitmap = draw(qRCodeUtil, code);
        if (bitmap != null) {
            // If encoding fails, the previous bitmap stays on screen.
            image.setImageBitmap(bitmap);
        }
    }

    /** The code's picture: a bar code here. */
    Bitmap draw(QRCodeUtil util, String code) {
        // Leaves 20 px on each side, with the height a quarter of the width. For example, a 1080
        // px screen requests a 1040x260 bar code, plus a 100 px band for the digits.
        return util.creatBarcode(this, code, screenWidth - 40, (screenWidth - 40) / 4, 100, true);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops broadcasts from reaching a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
