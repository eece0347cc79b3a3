/*
 * Tab host whose constructor loads four slide animations from resources and hands them to the base
 * class for switching tabs.
 */
package com.beldatix.app.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import com.drarara.fjykt.R;
import com.beldatix.mobile.app.ui.anim.AbstractTabHost;

public class AnimationTabHost extends AbstractTabHost {

    public AnimationTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passed as the left-sliding in/out pair followed by the right-sliding in/out pair.
        setTabAnimations(
                AnimationUtils.loadAnimation(context, R.anim.slide_left_in),
                AnimationUtils.loadAnimation(context, R.anim.slide_left_out),

                AnimationUtils.loadAnimation(context, R.anim.slide_right_in),
                AnimationUtils.loadAnimation(context, R.anim.slide_right_out));
    }
}
