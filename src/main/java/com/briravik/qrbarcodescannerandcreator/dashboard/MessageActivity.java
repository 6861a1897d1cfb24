/*
 * Shows a form for a phone number and a text message, turns them into an "smsto:" QR bitmap, and
 * opens QrCreateResultActivity with it. Each creation bumps a persisted open counter, fills a
 * static ad image with a random banner from the shared Temp list, may show MainActivity's
 * interstitial, and loads a mediation banner when ads are enabled. onResume picks the static
 * banner again, and a tap on the image opens the store link for whichever banner was picked last.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.briravik.qrbarcodescannerandcreator.QRBarcodeApp;
import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.ad.AdmobMeditionBannerHelper;
import com.briravik.qrbarcodescannerandcreator.ad.AdmobMeditionNativeHelper;
import com.briravik.qrbarcodescannerandcreator.custom.PrefManager;
import com.briravik.qrbarcodescannerandcreator.custom.Temp;
import com.briravik.qrbarcodescannerandcreator.model.BannerStaticAd;
import com.briravik.qrbarcodescannerandcreator.model.FullScreenStaticAd;
import com.briravik.qrbarcodescannerandcreator.utils.StringUtils;

import java.util.ArrayList;

public class MessageActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView back;

    @BindView(R.id.edt_msg)
    EditText textMsgValue;

    @BindView(R.id.edt_phone)
    EditText textPhoneValue;

    @BindView(R.id.btn_generate)
    Button generateQR;

    QRGEncoder qrgEncoder;
    Bitmap bitmap;
    /**
     * Holds the last payload built by onClickGenerateQr, which is also sent to the result screen
     * as the "result_text" extra.
     */
    String inputValue = "";
    String TAG = "GenerateQRCode";
    SharedPreferences sharedpreferences, adsharedpreferences;

    // native ads implementation
    QRBarcodeApp qrBarcodeApp;
    PrefManager prefManager;
    /**
     * Number of times this screen has been created, read from PrefManager and written back so it
     * keeps growing across launches.
     */
    int downloadPosition = 0;

    // banner implementation
    @BindView(R.id.av_banner)
    AdView bannerView;

    @BindView(R.id.ad_container)
    ImageView adContainer;
    boolean isExecuting = false;
    /**
     * Index of the banner now shown, reused by onClickBannerStaticView to open the matching store
     * link.
     */
    int randomBannerInt;
    AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
    ArrayList<FullScreenStaticAd> fullScreenAdView = new ArrayList<>();
    ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
    public boolean processExecuting = false;
    public Runnable postGenRunnable;
    public Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);

        // admob meadition code
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        init();
    }

    private void init() {
        // native Ads implementation
        qrBarcodeApp = (QRBarcodeApp) getApplication();
        prefManager = new PrefManager(this);
        downloadPosition = prefManager.getInt("downloadPosition", 0);
        // The value is incremented before saving so this open is counted, and loadAds tests the
        // new value; for example, the third open sees 3.
        downloadPosition++;
        prefManager.setInt(StringUtils.downloadPosition, downloadPosition);

        sharedpreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        adsharedpreferences = getSharedPreferences("mypref", MODE_PRIVATE);

        loadAds();
    }

    private void loadAds() {

        try {
            // Assigns the list object held by Temp rather than a copy, so later changes to that
            // list show up here.
            bannerStaticAdView = Temp.bannerStaticAdView;
            // Math.random() is below 1, so the index falls in 0..size-1; with 3 banners and 0.7
            // the result is (int) 2.1 = 2. An empty or null list makes the next step throw, and
            // the catch only logs it.
            randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
            Glide.with(this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                    .placeholder(R.drawable.dummy_ad_type)
                    .into(adContainer);
        } catch (Exception e) {
            Log.d("MessageActivity++", "static Ads exception" + e.getMessage());
        }

        try {
            if (MainActivity.interstitialAd != null) {
                if (MainActivity.interstitialAd.isLoaded()) {
                    // The interstitial shows only on every setCountPosition-th open: with 3, it
                    // shows on opens 3, 6 and 9. A setCountPosition of 0 makes % throw, the empty
                    // catch swallows it, and nothing shows.
                    if (downloadPosition % qrBarcodeApp.mQRCodeDB.setCountPosition == 0) {
                        if (qrBarcodeApp.mQRCodeDB.isEnableAds) {
                            MainActivity.interstitialAd.show();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        // admob meadition code
        if (qrBarcodeApp.mQRCodeDB.isEnableAds) {
            AdmobMeditionBannerHelper.load(bannerView, adContainer);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the banner, resets the shared isNative flag and the native helper, and pauses
        // Glide. Any failure is only logged.
        try {

            if (bannerView != null) {
                bannerView.destroy();
            }

            StringUtils.isNative = false;
            AdmobMeditionNativeHelper.onDestroy();

            Glide.with(this).pauseRequests();

        } catch (Exception e) {
            Log.e("TAG", "Glide Error--:" + e.getMessage());
        }
    }


    @Override
    public void onBackPressed() {
        // Resets the shared flag and finishes directly instead of calling super.onBackPressed.
        StringUtils.isNative = false;
        super.finish();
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
        StringUtils.isNative = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @OnClick(R.id.ad_container)
    public void onClickBannerStaticView() {
        StringUtils.isPOEN = false;
        // The one-second guard runs first, so a tap while the list is empty still starts the
        // one-second window.
        if (checkClickValidation() && !bannerStaticAdView.isEmpty()) {
            ImageView view = findViewById(R.id.ad_container);
            view.startAnimation(buttonClick);
            // randomBannerInt is the index last used to load the image, so the link opened belongs
            // to the banner on screen.
            openPlayWeb(bannerStaticAdView.get(randomBannerInt).getAppStoreURL().toString());
        }
    }

    public void openPlayWeb(String url) {

        if (!StringUtils.isConnectingToInternet(this)) {
            Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Log.e("MessageActivity+++", "onClickStaticAds Error--:" + e.getMessage());
        }
    }

    public boolean checkClickValidation() {
        if (processExecuting) {
            return false;
        } else {
            processExecuting = true;
        }
        // new Handler() uses the calling thread's Looper, the main thread for taps, so the reset
        // runs there 1000 ms later. A tap at 0 ms returns true, one at 500 ms returns false, and
        // one at 1100 ms returns true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processExecuting = false;
            }
        }, 1000);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            AdmobMeditionNativeHelper.onDestroy();
        } catch (Exception e) {

        }

        try {
            // onResume also runs right after onCreate, so the banner chosen in loadAds is replaced
            // here even on first display. The null check looks at the old field before Temp's list
            // is assigned.
            if (bannerStaticAdView != null && adContainer != null) {
                bannerStaticAdView = Temp.bannerStaticAdView;
                randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
                Glide.with(this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                        .placeholder(R.drawable.dummy_ad_type)
                        .into(adContainer);
            }
        } catch (Exception e) {
            Log.d("TAG", "static Ads exception" + e.getMessage());
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_generate)
    public void onClickGenerateQr() {
        // The payload is built before validation, but it is used only after both fields pass the
        // checks. The phone number comes before the message, as "smsto:" expects.
        inputValue = "smsto:" + textPhoneValue.getText().toString().trim() + ":" + textMsgValue.getText().toString().trim();

        // The message is checked before the phone, so each tap marks at most one field and stops
        // there.
        if (textMsgValue.getText().toString().trim().length() == 0) {
            textMsgValue.setError("Required");
            return;
        }
        if (textPhoneValue.getText().toString().trim().length() == 0) {
            textPhoneValue.setError("Required");
            return;
        }

        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);

        Display display = manager.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);

        int width = point.x;
        int height = point.y;

        // Three quarters of the smaller screen side, multiplied before dividing so integer math
        // keeps precision: 1080x2340 gives 1080*3/4 = 810 pixels.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        qrgEncoder = new QRGEncoder(inputValue, null, "TEXT_TYPE", smallerDimension);
        try {

            bitmap = qrgEncoder.getBitmap();
            try {
                // The bitmap reaches the result screen through the static Temp fields rather than
                // the intent. Only the text goes as an extra, and "MESSAGE" tags the kind of code.
                Temp.scanResultBitmap = bitmap;
                Temp.scanResultQRType = "MESSAGE";
                Intent i = new Intent(this, QrCreateResultActivity.class);
                i.putExtra("result_text", inputValue);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.v(TAG, e.toString());
        }
    }
}
