package com.belvaza.rest.entities.update;

import java.io.Serializable;

/**
 * The update red-dot state stored (as JSON) by ApplicationPreference.
 */
public class UpdateRedDot implements Serializable {

    private static final long serialVersionUID = 1L;

    public UpdateRedDot() {
    }
}
