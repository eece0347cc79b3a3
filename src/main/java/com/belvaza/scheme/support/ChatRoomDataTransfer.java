/*
 * Opens a one-to-one chat with the userId from the JSON param, starting WXChatActivity itself from
 * the application context and returning false. An empty param, a missing login bean or a target
 * who is not a friend raises a RuntimeException, after a toast where one is shown. A hidden
 * student circle returns false without a toast.
 */
package com.belvaza.scheme.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.model.FriendshipInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LogUtils;

import java.util.HashMap;

public class ChatRoomDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        Intent intent;
        Context context=SystemApplication.getContext();
        if (TextUtils.isEmpty(param)) {
            showToast("获取用户信息失败");
            throw new RuntimeException("获取用户信息失败");
        }
        String json=param;
        JSONObject jsonObject=JSON.parseObject(json);

        // fastjson's getLong returns a Long, and unboxing it into a long throws
        // NullPointerException when the userId key is missing.
        long userId =jsonObject.getLong("userId");
        LoginUserResult loginUserResult=BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        if (loginUserResult!=null){
            // Checked before the friend lookup, so a hidden circle stops here even for a friend.
            if(loginUserResult.isStuCircleShow() == false){
                LogUtils.debug(  "---隐藏同学圈，不在往下走");
                return false;
            }
        }else{
            throw new RuntimeException("没有登录");
        }
        // The friendship lookup uses the user id converted to a decimal string.
        if (!FriendshipInfo.getInstance().isFriend(String.valueOf(userId))){
            showToast( "你们还不是好友，赶紧去添加好友吧");
            throw new RuntimeException("你们还不是好友，赶紧去添加好友吧");
        }
        intent = WXChatActivity.createChatIntent(context,String.valueOf(userId));
        //非Activity的Context启动页面需要NEW_TASK标记
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }
}
