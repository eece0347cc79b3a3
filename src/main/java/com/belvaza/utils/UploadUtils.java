package com.belvaza.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.AbstractFullResponseData;
import com.belvaza.rest.entities.UpLoadImageResult;
import com.belvaza.rest.entities.profile.UploadFileReqData;

/**
 * Blocking uploads of the signed-in user's profile images (call it off the main thread).
 */
public class UploadUtils {

    public static final String UPLOAD_METHOD = "my_iface40/uploadUserPic.action";

    /**
     * Posts {token, name, type} with the file; returns the server's answer, or null when the
     * request was refused.
     */
    public static UpLoadImageResult uploadFile(UploadFileReqData reqData) throws Exception {
        ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        JSONObject json = new JSONObject();
        json.put("token", preference.getToken());
        json.put("name", reqData.getName());
        json.put("type", reqData.getType());
        RemoteAccessor accessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
        return accessor.request(UPLOAD_METHOD, null, json.toJSONString(),
                new String[]{reqData.getFile().getFile().getPath()},
                new AbstractFullResponseData<UpLoadImageResult>() {
                    @Override
                    protected UpLoadImageResult translateToObject(String responseData) {
                        return JSON.parseObject(responseData, UpLoadImageResult.class);
                    }
                });
    }
}
