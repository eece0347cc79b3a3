/*
 * Collects a circle's name and its header and cover pictures, then hands them with the type id to
 * CircleCreator. The two chooser buttons each open their manager's chooser. Results return through
 * onActivityResult, where the request code decides whether the paths become the header or the
 * cover pictures. Both picture arrays start empty, so creating without picking any still passes
 * non-null arrays.
 */
package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.interest.business.CircleCreator;
import com.belvaza.interest.business.CoverImageManager;
import com.belvaza.interest.business.HeaderImageManager;
import com.belvaza.ui.activity.BaseActivity;

/**
 * The last step of creating a circle: its name and its header and cover pictures (the circle
 * choosers and the photo picker), for the type picked before. CircleCreator sends them; a created
 * circle opens InterestCreateSuccesActivity and closes the create screens.
 */
public class InterestCreateActivity extends BaseActivity {

    /**
     * Intent key of the type id; a missing extra gives 0.
     */
    static final String EXTRA_TYPE = "interest_type";

    long typeId;
    EditText nameInput;
    /**
     * Empty rather than null, so CircleCreator gets arrays even when nothing was picked.
     */
    String[] headerImages = new String[0];
    String[] coverImages = new String[0];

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
        Button header = new Button(this);
        header.setText("选择头像");
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new manager for each tap; it gets this activity, so its pick result comes back
                // to onActivityResult below.
                new HeaderImageManager(InterestCreateActivity.this).showHeaderChooser();
            }
        });
        root.addView(header);
        Button cover = new Button(this);
        cover.setText("选择封面");
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CoverImageManager(InterestCreateActivity.this).showCoverChooser();
            }
        });
        root.addView(cover);
        Button create = new Button(this);
        create.setText("创建");
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of only spaces counts as empty and is refused with a toast.
                String name = nameInput.getText().toString().trim();
                if (name.length() == 0) {
                    showToast("请输入兴趣圈名称");
                    return;
                }
                // A new creator for each tap, so each tap sends a new create.
                new CircleCreator(InterestCreateActivity.this).createCircle(typeId, name, headerImages, coverImages);
            }
        });
        root.addView(create);
        setContentView(root);
    }

    /** The picked header or cover goes with the circle. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request, the paths are read first; a null result leaves both arrays as they
        // were.
        String[] paths = PhotoSelectorActivity.pickedPaths(resultCode, data);
        // The request code tells header from cover. A later pick of the same kind replaces the
        // earlier one rather than adding to it.
        if (paths != null && requestCode == HeaderImageManager.REQUEST_CODE_HEADER_PICK) {
            headerImages = paths;
        } else if (paths != null && requestCode == CoverImageManager.REQUEST_CODE_COVER_PICK) {
            coverImages = paths;
        }
    }
}
