/*
 * Bean for the logged-in user: fastjson fills it from the user member of the login answer and
 * writes it back out in toString. Property names come from the accessors, not the fields, so the
 * mixed getX, getIsX and isX getters each decide a JSON key. The boxed id, customId and
 * isBindEcard stay null when the server leaves them out. The primitive flags and counters fall
 * back to false or 0, so "absent" and "false" can only be told apart for the boxed ones.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 登录用户信息：登录接口返回的 data.user，也作为 LoginUserResult bean 注册、以 JSON 存入偏好设置。
 * fastjson 通过 getter/setter 读写各属性，属性名即服务端的键名。
 */
public class LoginUserResult implements Serializable {

    /** 用户ID */
    private Long id;
    /** 登录令牌，自动登录(type 3)时回传 */
    private String token;
    /** 手机号 */
    private String mobile;
    /** 真实姓名 */
    private String name;
    /** 昵称 */
    private String nickname;
    /** 性别 */
    private String sex;
    /** 会员标识 */
    private int vip;
    /** 头像地址 */
    private String customPicPath;
    /** 个人主页封面图地址 */
    private String userCoverPic;
    /** 学校标识 */
    private Long customId;
    /** 学校名称 */
    private String customName_;
    /** 院系代码 */
    private String dpcode;
    /** 身份类型：0 未选择，1、2 为已选身份 */
    private int perfertType;
    /** 是否已绑定校园卡 */
    private boolean bindCard;
    /** 校园卡是否已实名认证（我的页面头像上的认证标识）；未返回时为空 */
    private Boolean isBindEcard;
    /** 是否已绑定学生 */
    private boolean bindStu;
    /** 是否已绑定手机 */
    private boolean bindMobile;
    /** 学校校园卡是否在线 */
    private boolean isLineCard;
    /** 是否开通虚拟校园卡 */
    private boolean virtualCard;
    /** 首页是否显示扫码 */
    private boolean appHomeScan;
    /** 是否支持充值 */
    private boolean hasRecharge;
    /** 是否支持第三方支付 */
    private boolean haveThirdPay;
    /** 是否需要检查昵称 */
    private boolean checkNickname;
    /** 消息是否声音提醒 */
    private boolean soundNotice;
    /** 是否显示学生圈 */
    private boolean stuCircleShow;
    /** 是否为小圈子 */
    private boolean studentCircle;
    /** 默认校园卡卡号(ASN) */
    private String defaultEcardAsn;
    /** 默认校园卡外部编号 */
    private String defaultEcardOutId;
    /** 校园卡客户号 */
    private String ecardCustomerid;
    /** 校园卡H5页面地址 */
    private String ecardH5Url;
    /** “发现”页面地址 */
    private String findPageURL;
    /** 校园卡版本信息(EcardVersion 的 JSON 文本) */
    private String eCardVersion;

    /**
     * id is a Long, so a user parsed from an answer without an id gives null here, and unboxing
     * that into a long would throw.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * vip stays 0 when the answer has no vip key.
     */
    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getCustomPicPath() {
        return customPicPath;
    }

    public void setCustomPicPath(String customPicPath) {
        this.customPicPath = customPicPath;
    }

    public String getUserCoverPic() {
        return userCoverPic;
    }

    public void setUserCoverPic(String userCoverPic) {
        this.userCoverPic = userCoverPic;
    }

    /**
     * customId is boxed like id and is null when its key is missing.
     */
    public Long getCustomId() {
        return customId;
    }

    public void setCustomId(Long customId) {
        this.customId = customId;
    }

    /**
     * The underscore is part of the property name, so the JSON key is customName_ as well.
     */
    public String getCustomName_() {
        return customName_;
    }

    public void setCustomName_(String customName_) {
        this.customName_ = customName_;
    }

    public String getDpcode() {
        return dpcode;
    }

    public void setDpcode(String dpcode) {
        this.dpcode = dpcode;
    }

    /**
     * perfertType stays 0 when the key is missing, the same value as the unselected state.
     */
    public int getPerfertType() {
        return perfertType;
    }

    public void setPerfertType(int perfertType) {
        this.perfertType = perfertType;
    }

    /**
     * A boolean getter named getBindCard instead of isBindCard still yields the property bindCard.
     */
    public boolean getBindCard() {
        return bindCard;
    }

