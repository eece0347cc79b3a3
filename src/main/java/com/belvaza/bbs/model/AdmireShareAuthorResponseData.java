/*
 * Wraps the response's data text unparsed in an AdmireShareAuthorResult, leaving any JSON reading
 * to whoever uses the result.
 */
package com.belvaza.bbs.model;

import com.belvaza.rest.entities.AbstractResponseData;

public class AdmireShareAuthorResponseData extends AbstractResponseData<AdmireShareAuthorResult> {

    @Override
    protected AdmireShareAuthorResult translateToObject(String dataAsStr) {
        AdmireShareAuthorResult result = new AdmireShareAuthorResult();
        result.data = dataAsStr;
        return result;
    }
}
