/*
 * Sizes Glide's memory caches from the heap limit: one sixteenth of maxMemory is split, a third to
 * the resource cache and two thirds to the bitmap pool; registerComponents adds nothing.
 */
package com.belvaza.net;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.belvaza.utils.AppLog;

public class WxGlideModule implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // Example: maxMemory 268435456 gives total 16777216 and total / 6 = 2796202, so 5592404
        // for the cache and 11184808 for the pool; dividing first drops the remainder.
        int total = (int) (Runtime.getRuntime().maxMemory() / 16);
        AppLog.log("----gilde分配内存为：" + total);
        AppLog.log("----gilde分配内存为MemoryCache：" + total / 6 * 2);
        AppLog.log("----gilde分配内存为BitmapPool：" + total / 6 * 4);
        builder.setMemoryCache(new LruResourceCache(total / 6 * 2));
        builder.setBitmapPool(new LruBitmapPool(total / 6 * 4));
    }

}