    public void setBindCard(boolean bindCard) {
        this.bindCard = bindCard;
    }

    /**
     * Three states: true, false, or null when the answer had no isBindEcard key, so callers must
     * check for null before unboxing.
     */
    public Boolean getIsBindEcard() {
        return isBindEcard;
    }

    public void setIsBindEcard(Boolean isBindEcard) {
        this.isBindEcard = isBindEcard;
    }

    public boolean getBindStu() {
        return bindStu;
    }

    public void setBindStu(boolean bindStu) {
        this.bindStu = bindStu;
    }

    /**
     * isBindMobile maps to the bindMobile key, since the is prefix is dropped for a boolean
     * getter.
     */
    public boolean isBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    /**
     * getIsLineCard keeps is in the property name, so the key read and written is isLineCard.
     */
    public boolean getIsLineCard() {
        return isLineCard;
    }

    public void setIsLineCard(boolean isLineCard) {
        this.isLineCard = isLineCard;
    }

    /**
     * virtualCard and appHomeScan use get rather than is, yet they map to keys of the same names.
     */
    public boolean getVirtualCard() {
        return virtualCard;
    }

    public void setVirtualCard(boolean virtualCard) {
        this.virtualCard = virtualCard;
    }

    public boolean getAppHomeScan() {
        return appHomeScan;
    }

    public void setAppHomeScan(boolean appHomeScan) {
        this.appHomeScan = appHomeScan;
    }

    /**
     * The is getters from here on, such as isHasRecharge, give keys without the prefix, here
     * hasRecharge.
     */
    public boolean isHasRecharge() {
        return hasRecharge;
    }

    public void setHasRecharge(boolean hasRecharge) {
        this.hasRecharge = hasRecharge;
    }

    public boolean isHaveThirdPay() {
        return haveThirdPay;
    }

    public void setHaveThirdPay(boolean haveThirdPay) {
        this.haveThirdPay = haveThirdPay;
    }

    public boolean isCheckNickname() {
        return checkNickname;
    }

    public void setCheckNickname(boolean checkNickname) {
        this.checkNickname = checkNickname;
    }

    public boolean isSoundNotice() {
        return soundNotice;
    }

    public void setSoundNotice(boolean soundNotice) {
        this.soundNotice = soundNotice;
    }

    public boolean isStuCircleShow() {
        return stuCircleShow;
    }

    public void setStuCircleShow(boolean stuCircleShow) {
        this.stuCircleShow = stuCircleShow;
    }

    public boolean isStudentCircle() {
        return studentCircle;
    }

    public void setStudentCircle(boolean studentCircle) {
        this.studentCircle = studentCircle;
    }

    /**
     * The card fields below are plain strings, null when the login answer lacks them.
     */
    public String getDefaultEcardAsn() {
        return defaultEcardAsn;
    }

    public void setDefaultEcardAsn(String defaultEcardAsn) {
        this.defaultEcardAsn = defaultEcardAsn;
    }

    public String getDefaultEcardOutId() {
        return defaultEcardOutId;
    }

    public void setDefaultEcardOutId(String defaultEcardOutId) {
        this.defaultEcardOutId = defaultEcardOutId;
    }

    public String getEcardCustomerid() {
        return ecardCustomerid;
    }

    public void setEcardCustomerid(String ecardCustomerid) {
        this.ecardCustomerid = ecardCustomerid;
    }

    public String getEcardH5Url() {
        return ecardH5Url;
    }

    public void setEcardH5Url(String ecardH5Url) {
        this.ecardH5Url = ecardH5Url;
    }

    public String getFindPageURL() {
        return findPageURL;
    }

    public void setFindPageURL(String findPageURL) {
        this.findPageURL = findPageURL;
    }

    /**
     * The accessor pair keeps the lowercase e of eCardVersion. Its value is text, not an object,
     * so turning it into an EcardVersion takes a second parse.
     */
    public String geteCardVersion() {
        return eCardVersion;
    }

    public void seteCardVersion(String eCardVersion) {
        this.eCardVersion = eCardVersion;
    }

    /**
     * Writes the JSON that fastjson produces from the getters, with null properties left out, so
     * the text can be parsed back into this class with JSON.parseObject.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
