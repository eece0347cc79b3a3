/*
 * Opens tab index 1 with arg_msg_bindStudent set to true, and always lets navigation continue.
 */
package com.belvaza.scheme.support;

import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class BindingSchoolCardDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String,Object> bundle,String param) {
        bundle.put("arg_tab_index", 1);
        bundle.put("arg_msg_bindStudent", true);
        return true;
    }
}
