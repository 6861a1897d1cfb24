package com.briravik.qrbarcodescannerandcreator.ad;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the AdMob banner; the static banner image stays until an ad has loaded and stays after a
 * failed load.
 */
public class AdmobMeditionBannerHelper {

    /**
     * The listener is set before loadAd so the first load result reaches it.
     */
    public static void load(final AdView bannerView, final ImageView staticView) {
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                staticView.setVisibility(View.GONE);
                // Only this callback makes the banner visible, so after a failed load it stays
                // hidden.
                bannerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                staticView.setVisibility(View.VISIBLE);
            }
        });
        bannerView.loadAd(new AdRequest.Builder().build());
    }
}
