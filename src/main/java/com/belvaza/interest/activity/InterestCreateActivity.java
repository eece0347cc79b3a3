package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvaza.interest.business.CircleCreator;
import com.belvaza.ui.activity.BaseActivity;

/**
 * The last step of creating a circle: its name, for the type picked before. CircleCreator sends
 * it; a created circle opens InterestCreateSuccesActivity and closes the create screens.
 */
public class InterestCreateActivity extends BaseActivity {

    static final String EXTRA_TYPE = "interest_type";

    long typeId;
    EditText nameInput;

    public static Intent createIntent(Context context, long typeId) {
        Intent intent = new Intent(context, InterestCreateActivity.class);
        intent.putExtra(EXTRA_TYPE, typeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = getIntent().getLongExtra(EXTRA_TYPE, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameInput = new EditText(this);
        nameInput.setHint("兴趣圈名称");
        root.addView(nameInput);
        Button create = new Button(this);
        create.setText("创建");
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                if (name.length() == 0) {
                    showToast("请输入兴趣圈名称");
                    return;
                }
                new CircleCreator(InterestCreateActivity.this).createCircle(typeId, name, new String[0], new String[0]);
            }
        });
        root.addView(create);
        setContentView(root);
    }
}
