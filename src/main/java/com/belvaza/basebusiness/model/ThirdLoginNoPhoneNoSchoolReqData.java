/*
 * Base request for third-party login: it gathers device and app details (network type, version,
 * model, OS release, channel, device id, operator) when built, takes the third-party account
 * fields through setters, and serializes all of them with fastjson. Subclasses add fields and
 * change getRequestMethod, reusing the constructor and toJsonString. Because
 * JSON.toJSONString(this) works on the runtime class, a subclass's own getters end up in the same
 * JSON body.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.support.SystemApplication;

public class ThirdLoginNoPhoneNoSchoolReqData implements JsonTransfer, RequestData{

	 /** 唯一标识 */
    private String unionid;
    /** 联网方式 */
    private String netWork = AppUtils.getNetWorkType(SystemApplication.getInstance());
    /**
     * Set by the caller; nothing here gives it a default.
     */
    private String type;
    /* 微网校版本 */
    private String belvazaVersion = String.valueOf(AppUtils.getVersionCode(SystemApplication.getInstance()));
    /* 手机型号 */
    private String telephoneModel = android.os.Build.MODEL;
    /* 手机系统版本 */
    private String telephoneInfo = android.os.Build.VERSION.RELEASE;
    /**
     * Fixed default; only setSystemType changes it.
     */
    private String systemType = "android";
    /** 渠道 */
    private String qudao = AppUtils.getMetaData(SystemApplication.getInstance(), "UMENG_CHANNEL");
    /** 第三方用户的昵称 */
    private String nickname;
    /** 第三方用户的头像 */
    private String thirdImgUrl;
    /** 设备Id */
    private String deviceId;
    /** 运营商 */
    private String yunyingshang;
    /** 手机型号--具体 */
    private String shebeixinghao;
    
    
	/**
	 * Field initializers run before this body, so netWork and belvazaVersion are read twice.
	 * deviceId, yunyingshang and shebeixinghao are filled only here. All of them are snapshots
	 * taken at construction, not at send time.
	 */
	public ThirdLoginNoPhoneNoSchoolReqData() {
		super();
		netWork = AppUtils.getNetWorkType(SystemApplication.getInstance());
		belvazaVersion = String.valueOf(AppUtils.getVersionCode(SystemApplication.getInstance()));
		deviceId = AppUtils.getDeviceId(SystemApplication.getInstance());
		yunyingshang = AppUtils.getOperatorName(SystemApplication.getInstance());
		// Build.PRODUCT, while telephoneModel holds Build.MODEL, so the two model fields may
		// differ.
		shebeixinghao = android.os.Build.PRODUCT;
	}

	public String getDeviceId() {
		return deviceId;
	}
	
	/**
	 * Each subclass overrides this path; the fields and constructor stay shared.
	 */
	@Override
	public String getRequestMethod() {
		return "cam_iface40/registerUsersByThirdNew.action";
	}
	
	public String getNetWork() {
		return netWork;
	}

	public String getNickname() {
		return nickname;
	}

	public String getQudao() {
		return qudao;
	}
	
	public String getShebeixinghao() {
		return shebeixinghao;
	}
	
	public String getSystemType() {
		return systemType;
	}

	public String getTelephoneInfo() {
		return telephoneInfo;
	}

	public String getTelephoneModel() {
		return telephoneModel;
	}

	public String getThirdImgUrl() {
		return thirdImgUrl;
	}
	
	public String getType() {
		return type;
	}

	public String getUnionid() {
		return unionid;
	}
	
	public String getBelvazaVersion() {
		return belvazaVersion;
	}

	public String getYunyingshang() {
		return yunyingshang;
	}
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setNetWork(String netWork) {
		this.netWork = netWork;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setQudao(String qudao) {
		this.qudao = qudao;
	}
	
	public void setShebeixinghao(String shebeixinghao) {
		this.shebeixinghao = shebeixinghao;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public void setTelephoneInfo(String telephoneInfo) {
		this.telephoneInfo = telephoneInfo;
	}

	public void setTelephoneModel(String telephoneModel) {
		this.telephoneModel = telephoneModel;
	}

	public void setThirdImgUrl(String thirdImgUrl) {
		this.thirdImgUrl = thirdImgUrl;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	/**
	 * Takes a String, so callers holding an int version must convert it first.
	 */
	public void setBelvazaVersion(String belvazaVersion) {
		this.belvazaVersion = belvazaVersion;
	}

	public void setYunyingshang(String yunyingshang) {
		this.yunyingshang = yunyingshang;
	}

	/**
	 * Serializes the runtime object, so subclasses need no override of their own to include their
	 * added fields.
	 */
	@Override
	public String toJsonString() {
		return JSON.toJSONString(this);
	}
	
	
}
