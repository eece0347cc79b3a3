package com.belvaza.rest.entities;

import java.io.Serializable;

/**
 * The answer to an image upload: code_ (0 = stored), message_, and the stored picture's path
 * (customPicPath).
 */
public class UpLoadImageResult implements Serializable {

    private int code_;
    private String message_;
    private String customPicPath;

    public int getCode_() {
        return code_;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
    }

    public String getMessage_() {
        return message_;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public String getCustomPicPath() {
        return customPicPath;
    }

    public void setCustomPicPath(String customPicPath) {
        this.customPicPath = customPicPath;
    }
}
