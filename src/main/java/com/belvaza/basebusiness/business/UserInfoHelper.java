/*
 * Saves and reads the local user record, keyed by mobile number, through a UserDataDao, using the
 * login result bean taken from the bean factory when the helper is built.
 */
package com.belvaza.basebusiness.business;

import android.content.Context;
import android.os.Environment;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.model.LoginUserInfo;
import com.belvaza.basebusiness.userdata.UserDataDao;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * 用户数据的工程类
 *
 */
public class UserInfoHelper {

    /**
     * Field initializers run before the constructor body, so this bean is fetched once per helper
     * and keeps that reference afterwards.
     */
    LoginUserResult loginResult = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
    private UserDataDao userInfoStore;
    private Context context;
    public UserInfoHelper(Context context){
        this.context = context;
        this.userInfoStore = new UserDataDao();

    }


    /**
     * 更新头像
     */
    public void updateHeadPic(String fileName){
        if (loginResult != null){
            // For fileName "a.jpg", the stored path is the public Pictures directory plus
            // "/headpic/a.jpg".
            String headPicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile() + "/headpic";
            LoginUserInfo userInfo = new LoginUserInfo();
            userInfo.setCustomPicPath(headPicPath+"/"+fileName);// 头像本地地址
            userInfo.setUserpicurl(loginResult.getCustomPicPath());
            userInfo.setMobile(loginResult.getMobile());
            userInfo.setId(loginResult.getId());
            // A found record with a null mobile counts as no record, so an insert is done;
            // otherwise the existing row is updated.
            if (userInfoStore.findByMobile(loginResult.getMobile()).getMobile() == null){//插入用户数据
                userInfoStore.insertUserInfo(userInfo);
            }else{//更新

                userInfoStore.updateUserInfo(userInfo);
            }
        }

    }

    /**
     * 获取本地保存的用户信息
     * @param mobile
     */
    public LoginUserInfo getLoginUserInfo(String mobile){
        return userInfoStore.findByMobile(mobile);
    }


}
