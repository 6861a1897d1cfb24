/*
 * Collects contact details in eight required fields, joins them into one VCARD-labelled text,
 * encodes it as a QR bitmap sized to the screen, and opens QrCreateResultActivity with it. Each
 * creation increments a persisted counter that gates MainActivity's interstitial. A random static
 * banner from Temp fills an image whose tap opens that banner's store link, and a mediation banner
 * loads when ads are enabled. onResume picks the static banner again, and a one-second flag limits
 * how often the image can open a link.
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

public class MyQRActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView back;

    @BindView(R.id.edt_nick_name)
    EditText textNickNAme;

    @BindView(R.id.edt_last_name)
    EditText textLastName;

    @BindView(R.id.edt_first_name)
    EditText textFirstName;

    @BindView(R.id.edt_email)
    EditText textMail;

    @BindView(R.id.edt_address)
    EditText textAddress;

    @BindView(R.id.edt_url)
    EditText textUrl;

    @BindView(R.id.edt_bod)
    EditText textBod;

    @BindView(R.id.edt_phone)
    EditText textPhone;

    @BindView(R.id.btn_generate)
    Button generateQR;

    QRGEncoder qrgEncoder;
    Bitmap bitmap;
    /**
     * Last payload built from the form, also passed to the result screen as "result_text".
     */
    String inputValue = "";
    String TAG = "GenerateQRCode";
    SharedPreferences sharedpreferences, adsharedpreferences;

    // native ads implementation
    QRBarcodeApp qrBarcodeApp;
    PrefManager prefManager;
    /**
     * Open counter for this screen, persisted through PrefManager so it survives restarts.
     */
    int downloadPosition = 0;

    // banner implementation
    @BindView(R.id.av_banner)
    AdView bannerView;

    @BindView(R.id.ad_container)
    ImageView adContainer;
    boolean isExecuting = false;
    /**
     * Index of the banner last loaded into adContainer; onClickBannerStaticView opens the store
     * link at this same index.
     */
    int randomBannerInt;
    AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
    ArrayList<FullScreenStaticAd> fullScreenAdView = new ArrayList<>();
    ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
    /**
     * Stays true for one second after an accepted ad tap.
     */
    public boolean processExecuting = false;
    public Runnable postGenRunnable;
    public Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);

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
        // The counter is read under the literal key "downloadPosition" and written under
        // StringUtils.downloadPosition, which is the same key.
        downloadPosition = prefManager.getInt("downloadPosition", 0);
        // The incremented value is the one loadAds compares with setCountPosition.
        downloadPosition++;
        prefManager.setInt(StringUtils.downloadPosition, downloadPosition);

        sharedpreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        adsharedpreferences = getSharedPreferences("mypref", MODE_PRIVATE);

        loadAds();
    }

    private void loadAds() {

        try {
            // Takes the list object from Temp itself, not a copy.
            bannerStaticAdView = Temp.bannerStaticAdView;
            // The index lies in 0..size-1 because Math.random() is below 1; for 4 banners and 0.3
            // it is (int) 1.2 = 1. With an empty list, get(0) throws and the catch only logs.
            randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
            Glide.with(this).load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                    .placeholder(R.drawable.dummy_ad_type)
                    .into(adContainer);
        } catch (Exception e) {
            Log.d("MyQRActivity++", "static Ads exception" + e.getMessage());
        }

        try {
            if (MainActivity.interstitialAd != null) {
                if (MainActivity.interstitialAd.isLoaded()) {
                    // The ad appears only when the counter is a multiple of setCountPosition: with
                    // 5, on opens 5 and 10. A value of 0 throws in %, and the empty catch hides
                    // it.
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

        try {

            // Banner release, the flag reset, native helper cleanup and the Glide pause share one
            // try, so a failure skips the steps after it and is only logged.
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
        // Finishes directly rather than through super.onBackPressed, after resetting the shared
        // flag.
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
        // Marks the screen as paused for code reading the shared flag; onBackPressed and onDestroy
        // clear it.
        StringUtils.isNative = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @OnClick(R.id.ad_container)
    public void onClickBannerStaticView() {
        StringUtils.isPOEN = false;
        // The guard is tested before the list, so a tap on an empty list still blocks taps for one
        // second.
        if (checkClickValidation() && !bannerStaticAdView.isEmpty()) {
            ImageView view = findViewById(R.id.ad_container);
            view.startAnimation(buttonClick);
            openPlayWeb(bannerStaticAdView.get(randomBannerInt).getAppStoreURL().toString());
        }
    }

    public void openPlayWeb(String url) {

        if (!StringUtils.isConnectingToInternet(this)) {
            Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // ACTION_VIEW leaves the choice of app to the system; if starting it throws, the error
            // is logged and the screen stays as is.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Log.e("MyQRActivity+++", "onClickStaticAds Error--:" + e.getMessage());
        }
    }

    @Override
    public boolean checkClickValidation() {
        if (processExecuting) {
            return false;
        } else {
            processExecuting = true;
        }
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
            // Runs after onCreate as well as on each return, so the banner picked in loadAds is
            // replaced on first display. The null test checks the old field before Temp's list is
            // assigned.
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
        // Parts are joined with only the spaces and labels written here: last name, first name,
        // nickname in parentheses, then TEL, EMAIL, URL, ADDRESS and BOD. For last "L", first "F"
        // and nick "K", the name part reads " N:L F(K)TEL:".
        inputValue = "BEGIN:VCARD" +
                "  VERSION: 4.0" +
                " N:" +
                textLastName.getText().toString().trim() +
                " " +
                textFirstName.getText().toString().trim() +
                "(" +
                textNickNAme.getText().toString().trim() +
                ")" +
                "TEL:" +
                textPhone.getText().toString().trim() +
                "EMAIL:" +
                textMail.getText().toString().trim() +
                "URL:" +
                textUrl.getText().toString().trim() +
                "ADDRESS:" +
                textAddress.getText().toString().trim() +
                "BOD:" +
                textBod.getText().toString().trim() +
                "END:VCARD";

        // All eight fields are required, checked in this order: last, first, nick, email, address,
        // URL, BOD, phone. Only the first blank field gets the error, and the tap ends there.
        if (textLastName.getText().toString().trim().length() == 0) {
            textLastName.setError("Required");
            return;
        }
        if (textFirstName.getText().toString().trim().length() == 0) {
            textFirstName.setError("Required");
            return;
        }
        if (textNickNAme.getText().toString().trim().length() == 0) {
            textNickNAme.setError("Required");
            return;
        }
        if (textMail.getText().toString().trim().length() == 0) {
            textMail.setError("Required");
            return;
        }
        if (textAddress.getText().toString().trim().length() == 0) {
            textAddress.setError("Required");
            return;
        }
        if (textUrl.getText().toString().trim().length() == 0) {
            textUrl.setError("Required");
            return;
        }
        if (textBod.getText().toString().trim().length() == 0) {
            textBod.setError("Required");
            return;
        }
        if (textPhone.getText().toString().trim().length() == 0) {
            textPhone.setError("Required");
            return;
        }

        if (inputValue.length() > 0) {
            WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);

            Display display = manager.getDefaultDisplay();

            Point point = new Point();
            display.getSize(point);

            int width = point.x;
            int height = point.y;

            // Three quarters of the shorter screen side, multiplied before dividing: 720x1280
            // gives 720*3/4 = 540 pixels.
            int smallerDimension = width < height ? width : height;
            smallerDimension = smallerDimension * 3 / 4;

            qrgEncoder = new QRGEncoder(inputValue, null, "TEXT_TYPE", smallerDimension);
            try {

                bitmap = qrgEncoder.getBitmap();
                try {
                    // The bitmap goes to the result screen through the static Temp fields, with
                    // "MyQR" as its type tag; only the text goes in the intent.
                    Temp.scanResultBitmap = bitmap;
                    Temp.scanResultQRType = "MyQR";
                    Intent i = new Intent(this, QrCreateResultActivity.class);
                    i.putExtra("result_text", inputValue);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // Encoding errors are only logged, and no result screen opens.
                Log.v(TAG, e.toString());
            }
        }
    }
}
