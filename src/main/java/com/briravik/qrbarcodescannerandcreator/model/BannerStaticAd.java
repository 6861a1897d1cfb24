/*
 * Holds one banner ad entry as Gson maps it from JSON. Each private field is bound to a JSON key
 * through @SerializedName, and @Expose marks it for a Gson instance configured to honour that
 * annotation. The getters and setters only read and write the fields, with no checks.
 * new_StaticAds keeps a list of these under its "banners" key.
 */
package com.briravik.qrbarcodescannerandcreator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerStaticAd {

    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("appName")
    @Expose
    private String appName;
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    @SerializedName("bannerURL")
    @Expose
    private String bannerURL;
    @SerializedName("adsType")
    @Expose
    private String adsType;
    @SerializedName("appStoreURL")
    @Expose
    private String appStoreURL;
    @SerializedName("createdon")
    @Expose
    private String createdon;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getBannerURL() {
        return bannerURL;
    }

    public void setBannerURL(String bannerURL) {
        this.bannerURL = bannerURL;
    }

    public String getAdsType() {
        return adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public String getAppStoreURL() {
        return appStoreURL;
    }

    public void setAppStoreURL(String appStoreURL) {
        this.appStoreURL = appStoreURL;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }


}
