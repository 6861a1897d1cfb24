package com.briravik.qrbarcodescannerandcreator.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravik.qrbarcodescannerandcreator.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Loads one AdMob native ad into a frame through R.layout.ad_unified; the static image shows until
 * the ad has loaded and after a failed load. Holds the last ad until onDestroy.
 */
public class AdmobMeditionNativeHelper {
    /**
     * Static, so one ad is held across all screens; each new load destroys the ad held before it.
     */
    private static UnifiedNativeAd nativeAd;

    /**
     * @param adFrame     receives the native ad view
     * @param container   the whole native slot, made visible
     * @param staticImage the static stand-in, hidden once an ad has loaded
     * @param nativeView  the box around adFrame, made visible once an ad has loaded
     */
    public static void loadAd(final Activity activity, final FrameLayout adFrame, LinearLayout container,
                              final ImageView staticImage, final LinearLayout nativeView) {
        // The slot and the static image show straight away, before AdMob answers.
        container.setVisibility(View.VISIBLE);
        staticImage.setVisibility(View.VISIBLE);
        new AdLoader.Builder(activity, activity.getString(R.string.admob_native_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Releases the earlier ad before keeping the new one, so at most one ad is
                        // held at a time.
                        onDestroy();
                        nativeAd = ad;
                        // Inflated with attachToRoot false; it is added to adFrame below, once the
                        // old views are removed.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.ad_unified, adFrame, false);
                        TextView headline = adView.findViewById(R.id.ad_headline);
                        headline.setText(ad.getHeadline());
                        adView.setHeadlineView(headline);
                        // Called after setHeadlineView, so the registered headline belongs to the
                        // ad view when the ad is attached.
                        adView.setNativeAd(ad);
                        adFrame.removeAllViews();
                        adFrame.addView(adView);
                        staticImage.setVisibility(View.GONE);
                        nativeView.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        staticImage.setVisibility(View.VISIBLE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing when no ad is held, so it can be called more than once.
     */
    public static void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
