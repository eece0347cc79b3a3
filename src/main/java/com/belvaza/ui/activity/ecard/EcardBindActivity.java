/*
 * Collects a card number, a name and a password, sends a bind request, and on success writes the
 * result into the logged-in user bean and the app preference before closing with RESULT_OK.
 * BindCallback carries the activity and the typed name, and passes the parsed card back to
 * onBound. A failure only shows a toast and leaves the form open for another try.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.beldatix.mobile.app.AppBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ecard.BindEcardReqData;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResponse;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.drarara.fjykt.R;

/**
 * 绑定校园卡。成功后当前用户记为已绑卡（默认卡为返回的卡），结果 RESULT_OK。
 * Extra "flag": the view that asked for the binding (kept for the caller; not used here).
 */
public class EcardBindActivity extends AppBaseActivity implements View.OnClickListener {

    private EditText outIdEdit;
    private EditText nameEdit;
    private EditText passwordEdit;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_ecard_bind;
    }

    @Override
    protected void onCreate() {
        setTitleMessage("绑定校园卡");
        outIdEdit = (EditText) getViewById(R.id.et_bind_no);
        nameEdit = (EditText) getViewById(R.id.et_bind_name);
        passwordEdit = (EditText) getViewById(R.id.et_bind_password);
        // The number field's hint is set here rather than left to the layout.
        outIdEdit.setHint("学工号");
        getViewById(R.id.btn_bind_submit).setOnClickListener(this);
        // The name is prefilled from the logged-in user when known, and stays editable.
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            nameEdit.setText(user.getName());
        }
    }

    @Override
    public void onClick(View v) {
        String outId = outIdEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        // Unlike the other two fields, the password is not trimmed, so spaces are kept.
        String password = passwordEdit.getText().toString();
        // All three fields are required; any empty one stops the request with a toast.
        if (TextUtils.isEmpty(outId) || TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            showToastMessage("请填写学工号、姓名和密码");
            return;
        }
        BindEcardReqData request = new BindEcardReqData();
        request.setOutId(outId);
        request.setName(name);
        request.setPassword(password);
        // The typed name goes with the callback so onBound can store it as the user's name.
        requestRemoteText(request, this, new BindCallback(this, name));
    }

    /**
     * Runs after success. A null card still marks the user bound and stores the name, but leaves
     * the default card fields and the card bean as they were.
     */
    void onBound(LoginEcardInfoResult card, String name) {
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        if (user != null) {
            user.setBindCard(true);
            user.setName(name);
            if (card != null) {
                user.setDefaultEcardAsn(card.getAsn());
                user.setDefaultEcardOutId(card.getOutId());
            }
            // Writes the updated user to the app preference as well as the in-memory bean.
            getApplicationPreference().setUserInfo(user);
        }
        // The shared card bean is replaced only when a card came back.
        if (card != null) {
            ((AppBeanFactory) BeanFactoryHelper.getBeanFactory()).putBean(LoginEcardInfoResult.class, card);
        }
        showToastMessage("绑定成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Static, and holding the activity explicitly, so it carries both the screen and the typed
     * name to the answer.
     */
    static class BindCallback extends TextTaskCallback {
        final EcardBindActivity activity;
        final String name;

        BindCallback(EcardBindActivity activity, String name) {
            this.activity = activity;
            this.name = name;
        }

        @Override
        protected ResponseData createResponseData(String body) {
            return new LoginEcardInfoResponse();
        }

        @Override
        protected void success(Object result) {
            activity.onBound((LoginEcardInfoResult) result, name);
        }

        @Override
        protected void failed(String message) {
            // Shows the server's message when there is one, else a generic failure text.
            activity.showToastMessage(TextUtils.isEmpty(message) ? "绑定失败" : message);
        }
    }
}
