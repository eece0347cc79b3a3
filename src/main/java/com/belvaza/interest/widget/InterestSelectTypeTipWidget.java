package com.belvaza.interest.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Header of the type grid when creating a circle: tells the user to pick the circle's type.
 */
public class InterestSelectTypeTipWidget extends TextView {

    public InterestSelectTypeTipWidget(Context context) {
        super(context);
        setPadding(24, 24, 24, 24);
        setText("请为你的兴趣圈选择一个分类，创建后不可修改");
    }
}
