/*
 * Passes the e-card notice action through, adding nothing to the bundle and always returning true.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class EcardNoticeCenterDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        return true;
    }
}
