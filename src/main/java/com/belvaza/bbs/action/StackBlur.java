/*
 * Blurs a bitmap with the stack blur approximation of a Gaussian, in two separate passes. The
 * first pass blurs each row into the channel arrays rs, gs and bs. The second pass blurs each
 * column of those arrays and writes the result back into pix. Each pass keeps a circular stack of
 * div = 2*radius+1 samples and three running sums per channel: the weighted total, the incoming
 * half and the outgoing half. Moving one pixel therefore costs the same work whatever the radius,
 * and the weights form a triangle that peaks at radius+1 in the centre.
 */
package com.belvaza.bbs.action;

import android.graphics.Bitmap;

public class StackBlur {

    /**
     * 堆栈效果模糊
     *
     * @param sentBitmap 需要进行模糊的图
     * @param radius     半径
     * @param canReuseInBitmap 是否在原位图上进行原地操作
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius,
                              boolean canReuseInBitmap) {

        Bitmap bitmap;
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            // With canReuseInBitmap false, the blur runs on a mutable copy, so the caller's bitmap
            // stays as it was.
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }

        // A radius below 1 returns null rather than a bitmap, even after a copy has been made.
        if (radius < 1) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pix = new int[width * height];
        bitmap.getPixels(pix, 0, width, 0, 0, width, height);

        int wm = width - 1;
        int hm = height - 1;
        int wh = width * height;
        int div = radius + radius + 1;

        int rs[] = new int[wh];
        int gs[] = new int[wh];
        int bs[] = new int[wh];
        int rSum, gSum, bSum;
        int x, y, i, p, yp, yRadius, yi, stackPointer, stackStart;
        int rOutSum, gOutSum, bOutSum;
        int rInSum, gInSum, bInSum;

        // divSum is the sum of the triangle weights: for radius 2, div is 5, (5+1)>>1 is 3, and 3
        // squared is 9, which equals 1+2+3+2+1.
        int divSum = (div + 1) >> 1;
        divSum *= divSum;
        int temp = 256 * divSum;
        // Table for dividing by divSum. A channel is at most 255, so the largest weighted sum is
        // 255*divSum, which is below the table size of 256*divSum.
        int dv[] = new int[temp];
        for (i = 0; i < temp; i++) {
            dv[i] = (i / divSum);
        }

        yRadius = yi = 0;

        int[][] stack = new int[div][3];
        int stackPointer1;
        int r1f;

        int radiusPlusOne = radius + 1;

        // Holds clamped column indices in the row pass and clamped row offsets in the column pass,
        // so it is sized to the larger side.
        int xRadius[] = new int[Math.max(width, height)];

        for (y = 0; y < height; y++) {
            rSum = gSum = bSum = 0;
            bInSum = gInSum = rInSum = bOutSum = gOutSum = rOutSum = 0;

            // Fills the stack with columns -radius to radius, clamped to the row's ends so edge
            // pixels repeat. Centre and left half count as outgoing, the right half as incoming.
            for (i = -radius; i <= radius; i++) {
                p = pix[yi + Math.min(wm, Math.max(i, 0))];

                int[] sir = stack[i + radius];

                // Alpha is dropped here; the column pass takes it back from the original pixel.
                sir[0] = (p & 16711680 /**0xff0000*/) >> 16;
                sir[1] = (p & 65280 /**0x00ff00*/) >> 8;
                sir[2] = p & 255 /**0x0000ff*/;

                // Triangle weight: radius 2 gives 1, 2, 3, 2, 1 for i from -2 to 2.
                r1f = radiusPlusOne - Math.abs(i);

                rSum += sir[0] * r1f;
                gSum += sir[1] * r1f;
                bSum += sir[2] * r1f;

                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
            }
            stackPointer = radius;

            for (x = 0; x < width; x++) {
                rs[yi] = dv[rSum];
                gs[yi] = dv[gSum];
                bs[yi] = dv[bSum];

                // Slide one pixel right: subtract the outgoing half, take out the oldest stack
                // slot, load the new right-edge pixel into it, add the incoming half, then move
                // the new centre from incoming to outgoing.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                stackStart = stackPointer - radius + div;
                int[] sir1 = stack[stackStart % div];

                rOutSum -= sir1[0];
                gOutSum -= sir1[1];
                bOutSum -= sir1[2];

                // Right-edge columns are worked out on the first row only and reused for every
                // later row.
                if (y == 0) {
                    xRadius[x] = Math.min(x + radius + 1, wm);
                }
                p = pix[yRadius + xRadius[x]];

                sir1[0] = (p & 16711680 /**0xff0000*/) >> 16;
                sir1[1] = (p & 65280 /**0x00ff00*/) >> 8;
                sir1[2] = p & 255 /**0x0000ff*/;

                rInSum += sir1[0];
                gInSum += sir1[1];
                bInSum += sir1[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                stackPointer = (stackPointer + 1) % div;
                int[] sir2 = stack[(stackPointer) % div];

                rOutSum += sir2[0];
                gOutSum += sir2[1];
                bOutSum += sir2[2];

                rInSum -= sir2[0];
                gInSum -= sir2[1];
                bInSum -= sir2[2];

                yi++;
            }
            yRadius += width;
        }
        for (x = 0; x < width; x++) {
            rSum = gSum = bSum = 0;
            bInSum = gInSum = rInSum = bOutSum = gOutSum = rOutSum = 0;
            // yp starts radius rows above the top and is clamped to 0, so the top row repeats.
            yp = -radius * width;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;

                int[] sir2 = stack[i + radius];

                sir2[0] = rs[yi];
                sir2[1] = gs[yi];
                sir2[2] = bs[yi];

                r1f = radiusPlusOne - Math.abs(i);

                rSum += rs[yi] * r1f;
                gSum += gs[yi] * r1f;
                bSum += bs[yi] * r1f;

                if (i > 0) {
                    rInSum += sir2[0];
                    gInSum += sir2[1];
                    bInSum += sir2[2];
                } else {
                    rOutSum += sir2[0];
                    gOutSum += sir2[1];
                    bOutSum += sir2[2];
                }
                // yp stops at row hm, so a short image repeats its bottom row.
                if (i < hm) {
                    yp += width;
                }
            }

            yi = x;
            stackPointer1 = radius;
            for (y = 0; y < height; y++) {
                // Keeps the original alpha byte and replaces the three colour channels.
                pix[yi] = (pix[yi] & 0xff000000)
                        | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                stackStart = stackPointer1 - radius + div;
                int[] sir2 = stack[stackStart % div];

                rOutSum -= sir2[0];
                gOutSum -= sir2[1];
                bOutSum -= sir2[2];

                // Row offsets, already multiplied by width, are filled on the first column and
                // reused for every later one.
                if (x == 0) {
                    xRadius[y] = Math.min(y + radiusPlusOne, hm) * width;
                }
                p = x + xRadius[y];

                sir2[0] = rs[p];
                sir2[1] = gs[p];
                sir2[2] = bs[p];

                rInSum += sir2[0];
                gInSum += sir2[1];
                bInSum += sir2[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                stackPointer1 = (stackPointer1 + 1) % div;
                sir2 = stack[stackPointer1];

                rOutSum += sir2[0];
                gOutSum += sir2[1];
                bOutSum += sir2[2];

                rInSum -= sir2[0];
                gInSum -= sir2[1];
                bInSum -= sir2[2];

                yi += width;
            }
        }

        bitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
