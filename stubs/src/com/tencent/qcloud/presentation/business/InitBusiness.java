/* Stand-in for the Tencent IM presentation layer: SDK start-up (nothing to connect). */
package com.tencent.qcloud.presentation.business;

import android.content.Context;

public class InitBusiness {

    public static void start(Context context, int logLevel) {
    }
}
