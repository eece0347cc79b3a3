/*
 * Contract for scheme handlers: take a Context, fill a bundle from param, and report availability.
 */
package com.belvaza.scheme;

import android.content.Context;

import java.util.HashMap;

public interface InterfaceSchemeDataTransfer {
    void setContext(Context context);
    /**
     * @param param 组件间直接传递的参数
     */
    boolean transferData(HashMap<String,Object> bundle,String param);
    boolean isEnabled();
}
