/*
 * Request that carries a session, a name, a type and two arrays of image files, one for the cover
 * and one for the head image. getDataValue copies all five values into a JSON object under their
 * field names, and getServiceData returns a fixed service code.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import java.io.File;

public class CreateInterestReqData extends BaseLoginServiceRequest
{
    private File[] coverImagePhotos;
    private File[] headImagePhotos;
    private String name;
    private String session;
    private long type;

    public File[] getCoverImagePhotos()
    {
        return this.coverImagePhotos;
    }

    protected JSONObject getDataValue()
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("session", this.session);
        // The File arrays go into the JSON object as they are; turning them into something that
        // can be sent is left to fastjson and the base request.
        jsonObject.put("coverImagePhotos", this.coverImagePhotos);
        jsonObject.put("headImagePhotos", this.headImagePhotos);
        jsonObject.put("name", this.name);
        // The type is boxed to Long for the JSON map and is 0 when setType was never called.
        jsonObject.put("type", Long.valueOf(this.type));
        return jsonObject;
    }

    public File[] getHeadImagePhotos()
    {
        return this.headImagePhotos;
    }

    public String getName()
    {
        return this.name;
    }

    protected String getServiceData()
    {
        return "TXQ_XQQ002";
    }

    public String getSession()
    {
        return this.session;
    }

    public long getType()
    {
        return this.type;
    }

    public void setCoverImagePhotos(File[] coverImagePhotos)
    {
        this.coverImagePhotos = coverImagePhotos;
    }

    public void setHeadImagePhotos(File[] headImagePhotos)
    {
        this.headImagePhotos = headImagePhotos;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSession(String session)
    {
        this.session = session;
    }

    public void setType(long type)
    {
        this.type = type;
    }
}
