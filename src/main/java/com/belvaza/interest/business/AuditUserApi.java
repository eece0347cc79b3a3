/*
 * Sends one audit decision for a batch of user ids to the server, with AuditCallback handling the
 * reply through this object's context.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.interest.model.UpdateUserApplyReqData;
import com.belvaza.utils.AppLog;

public class AuditUserApi {

    Context context;

    public AuditUserApi(Context context) {
        this.context = context;
    }

    public void auditUsers(Long[] ids, boolean isAuth, String feedback) {
        UpdateUserApplyReqData req = new UpdateUserApplyReqData();
        req.setAudit(isAuth);
        req.setAuditNote(feedback);
        req.setIds(ids);
        AppLog.log("---调用审核用户接口  入参：" + req.toJsonString());
        // The outcome is not returned here; it arrives in AuditCallback, which reads the context
        // field of this object.
        BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class).execute(req.getRequestMethod(),null,req.toJsonString(), new AuditCallback(this));
    }
}
