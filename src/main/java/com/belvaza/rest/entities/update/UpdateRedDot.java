package com.belvaza.rest.entities.update;

import java.io.Serializable;

/**
 * The update red-dot state stored (as JSON) by ApplicationPreference: the newer version the update
 * check found (0 for none). The dot shows while the installed version is older.
 */
public class UpdateRedDot implements Serializable {

    private static final long serialVersionUID = 1L;

    private int versionCode;

    public UpdateRedDot() {
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
