package com.belvaza.interest.business;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建兴趣圈的处理类
 */
public class CircleCreator {

    Context context;

    /** The name of the circle being created, for the success screen. */
    String name;

    public CircleCreator(Context context) {
        this.context = context;
    }

    /**
     * 创建兴趣圈
     * @param type 兴趣圈类型
     * @param name 兴趣圈名字
     * @param headerImages 头像图片
     * @param coverImages 封面图片
     */
    public void createCircle(long type, String name, String[] headerImages, String[] coverImages) {
        // type and name go in as JSON under "data". Both image arrays are sent in the same upload
        // call.
        this.name = name;
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("name", name);
        Map<String, String> params = new HashMap<>();
        params.put("data", object.toJSONString());
        Map<String, Object> imageParams = new HashMap<>();
        imageParams.put("headImagePhotos", headerImages);
        imageParams.put("coverImagePhotos", coverImages);
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        // The callback opens the success screen, which closes the create screens.
        TaskCallback callback = new CreateCircleCallback(this);
        callback.setContext(context);
        remoteAccessor.upload("cam_iface40/createCircle.action", params, imageParams, callback);
    }
}
