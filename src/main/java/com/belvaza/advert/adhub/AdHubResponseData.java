/*
 * A response wrapper that keeps the content as the raw string, unparsed.
 */
package com.belvaza.advert.adhub;

import com.belvaza.rest.entities.AbstractResponseData;

public class AdHubResponseData extends AbstractResponseData<String> {

    @Override
    protected String translateToObject(String content) {
        return content;
    }
}
