package com.belvaza.social.share;

import java.io.Serializable;

/**
 * What is shared to a social platform: a title, a text, an image (a picture URL as String or a
 * drawable id as Integer) and the link the share opens.
 */
public class SocialShareBean implements Serializable {

    private String title;
    private String content;
    private Object image;
    private String url;

    public SocialShareBean(String title, String content, Object image, String url) {
        this.title = title;
        this.content = content;
        this.image = image;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Object getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
