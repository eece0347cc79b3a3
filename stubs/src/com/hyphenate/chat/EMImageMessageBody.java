/*
 * Stand-in for the Easemob (Hyphenate) customer-service SDK: an image body. Nothing is uploaded,
 * so the thumbnail URL is the local file's URL.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {
    private final File localFile;

    public EMImageMessageBody(File localFile) {
        this.localFile = localFile;
    }

    public String getLocalUrl() {
        return localFile.getAbsolutePath();
    }

    public String getThumbnailUrl() {
        return localFile.toURI().toString();
    }
}
