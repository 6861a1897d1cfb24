/*
 * Static fields that screens share within the process instead of passing values through intents:
 * created and scanned bitmaps with their type names, and the lists of static ads. Each value lasts
 * until something reassigns it or the process ends.
 */
package com.briravik.qrbarcodescannerandcreator.custom;

import android.graphics.Bitmap;

import com.briravik.qrbarcodescannerandcreator.model.BannerStaticAd;
import com.briravik.qrbarcodescannerandcreator.model.FullScreenStaticAd;

import java.util.ArrayList;

public class Temp {
    public static Bitmap barcodeResultBitmap = null;
    public static String barcodeType = null;

    public static Bitmap qrbmp = null;
    public static Bitmap scanResultBitmap = null;
    public static String scanResultType = null;
    public static String scanResultQRType = null;

    public static ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
    public static ArrayList<FullScreenStaticAd> fullscreenStaticAdView = new ArrayList<>();

    public static int size = -1;
}
