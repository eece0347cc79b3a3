package com.belvaza.ui.activity.ecard;

import com.belvaza.rest.entities.AbstractResponseData;

/**
 * An answer whose data is not needed beyond success or failure.
 */
class BindTextResponse extends AbstractResponseData<String> {

    @Override
    protected String translateToObject(String dataAsStr) {
        return dataAsStr;
    }
}
