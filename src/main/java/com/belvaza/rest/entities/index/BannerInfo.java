/*
 * A serializable home-page banner entry holding an id, description, picture, position index,
 * target URL, and start and end stamps. It can also carry two nested advertising objects, an
 * IflyBannerInfo and an AdHubBannerInfo. IndexInfoResult holds a list of these.
 */
package com.belvaza.rest.entities.index;

import com.belvaza.advert.adhub.AdHubBannerInfo;

import java.io.Serializable;

/**
 * 首页Banner信息
 */
public class BannerInfo implements Serializable {
	private static final long serialVersionUID = -4259491302461164922L;
	private long id;

	private String desc;

	private String picture;

	/**
	 * The position index is a String, not a number, so any ordering by it is text ordering.
	 */
	private String index;

	private String url;

	/**
	 * The start and end stamps are kept as plain strings. Nothing here parses them or checks that
	 * the start comes before the end.
	 */
	private String startStamp;

	private String endStamp;

	/**
	 * 讯飞Banner广告信息
	 */
    private IflyBannerInfo iflyBannerInfo;
    
    /**
     * adHubBanner广告信息
     */
    private AdHubBannerInfo adHubBannerInfo;

	public AdHubBannerInfo getAdHubBannerInfo() {
		return adHubBannerInfo;
	}

	public String getDesc() {
		return desc;
	}

	public String getEndStamp() {
		return endStamp;
	}

	public long getId() {
		return id;
	}

	public IflyBannerInfo getIflyBannerInfo() {
		return iflyBannerInfo;
	}

	public String getIndex() {
		return index;
	}

	public String getPicture() {
		return picture;
	}

	public String getStartStamp() {
		return startStamp;
	}

	public String getUrl() {
		return url;
	}

	public void setAdHubBannerInfo(AdHubBannerInfo adHubBannerInfo) {
		this.adHubBannerInfo = adHubBannerInfo;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEndStamp(String endStamp) {
		this.endStamp = endStamp;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIflyBannerInfo(IflyBannerInfo iflyBannerInfo) {
		this.iflyBannerInfo = iflyBannerInfo;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setStartStamp(String startStamp) {
		this.startStamp = startStamp;
	}

	public void setUrl(String url) {
		this.url = url;
	}


}
