/*
 * Handles the ActivityView action by putting tab index 3 in the bundle and always letting
 * navigation proceed.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class ActivityViewDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String,Object> bundle,String param) {
        bundle.put("arg_tab_index", 3);
        return true;
    }
}
