package com.belvaza.ui.activity.guide;

import java.io.Serializable;

/**
 * The user-guide state stored (as JSON) by ApplicationPreference.
 */
public class GuideInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
