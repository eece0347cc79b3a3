/*
 * Login request for the login action, covering password, saved-token and third-party logins
 * through one set of optional properties. Callers set the properties their login type uses.
 * toJsonString lets fastjson serialize every getter, so any property left null drops out of the
 * body.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;

/**
 * 登录请求。type 区分登录方式："1" 帐号密码，"3" 用已保存的 token 自动登录，第三方登录时为平台编号
 * （unionid 为第三方唯一标识）。请求体是 fastjson 按 getter 生成的 JSON，值为 null 的属性不出现。
 */
public class LoginReqData implements JsonTransfer, RequestData {

    /** 登录方式 */
    private String type;
    /** 登录帐号（手机号） */
    private String userName;
    /** 登录密码 */
    private String password;
    /** 已保存的登录令牌 */
    private String token;
    /** 第三方唯一标识 */
    private String unionid;
    /** 短信验证码 */
    private String sms;
    /** 联网方式 */
    private String netWork;
    /** 客户端版本号 */
    private int belvazaVersion;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getNetWork() {
        return netWork;
    }

    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    /**
     * belvazaVersion is a primitive int, so it is always in the body, as 0 when never set.
     */
    public int getBelvazaVersion() {
        return belvazaVersion;
    }

    public void setBelvazaVersion(int belvazaVersion) {
        this.belvazaVersion = belvazaVersion;
    }

    /**
     * serialize = false keeps this getter out of the body; without it, the action path would go
     * out as a requestMethod property.
     */
    @Override
    @JSONField(serialize = false)
    public String getRequestMethod() {
        return "cam_iface40/login.action";
    }

    @Override
    public String toJsonString() {
        // For a password login with type "1", userName and password set, the body holds those
        // three properties plus belvazaVersion, while token, unionid, sms and netWork are left
        // out.
        return JSON.toJSONString(this);
    }
}
