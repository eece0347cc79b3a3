/*
 * Collects a student number and name, sends them as a BindStudentReqData through
 * requestRemoteText, and on success marks the cached login user as bound. onClick validates the
 * input and posts the request. BindCallback keeps the activity and the submitted name, so success
 * can hand that name to onBound. onBound updates and saves the user, sets RESULT_OK and finishes.
 * A failure only shows a toast and leaves the form open for another try.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.BindStudentReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.drarara.fjykt.R;

/**
 * 学生身份认证（学号、姓名）。成功后当前用户记为已认证，结果 RESULT_OK。
 * Extra "flag": the view that asked for it (kept for the caller; not used here).
 */
public class StudentBindActivity extends AppBaseActivity implements View.OnClickListener {

    private EditText studentNoEdit;
    private EditText nameEdit;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_ecard_bind;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("学生认证");
        studentNoEdit = (EditText) getViewById(R.id.et_bind_no);
        nameEdit = (EditText) getViewById(R.id.et_bind_name);
        studentNoEdit.setHint("学号");
        // The shared bind layout also has a password field; this form needs only number and name,
        // so that field is hidden.
        getViewById(R.id.et_bind_password).setVisibility(View.GONE);
        getViewById(R.id.btn_bind_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String studentNo = studentNoEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        // Both fields are trimmed first, so input of spaces only counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(studentNo) || TextUtils.isEmpty(name)) {
            showToastMessage("请填写学号和姓名");
            return;
        }
        BindStudentReqData request = new BindStudentReqData();
        request.setStudentNo(studentNo);
        request.setName(name);
        requestRemoteText(request, this, new BindCallback(this, name));
    }

    /**
     * If no LoginUserResult bean exists, nothing is saved, yet the screen still reports success
     * and returns RESULT_OK.
     */
    void onBound(String name) {
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        if (user != null) {
            user.setBindStu(true);
            user.setName(name);
            getApplicationPreference().setUserInfo(user);
        }
        showToastMessage("认证成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    static class BindCallback extends TextTaskCallback {
        final StudentBindActivity activity;
        final String name;

        BindCallback(StudentBindActivity activity, String name) {
            this.activity = activity;
            this.name = name;
        }

        /**
         * The body argument is not used here; a new BindTextResponse is returned for each
         * response.
         */
        @Override
        protected ResponseData createResponseData(String body) {
            return new BindTextResponse();
        }

        @Override
        protected void success(Object result) {
            activity.onBound(name);
        }

        @Override
        protected void failed(String message) {
            // An empty server message falls back to a generic failure text.
            activity.showToastMessage(TextUtils.isEmpty(message) ? "认证失败" : message);
        }
    }
}
