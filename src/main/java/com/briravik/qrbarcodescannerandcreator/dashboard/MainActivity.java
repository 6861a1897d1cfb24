/*
 * Sets up the tab screen and then, only when the application's ad settings have ads on, creates
 * the shared interstitial and requests the AdMob banner. Each bottom-navigation selection puts a
 * new tab fragment into fragment_container, and any item other than QR, Barcode or History falls
 * through to Scan. Each resume draws a random static banner from Temp.bannerStaticAdView and
 * remembers its index, so a tap on the image opens the matching link. BaseActivity's one-second
 * guard throttles those taps.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.briravik.qrbarcodescannerandcreator.QRBarcodeApp;
import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.ad.AdmobMeditionBannerHelper;
import com.briravik.qrbarcodescannerandcreator.custom.Temp;
import com.briravik.qrbarcodescannerandcreator.fragments.BarcodeFragment;
import com.briravik.qrbarcodescannerandcreator.fragments.HistoryFragment;
import com.briravik.qrbarcodescannerandcreator.fragments.QRCodeFragment;
import com.briravik.qrbarcodescannerandcreator.fragments.ScanFragment;
import com.briravik.qrbarcodescannerandcreator.model.BannerStaticAd;
import com.briravik.qrbarcodescannerandcreator.utils.StringUtils;

import java.util.ArrayList;

/**
 * Main screen: the bottom navigation switches the Scan, QR code, Barcode and History tabs. Loads
 * the shared interstitial that the other screens show, and the static and AdMob banners.
 */
public class MainActivity extends BaseActivity {
    /**
     * The field is static so other screens can show the ad; this class assigns it only when ads
     * are on, so readers must check it for null.
     */
    public static InterstitialAd interstitialAd;

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;

    @BindView(R.id.av_banner)
    AdView bannerView;

    @BindView(R.id.ad_container)
    ImageView adContainer;

    QRBarcodeApp qrBarcodeApp;
    /**
     * This is the index of the banner drawn by the last onResume, which onClickBannerStaticView
     * reuses.
     */
    int randomBannerInt;
    /**
     * A fade from full opacity to 0.8, played on the static banner as tap feedback.
     */
    AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
    /**
     * It starts empty, so a tap before the first resume fails the isEmpty check and does nothing.
     */
    ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        qrBarcodeApp = (QRBarcodeApp) getApplication();

        // Returning true marks the tapped item as selected, and every tap builds a new fragment
        // instance.
        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_qr:
                        loadFragment(new QRCodeFragment());
                        return true;
                    case R.id.nav_barcode:
                        loadFragment(new BarcodeFragment());
                        return true;
                    case R.id.nav_history:
                        loadFragment(new HistoryFragment());
                        return true;
                    default:
                        loadFragment(new ScanFragment());
                        return true;
                }
            }
        });
        // On recreation the fragment manager restores the earlier tab, and adding Scan again would
        // replace it.
        if (savedInstanceState == null) {
            loadFragment(new ScanFragment());
        }

        // With ads off, neither the interstitial nor the AdMob banner is requested, but onResume
        // still loads the static image.
        if (qrBarcodeApp.mQRCodeDB.isEnableAds) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loads the next one for the next setCountPosition-th opening.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            // This requests the first interstitial; each later one is requested from onAdClosed.
            interstitialAd.loadAd(new AdRequest.Builder().build());
            AdmobMeditionBannerHelper.load(bannerView, adContainer);
        }
    }

    /**
     * replace removes the fragment that is already in the container, so only one tab is shown at a
     * time.
     */
    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Picks a new random static banner on each resume; an empty list throws and is logged.
            bannerStaticAdView = Temp.bannerStaticAdView;
            // Example: a list of size 3 with Math.random() at 0.7 gives (int) 2.1 = 2. Because
            // Math.random() stays below 1, the index always falls in 0..size-1.
            randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
            Glide.with(this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                    .placeholder(R.drawable.dummy_ad_type)
                    .into(adContainer);
        } catch (Exception e) {
            Log.d("MainActivity++", "static Ads exception" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the AdView releases it together with the activity.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @OnClick(R.id.ad_container)
    public void onClickBannerStaticView() {
        // The flag is cleared before the guard runs, so it is reset even when the tap is rejected.
        StringUtils.isPOEN = false;
        // The guard runs first, so a tap while the list is empty still takes up the one-second
        // slot.
        if (checkClickValidation() && !bannerStaticAdView.isEmpty()) {
            adContainer.startAnimation(buttonClick);
            // Same index as the image shown, so the link matches the picture.
            openPlayWeb(bannerStaticAdView.get(randomBannerInt).getAppStoreURL().toString());
        }
    }

    /**
     * Without a connection the method only shows a toast. A URL that no app can open makes
     * startActivity throw, and that is logged.
     */
    public void openPlayWeb(String url) {
        if (!StringUtils.isConnectingToInternet(this)) {
            Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Log.e("MainActivity+++", "onClickStaticAds Error--:" + e.getMessage());
        }
    }
}
