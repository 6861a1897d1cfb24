/*
 * Screen where the user types free text and turns it into a QR code. onCreate binds the views and
 * starts Firebase and the Mobile Ads SDK. init then raises a persisted open counter, and loadAds
 * uses that counter to decide whether to show MainActivity's shared interstitial before loading a
 * native ad into the bound containers. The generate button encodes the trimmed text into a bitmap
 * sized from the screen and opens QrCreateResultActivity. The static StringUtils.isNative flag is
 * set when an ad load is attempted online and on pause, and cleared on back and on destroy.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.briravik.qrbarcodescannerandcreator.QRBarcodeApp;
import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.ad.AdmobMeditionNativeHelper;
import com.briravik.qrbarcodescannerandcreator.custom.PrefManager;
import com.briravik.qrbarcodescannerandcreator.custom.Temp;
import com.briravik.qrbarcodescannerandcreator.model.BannerStaticAd;
import com.briravik.qrbarcodescannerandcreator.model.FullScreenStaticAd;
import com.briravik.qrbarcodescannerandcreator.utils.StringUtils;

import java.util.ArrayList;

public class TextActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.edt_text)
    EditText textValue;
    @BindView(R.id.btn_generate)
    Button generateQR;
    @BindView(R.id.iv_static)
    ImageView staticNativeImage;
    @BindView(R.id.native_ad_container)
    FrameLayout adContainerFrameLayout;
    @BindView(R.id.ll_native_view)
    LinearLayout nativeView;
    public Runnable postGenRunnable;
    public boolean processExecuting = false;
    public Handler mHandler = new Handler();
    QRGEncoder qrgEncoder;
    /**
     * Open counter loaded from PrefManager and raised in init; URLActivity uses the same key, so
     * opens of either screen advance it. loadAds reads it to pace interstitials.
     */
    int downloadPosition = 0;
    boolean isExecuting = false;
    AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
    ArrayList<FullScreenStaticAd> fullScreenAdView = new ArrayList<>();
    ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
    QRBarcodeApp qrBarcodeApp;
    String inputValue = "";
    SharedPreferences sharedpreferences;
    Bitmap bitmap;
    int randomBannerInt;
    String TAG = "GenerateQRCode";
    SharedPreferences adsharedpreferences;
    @BindView(R.id.llNative_ad_container)
    LinearLayout llNative_ad_container;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // Must run right after setContentView so the @BindView fields are filled before init and
        // loadAds hand them to the ad helper; without it they would still be null there.
        ButterKnife.bind(this);

        FirebaseApp.initializeApp(this);
        // The completion callback is empty, so loadAds does not wait for the SDK to finish
        // initializing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        init();

    }

    private void init() {
        qrBarcodeApp = (QRBarcodeApp) getApplication();
        prefManager = new PrefManager(this);
        // The counter is read under the literal key "downloadPosition" and written under
        // StringUtils.downloadPosition, which is the same key.
        downloadPosition = prefManager.getInt("downloadPosition", 0);
        // Each open adds one, and the new value is saved before loadAds reads it: a stored 4
        // becomes 5, and a first-ever open yields 1.
        downloadPosition++;
        prefManager.setInt(StringUtils.downloadPosition, downloadPosition);

        sharedpreferences = getSharedPreferences("mypref",
                Context.MODE_PRIVATE);

        adsharedpreferences = getSharedPreferences("mypref",
                Context.MODE_PRIVATE);

        loadAds();
    }

    private void loadAds() {
        try {
            // The interstitial shows only when it exists, is loaded, ads are enabled and the
            // counter is a multiple of setCountPosition. With setCountPosition 3, opens 3, 6 and 9
            // show it. A setCountPosition of 0 throws ArithmeticException, which the empty catch
            // absorbs, so nothing shows and the screen still opens.
            if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded() && downloadPosition % (qrBarcodeApp.mQRCodeDB.setCountPosition) == 0
                    && qrBarcodeApp.mQRCodeDB.isEnableAds) {
                MainActivity.interstitialAd.show();
            }
        } catch (Exception e) {
        }
        try {
            // Being online is enough to set isNative true even when ads are disabled. The native
            // ad itself is requested only when ads are also enabled. Exceptions here are logged,
            // not rethrown.
            if (StringUtils.isConnectingToInternet(this)) {
                StringUtils.isNative = true;
                if (qrBarcodeApp.mQRCodeDB.isEnableAds) {
                    AdmobMeditionNativeHelper.loadAd(this, adContainerFrameLayout, llNative_ad_container, staticNativeImage, nativeView);
                }

            }
        } catch (Exception e) {
            Log.e("TextActivity+++", "Glide Error--:" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared flag, lets the ad helper release its ad and pauses this activity's
        // Glide requests; any failure is only logged.
        try {
            StringUtils.isNative = false;
            AdmobMeditionNativeHelper.onDestroy();
            Glide.with(TextActivity.this).pauseRequests();
        } catch (Exception e) {
            Log.e("TAG", "Glide Error--:" + e.getMessage());
        }

    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the shared native flag is cleared before the
        // screen finishes.
        StringUtils.isNative = false;
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause sets the flag true, the opposite of back and destroy. A screen left by pause alone
        // therefore keeps the flag set until one of those runs.
        StringUtils.isNative = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_generate)
    public void onClickGenerateQr() {
        // Trimming means input of only spaces counts as empty and gets the Required error instead
        // of a code.
        inputValue = textValue.getText().toString().trim();
        if (inputValue.length() > 0) {
            WindowManager manager = (WindowManager) this.getSystemService(Activity.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            int height = point.y;
            // The code's side is three quarters of the shorter screen edge. A 1080×1920 display
            // gives 1080, then 1080*3/4 = 810 pixels; multiplying before dividing keeps integer
            // precision.
            int smallerDimension = width < height ? width : height;
            smallerDimension = smallerDimension * 3 / 4;

            qrgEncoder = new QRGEncoder(
                    inputValue, null,
                    "TEXT_TYPE", smallerDimension);
            try {
                // If encoding throws, only a verbose log entry is written and no result screen
                // opens.
                bitmap = qrgEncoder.getBitmap();

                try {
                    // The bitmap and its type go into Temp's static fields, which the next
                    // generate call overwrites. Only the text travels as the "result_text" extra.
                    Temp.scanResultBitmap = bitmap;
                    Temp.scanResultQRType = "TEXT";
                    Intent resultIntent = new Intent(TextActivity.this, QrCreateResultActivity.class);
                    resultIntent.putExtra("result_text", inputValue);
                    startActivity(resultIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.v(TAG, e.toString());
            }

        } else {
            textValue.setError("Required");
        }
    }
}
