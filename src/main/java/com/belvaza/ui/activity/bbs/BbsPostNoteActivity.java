package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beldatix.mobile.app.support.AbstractApplication;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.drarara.fjykt.R;

/**
 * 发帖：输入内容、选择是否仅本校可见，提交后交给后台发帖队列（AsynPublishBbs）上传。
 */
public class BbsPostNoteActivity extends AppBaseActivity implements View.OnClickListener {

    /** Whether the post is seen by everyone by default (else by the own school only). */
    public static final String EXTRA_SAW_BY_ALL = "saw_by_all";
    /** The circle posted in (a circle's home sends it); 0 for none. */
    public static final String EXTRA_CIRCLE_ID = "circle_id";

    private EditText contentEdit;
    private CheckBox schoolOnlyBox;

    public static Intent createIntent(boolean sawByAll) {
        Intent intent = new Intent();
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
        schoolOnlyBox = (CheckBox) getViewById(R.id.cb_post_school_only);
        schoolOnlyBox.setChecked(!getIntent().getBooleanExtra(EXTRA_SAW_BY_ALL, true));
        getViewById(R.id.btn_post_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastMessage("内容不能为空");
            return;
        }
        PublishBbsReqData reqData = new PublishBbsReqData();
        reqData.setContent(content);
        // 0 everyone, 1 own school only
        reqData.setShareTo(schoolOnlyBox.isChecked() ? 1 : 0);
        reqData.setCircleId(getIntent().getLongExtra(EXTRA_CIRCLE_ID, 0));

        AsynPublishBbs.AsynPublishBbsItem item = new AsynPublishBbs.AsynPublishBbsItem();
        item.setTempId(System.currentTimeMillis());
        item.setReqData(reqData);
        // An open circle home shows the post while it is being sent (announced before the queue
        // can answer for it).
        sendBroadcast(new Intent("action_interest_asyn_publish_add").putExtra("arg_interest_bbs_info", item));
        if (AsynPublishBbs.getInstance().enqueue(item)) {
            showToastMessage("正在发布…");
            setResult(RESULT_OK);
            finish();
        } else {
            showToastMessage("发帖失败，请稍后再试");
        }
    }
}
