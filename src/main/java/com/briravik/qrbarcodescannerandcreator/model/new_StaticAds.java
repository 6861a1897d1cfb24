/*
 * Top-level Gson model for the static ads JSON: an "imageBase" string plus lists of BannerStaticAd
 * under "banners" and FullScreenStaticAd under "fullscreen".
 */
package com.briravik.qrbarcodescannerandcreator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class new_StaticAds {

@SerializedName("imageBase")
@Expose
private String imageBase;
/**
 * Both lists start null and stay null when the JSON lacks their key. getBannerStaticAds and
 * getFullScreenStaticAd can therefore return null rather than an empty list.
 */
@SerializedName("banners")
@Expose
private ArrayList<BannerStaticAd> banners = null;
@SerializedName("fullscreen")
@Expose
private ArrayList<FullScreenStaticAd> fullscreen = null;

public String getImageBase() {
return imageBase;
}

public void setImageBase(String imageBase) {
this.imageBase = imageBase;
}

public ArrayList<BannerStaticAd> getBannerStaticAds() {
return banners;
}

public void setBannerStaticAds(ArrayList<BannerStaticAd> banners) {
this.banners = banners;
}

public ArrayList<FullScreenStaticAd> getFullScreenStaticAd() {
return fullscreen;
}

public void setFullScreenStaticAd(ArrayList<FullScreenStaticAd> fullscreen) {
this.fullscreen = fullscreen;
}

}
