package com.drarara.mobile.virtualcard.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws the virtual card's payment code with the ZXing encoder: a CODE 128 bar code (with the
 * code's digits under the bars when asked) and a QR code. Null when the code can't be encoded.
 */
public class QRCodeUtil {

    /** The bar code, width x height; displayCode adds a band of textSize px with the digits under it. */
    public Bitmap creatBarcode(Context context, String contents, int width, int height, int textSize,
            boolean displayCode) {
        BitMatrix matrix = encode(contents, BarcodeFormat.CODE_128, width, height, null);
        if (matrix == null) {
            return null;
        }
        Bitmap bitmap = draw(matrix, Color.WHITE, displayCode ? textSize : 0);
        if (displayCode) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize * 0.6f);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(bitmap).drawText(contents, matrix.getWidth() / 2f, matrix.getHeight() + textSize * 0.7f, paint);
        }
        return bitmap;
    }

    /** The QR code, width x height, dark modules on the given background colour. */
    public Bitmap Create2DCode(String contents, int width, int height, int color) {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = encode(contents, BarcodeFormat.QR_CODE, width, height, hints);
        return matrix == null ? null : draw(matrix, color, 0);
    }

    private static BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
            Map<EncodeHintType, Object> hints) {
        if (contents == null || contents.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        try {
            return new MultiFormatWriter().encode(contents, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Bitmap draw(BitMatrix matrix, int background, int extraHeight) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * (height + extraHeight)];
        for (int y = 0; y < height + extraHeight; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = y < height && matrix.get(x, y) ? Color.BLACK : background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height + extraHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height + extraHeight);
        return bitmap;
    }
}
