/*
 * Lets an object receive an Android Context through one setter.
 */
package com.beldatix.mobile.core;

import android.content.Context;

public interface ContextAware {

    void setContext(Context context);
}
