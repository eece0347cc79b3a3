package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * Answer of the header upload: the circle's new header image URL.
 */
public class UpdateHeaderImageResult implements Serializable {

    private String headImage;

    public String getHeadImage() {
        return this.headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

}
