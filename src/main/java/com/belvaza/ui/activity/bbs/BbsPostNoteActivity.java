/*
 * Collects a post's text, topic, pictures and visibility, builds a PublishBbsReqData and hands it
 * to the AsynPublishBbs queue instead of sending it itself. The chosen picture paths live in
 * pictures, which is replaced as a whole each time the selector returns. Once the queue accepts
 * the item, a broadcast carries it so lists can show it as pending, and the screen closes with
 * RESULT_OK. If the queue refuses the item, the screen stays open with the input kept.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.mobile.app.support.AbstractApplication;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.interest.business.InterestIntentConstants;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.drarara.fjykt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发帖：输入内容和话题、选图片、选择是否仅本校可见，提交后交给后台发帖队列（AsynPublishBbs）上传。
 * Opened from the circle tab, or from a circle's home with EXTRA_CIRCLE_ID (the post goes into
 * that circle). The pending post is announced at once (action_interest_asyn_publish_add).
 */
public class BbsPostNoteActivity extends AppBaseActivity implements View.OnClickListener {

    /** Whether the post is seen by everyone by default (else by the own school only). */
    public static final String EXTRA_SAW_BY_ALL = "saw_by_all";
    /** The circle the post goes into (long; absent: the circle tab). */
    public static final String EXTRA_CIRCLE_ID = "circleId";

    /**
     * Request code that marks the picture selector's answer in onActivityResult.
     */
    private static final int REQUEST_PICTURES = 1;

    private EditText contentEdit;
    private EditText topicEdit;
    private CheckBox schoolOnlyBox;
    private TextView picturesView;
    /**
     * Paths from the last selection; the request gets its own copy, so later changes here do not
     * reach a queued post.
     */
    private final List<String> pictures = new ArrayList<String>();

    public static Intent createIntent(boolean sawByAll) {
        Intent intent = new Intent();
        // Built on the application context, so callers need no Activity to create it.
        intent.setClassName(AbstractApplication.getAppContext(), BbsPostNoteActivity.class.getName());
        intent.putExtra(EXTRA_SAW_BY_ALL, sawByAll);
        return intent;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_bbs_post_note;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("发帖");
        contentEdit = (EditText) getViewById(R.id.et_post_content);
        topicEdit = (EditText) getViewById(R.id.et_post_topic);
        schoolOnlyBox = (CheckBox) getViewById(R.id.cb_post_school_only);
        // The box is the inverse of the extra: absent defaults to true (everyone), leaving it
        // unchecked; false checks "school only".
        schoolOnlyBox.setChecked(!getIntent().getBooleanExtra(EXTRA_SAW_BY_ALL, true));
        picturesView = (TextView) getViewById(R.id.tv_post_pictures);
        picturesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BbsPostNoteActivity.this, PhotoSelectorActivity.class);
                // At most 9 pictures per selection.
                intent.putExtra(PhotoSelectorActivity.KEY_MAX, 9);
                startActivityForResult(intent, REQUEST_PICTURES);
            }
        });
        getViewById(R.id.btn_post_submit).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String[] picked = PhotoSelectorActivity.pickedPaths(resultCode, data);
        // A null from pickedPaths, or another request code, leaves the current selection
        // untouched.
        if (requestCode != REQUEST_PICTURES || picked == null) {
            return;
        }
        // Replaced rather than merged: picking 3 and then 2 leaves 2, shown as "已选 2 张图片"; an
        // empty pick shows "添加图片" again.
        pictures.clear();
        pictures.addAll(Arrays.asList(picked));
        picturesView.setText(pictures.isEmpty() ? "添加图片" : "已选 " + pictures.size() + " 张图片");
    }

    @Override
    public void onClick(View v) {
        String content = contentEdit.getText().toString().trim();
        // A post needs text or at least one picture; text of only spaces counts as empty after
        // trim.
        if (TextUtils.isEmpty(content) && pictures.isEmpty()) {
            showToastMessage("内容不能为空");
            return;
        }
        PublishBbsReqData reqData = new PublishBbsReqData();
        // 0 when no circle extra was given, which is the circle tab case.
        reqData.setCircleId(getIntent().getLongExtra(EXTRA_CIRCLE_ID, 0));
        reqData.setContent(content);
        String topic = topicEdit.getText().toString().trim();
        // An empty topic is sent as null, not as "".
        reqData.setTopics(topic.length() == 0 ? null : topic);
        reqData.setImgPath(new ArrayList<String>(pictures));
        // 0 everyone, 1 own school only
        reqData.setShareTo(schoolOnlyBox.isChecked() ? 1 : 0);

        AsynPublishBbs.AsynPublishBbsItem item = new AsynPublishBbs.AsynPublishBbsItem();
        // The current time in milliseconds serves as the pending item's temporary id.
        item.setTempId(System.currentTimeMillis());
        item.setReqData(reqData);
        // A false return means the queue refused the item; nothing is broadcast and the screen
        // stays.
        if (AsynPublishBbs.getInstance().enqueue(item)) {
            Intent added = new Intent(InterestIntentConstants.ACTION_ASYN_PUBLISH_ADD);
            added.putExtra(InterestIntentConstants.ARG_INTEREST_BBS_INFO, item);
            sendBroadcast(added);
            showToastMessage("正在发布…");
            setResult(RESULT_OK);
            finish();
        } else {
            showToastMessage("发帖失败，请稍后再试");
        }
    }
}
