/*
 * A serializable result for the home-page data of one school. It holds the school id, a
 * SchoolInfo, and lists of banners, talent entries, sub-apps, recommendation slots and two kinds
 * of banner ads. IndexInfoResponseData fills it from the reply's data string.
 */
package com.belvaza.rest.entities.index;

import com.belvaza.advert.adhub.AdHubBannerInfo;

import java.io.Serializable;
import java.util.List;

public class IndexInfoResult implements Serializable {

	private static final long serialVersionUID = 2451089693763218044L;


	/**
	 * A primitive long, so it reads 0 if the reply carries no id.
	 */
	private long id;              //学校Id

    /**
     * Banner列表
     */
    private List<BannerInfo> bannerInfo;
	
    
    /**
     * 人才信息列表
     */
    private List<TalentInfo> talentInfo;
    
    /**
     * 应用列表
     */
    private List<SubApp>  subApps;
    
    /**
     * 学校信息
     */
    private SchoolInfo schoolInfo;
    
    /**
     * 推荐位列表
     */
    private List<RecommendPosiInfo> recommendPosiInfo;
    
    /**
     * 讯飞Banner广告信息
     */
    private List<IflyBannerInfo> iflyBannerInfo;
    
    /**
     * adHubBanner广告信息
     */
    private List<AdHubBannerInfo>  adHubBannerInfo;
    
    
    public List<AdHubBannerInfo> getAdHubBannerInfo() {
		return adHubBannerInfo;
	}

	public List<BannerInfo> getBannerInfo() {
		return bannerInfo;
	}

	public long getId() {
        return id;
    }

    public List<IflyBannerInfo> getIflyBannerInfo() {
        return iflyBannerInfo;
    }
    
    public List<RecommendPosiInfo> getRecommendPosiInfo() {
        return recommendPosiInfo;
    }

	public SchoolInfo getSchoolInfo() {
		return schoolInfo;
	}

	public List<SubApp> getSubApps() {
		return subApps;
	}

    public List<TalentInfo> getTalentInfo() {
		return talentInfo;
	}
    
	

	public void setAdHubBannerInfo(List<AdHubBannerInfo> adHubBannerInfo) {
		this.adHubBannerInfo = adHubBannerInfo;
	}

	public void setBannerInfo(List<BannerInfo> bannerInfo) {
		this.bannerInfo = bannerInfo;
	}

	public void setId(long id) {
        this.id = id;
    }

    public void setIflyBannerInfo(List<IflyBannerInfo> iflyBannerInfo) {
        this.iflyBannerInfo = iflyBannerInfo;
    }
    
    public void setRecommendPosiInfo(List<RecommendPosiInfo> recommendPosiInfo) {
        this.recommendPosiInfo = recommendPosiInfo;
    }

	public void setSchoolInfo(SchoolInfo schoolInfo) {
		this.schoolInfo = schoolInfo;
	}

	public void setSubApps(List<SubApp> subApps) {
		this.subApps = subApps;
	}

    public void setTalentInfo(List<TalentInfo> talentInfo) {
		this.talentInfo = talentInfo;
	}
	
}
