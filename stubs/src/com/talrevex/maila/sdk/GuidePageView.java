/*
 * Stand-in for the Maila shopping SDK's home page view (com.talrevex.maila.sdk): the shop's
 * content comes from its outside service, so the stand-in is an empty container.
 */
package com.talrevex.maila.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GuidePageView extends FrameLayout {

    public GuidePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
