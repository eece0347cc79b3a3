/*
 * Settles several join applications in one call. The caller sets audit, auditNote and the
 * application ids, and getDataValue puts them under "data" for the signed-in base request, which
 * adds the service code and the token.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Request for service TXQ_XQQ027 asking for agreeing to (audit true) or refusing join applications, with one note for all.
 */
public class UpdateUserApplyReqData extends BaseLoginServiceRequest {

    private boolean audit;
    private String auditNote;
    /**
     * These are the application ids to settle. A null array goes out as null, and the primitive
     * audit is always sent as true or false.
     */
    private Long[] ids;

    public boolean getAudit() {
        return this.audit;
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }

    public String getAuditNote() {
        return this.auditNote;
    }

    public void setAuditNote(String auditNote) {
        this.auditNote = auditNote;
    }

    public Long[] getIds() {
        return this.ids;
    }

    public void setIds(Long[] ids) {
        this.ids = ids;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("audit", this.audit);
        jsonObject.put("auditNote", this.auditNote);
        jsonObject.put("ids", this.ids);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ027";
    }
}
