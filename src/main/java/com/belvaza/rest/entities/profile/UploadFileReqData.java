package com.belvaza.rest.entities.profile;

import org.apache.http.entity.mime.content.FileBody;

/**
 * An image upload for the signed-in user's profile: the file, its name and its type ("userPic" =
 * avatar, "userCover" = home page cover).
 */
public class UploadFileReqData {

    private String name;
    private String type;
    private FileBody file;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FileBody getFile() {
        return file;
    }

    public void setFile(FileBody file) {
        this.file = file;
    }
}
