/*
 * Wraps the server's parsed AdHubInfo and serves the first ad of the first space through the
 * AdModel interface. Most accessors walk spaceInfo[0].adResponse[0] and return null or an empty
 * string when a link in that chain is null. getAdObject parses the first content entry's template
 * string as JSON into the inner AdObject, anew on each call. The view and click tracking URLs come
 * from the first third-party entry of the interaction info. Exposure state lives in isExposuredOK,
 * which ExposureTask sets. spaceInfo and adIdInfo are plain strings passed on to event recording.
 */
package com.belvaza.advert.adhub;

import com.google.gson.Gson;
import com.belvaza.advert.AdModel;

import java.io.Serializable;
import java.util.List;

/**
 * AdHub 广告数据处理实现类
 */

public class AdHubModelImpl implements AdModel, Serializable {

    /**
     * Must be set before any response accessor is called, since they dereference it directly.
     */
    private AdHubInfo adHubInfo;
    private String adIdInfo;
    private String spaceInfo;
    /**
     * Public and also set through setExposuredStuta; ExposureTask writes it from its worker
     * thread.
     */
    public boolean isExposuredOK = false;

    public AdHubInfo getAdHubInfo() {
        return adHubInfo;
    }

    @Override
    public String getAdId() {
        // This has no null checks, unlike the other accessors, so a response without space info
        // throws here.
        return adHubInfo.getSpaceInfo().get(0).getSpaceID();
    }

    public String getAdIdInfo() {
        return adIdInfo;
    }

    /**
     * Parses the template on each call and returns null when any link in the chain is missing.
     */
    public AdObject getAdObject() {
        String contentInfo = null;
        AdObject adObject = null;
        if (adHubInfo.getSpaceInfo() != null && adHubInfo.getSpaceInfo().get(0) != null && adHubInfo.getSpaceInfo().get(0).getAdResponse() != null && adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0) != null && adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getContentInfo() != null && adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getContentInfo().get(0) != null && adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getContentInfo().get(0).getTemplate() != null) {
            contentInfo = adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getContentInfo().get(0).getTemplate();
            Gson gson = new Gson();
            // Gson matches JSON keys to AdObject field names, so the template keys must be
            // capitalised, e.g. {"Headline":"x"}.
            adObject = gson.fromJson(contentInfo, AdObject.class);
        }
        return adObject;
    }

    @Override
    public String getAdSourceMark() {
        // The label of the first response's ad logo, or null when any link is missing.
        if (adHubInfo.getSpaceInfo() != null && adHubInfo.getSpaceInfo().get(0) != null && adHubInfo.getSpaceInfo().get(0).getAdResponse() != null && adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0) != null && adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getAdLogo() != null) {
            return adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getAdLogo().getAdLabel();
        }
        return null;
    }

    /**
     * The first third-party tracking entry, which carries the view and click URLs, or null.
     */
    public AdHubInfo.ThirdpartInfoEntity getAdUrlInfo() {
        AdHubInfo.ThirdpartInfoEntity AdUrlInfo = null;
        if (adHubInfo.getSpaceInfo() != null && adHubInfo.getSpaceInfo().get(0) != null && adHubInfo.getSpaceInfo().get(0).getAdResponse() != null && adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0) != null && adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getInteractInfo() != null && adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getInteractInfo().getThirdpartInfo() != null && adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getInteractInfo().getThirdpartInfo().get(0) != null) {
            AdUrlInfo = adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getInteractInfo().getThirdpartInfo().get(0);
        }
        return AdUrlInfo;
    }

    @Override
    public String getContent() {
        // The first text of the template, or "" when there is no template or no text list.
        return getAdObject() != null && getAdObject().getTexts() != null ? getAdObject().getTexts().get(0) : "";
    }

    @Override
    public String getImageUrl() {
        return getAdObject() != null && getAdObject().getImages() != null ? getAdObject().getImages().get(0) : "";
    }

    @Override
    public String getLoadingPageUrl() {
        String landingPageUrl = null;
        if (adHubInfo.getSpaceInfo() != null && adHubInfo.getSpaceInfo().get(0) != null && adHubInfo.getSpaceInfo().get(0).getAdResponse() != null && adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0) != null && adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getInteractInfo() != null) {
            landingPageUrl = adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getInteractInfo().getLandingPageUrl();
        }
        return landingPageUrl;
    }

    public String getSpaceInfo() {
        return spaceInfo;
    }

    @Override
    public String getTitle() {
        // Can still be null when the template has no headline.
        return getAdObject() != null ? getAdObject().getHeadline() : "";
    }

    @Override
    public String getViewClickUrl() {
        // Null means no click URL; handleClick then opens the landing page instead.
        String viewClickUrl = null;
        if (getAdUrlInfo() != null && getAdUrlInfo().getClickUrl() != null) {
            viewClickUrl = getAdUrlInfo().getClickUrl();
        }
        return viewClickUrl;
    }

    @Override
    public String getViewShowUrl() {
        // Null makes exposeAd skip the exposure without starting a task.
        String viewShowUrl = null;
        if (getAdUrlInfo() != null && getAdUrlInfo().getViewUrl() != null) {
            viewShowUrl = getAdUrlInfo().getViewUrl();
        }
        return viewShowUrl;
    }

    @Override
    public boolean isDownloadAd() {
        // No ad from this source is treated as a download.
        return false;
    }

    @Override
    public boolean isExistAdResponse() {
        // True once the first space has an ad-response list, whatever that list holds.
        return adHubInfo.getSpaceInfo() != null && adHubInfo.getSpaceInfo().get(0) != null && adHubInfo.getSpaceInfo().get(0).getAdResponse() != null;

    }

    @Override
    public boolean isExposuredStuta() {
        return isExposuredOK;
    }

    public void setAdHubInfo(AdHubInfo adHubInfo) {
        this.adHubInfo = adHubInfo;
    }

    public void setAdIdInfo(String adIdInfo) {
        this.adIdInfo = adIdInfo;
    }

    @Override
    public void setExposuredStuta(boolean exposuredOK) {
        isExposuredOK = exposuredOK;
    }

    public void setSpaceInfo(String spaceInfo) {
        this.spaceInfo = spaceInfo;
    }

    /**
     * Mirrors the template JSON; the capitalised field names are the keys Gson reads.
     */
    public class AdObject implements Serializable {

        private String Action;
        private String AppIcon;
        private String Body;
        private String Headline;
        private String Image;
        private List<String> Images;
        private String Price;
        private String Star;
        private String Store;
        private List<String> Texts;

        public String getAction() {
            return Action;
        }

        public String getAppIcon() {
            return AppIcon;
        }

        public String getBody() {
            return Body;
        }

        public String getHeadline() {
            return Headline;
        }

        public String getImage() {
            return Image;
        }

        public List<String> getImages() {
            return Images;
        }

        public String getPrice() {
            return Price;
        }

        public String getStar() {
            return Star;
        }

        public String getStore() {
            return Store;
        }

        public List<String> getTexts() {
            return Texts;
        }

        public void setAction(String Action) {
            this.Action = Action;
        }

        public void setAppIcon(String AppIcon) {
            this.AppIcon = AppIcon;
        }

        public void setBody(String Body) {
            this.Body = Body;
        }

        public void setHeadline(String Headline) {
            this.Headline = Headline;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public void setImages(List<String> Images) {
            this.Images = Images;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public void setStar(String Star) {
            this.Star = Star;
        }

        public void setStore(String Store) {
            this.Store = Store;
        }

        public void setTexts(List<String> Texts) {
            this.Texts = Texts;
        }
    }
}
