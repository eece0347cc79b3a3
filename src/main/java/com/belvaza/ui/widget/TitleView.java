package com.belvaza.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.fjykt.R;

/**
 * Title bar: a back area on the left (its tap finishes the hosting activity until a screen sets its
 * own listener), a close button next to it, the title in the middle and a right area holding an
 * icon and a text (the area is hidden until a screen shows it).
 */
public class TitleView extends AbsLinearLayout {

    private View titleBar;
    private View leftLayout;
    private ImageView backIcon;
    private View closeButton;
    private TextView titleText;
    private ViewGroup rightLayout;
    private ImageView rightImage;
    private TextView rightText;

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widgets_title_view;
    }

    @Override
    protected void initViews() {
        setOrientation(VERTICAL);
        titleBar = findView(R.id.widgets_title_bar);
        leftLayout = findView(R.id.widgets_title_left);
        backIcon = (ImageView) findView(R.id.widgets_title_back);
        closeButton = findView(R.id.widgets_title_close);
        titleText = (TextView) findView(R.id.widgets_title_text);
        rightLayout = (ViewGroup) findView(R.id.widgets_title_right);
        rightImage = (ImageView) findView(R.id.widgets_title_right_image);
        rightText = (TextView) findView(R.id.widgets_title_right_text);
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    /** The bar itself (for its background). */
    public View getTitleBarLayout() {
        return titleBar;
    }

    public View getTitleLayout() {
        return titleBar;
    }

    /** The left back area. */
    public View getLeftLayout() {
        return leftLayout;
    }

    public View getBackView() {
        return leftLayout;
    }

    public View getLeftButton() {
        return leftLayout;
    }

    public ImageView getBackIcon() {
        return backIcon;
    }

    public View getCloseButton() {
        return closeButton;
    }

    public View getCloseView() {
        return closeButton;
    }

    public ViewGroup getRightLayout() {
        return rightLayout;
    }

    public ImageView getRightImageView() {
        return rightImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public ImageView getRightIcon() {
        return rightImage;
    }

    public TextView getRightTextView() {
        return rightText;
    }
}
