package com.belvaza.rest.entities.message;

import com.belvaza.rest.entities.AbstractResponseData;

/**
 * The answer of XXSY001: the counts as JSON text, the form AdmireDataStore keeps and
 * XXSY001Result.fromJson reads.
 */
public class MessageCountResponseData extends AbstractResponseData<String> {

    @Override
    protected String translateToObject(String dataAsStr) {
        return dataAsStr;
    }
}
