package com.belvaza.ui.activity;

import com.belvaza.rest.entities.AbstractResponseData;

/**
 * An answer whose data the caller keeps as it came (a JSON text), or ignores.
 */
class IndexTextResponse extends AbstractResponseData<String> {

    @Override
    protected String translateToObject(String dataAsStr) {
        return dataAsStr;
    }
}
