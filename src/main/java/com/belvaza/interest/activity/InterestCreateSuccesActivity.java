package com.belvaza.interest.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belvaza.ui.activity.BaseActivity;

/**
 * Tells the user the circle was created. {@link #ACTION_CREATE_SUCCESS} closes the search, type
 * and create screens behind it.
 */
public class InterestCreateSuccesActivity extends BaseActivity {

    public static final String ACTION_CREATE_SUCCESS = "action_interest_create_success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("兴趣圈创建成功：" + getIntent().getStringExtra("interest_name"));
        setContentView(text);
    }
}
