package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * Answer of the cover upload: the circle's new cover image URL.
 */
public class UpdateCoverImageResult implements Serializable {

    private String coverImage;

    public String getCoverImage() {
        return this.coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

}
