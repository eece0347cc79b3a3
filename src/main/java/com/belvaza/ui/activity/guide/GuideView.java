package com.belvaza.ui.activity.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarara.fjykt.R;

/**
 * A one-time guide over the whole window: the screen is dimmed, the guided view (the card area of
 * the home page) is lit up and a hint is shown below it. A tap anywhere closes it. Each guide is
 * shown once per install; the shown guide ids are kept in the preferences file "user_guide".
 */
public class GuideView extends FrameLayout implements View.OnClickListener {

    /** Guide of the card area on the home page, shown after a card is bound. */
    public static final String GUIDE_HOME_ECARD = "guide_home_ecard";

    private static final String PREFS_NAME = "user_guide";

    private final Activity activity;
    private final int anchorY;
    private final String guideId;
    private final View frameView;
    private final View hintView;

    /**
     * @param anchorY the guided view's top in window coordinates
     */
    public GuideView(Activity activity, int anchorY) {
        this(activity, anchorY, GUIDE_HOME_ECARD);
    }

    public GuideView(Activity activity, int anchorY, String guideId) {
        super(activity);
        this.activity = activity;
        this.anchorY = anchorY;
        this.guideId = guideId;
        LayoutInflater.from(activity).inflate(R.layout.view_guide, this, true);
        frameView = findViewById(R.id.v_guide_frame);
        hintView = findViewById(R.id.tv_guide_hint);
        setBackgroundColor(getResources().getColor(R.color.index_guide_mask));
        setClickable(true);
        setOnClickListener(this);
    }

    /** Whether this guide was shown before. */
    public static boolean isShown(Context context, String guideId) {
        return prefs(context).getBoolean(guideId, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Shows the guide over the anchor unless it was shown before (or the screen is closing).
     */
    public void show(View anchor) {
        if (activity.isFinishing() || isShown(activity, guideId) || getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] decorLocation = new int[2];
        decor.getLocationInWindow(decorLocation);
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);

        int top = anchorY - decorLocation[1];
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                anchor.getWidth(), anchor.getHeight());
        frameParams.leftMargin = anchorLocation[0] - decorLocation[0];
        frameParams.topMargin = top;
        frameView.setLayoutParams(frameParams);

        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = top + anchor.getHeight();
        hintView.setLayoutParams(hintParams);

        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        prefs(activity).edit().putBoolean(guideId, true).apply();
    }

    /** Removes the guide from the window. */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
