/*
 * Shows the result of one scan: the decoded text comes from the "scan_text" intent extra, and the
 * format name and image come from Temp.scanResultType and Temp.scanResultBitmap, which must be set
 * before this screen starts. onCreate binds the views, then init increments a persisted visit
 * counter, loads ads, chooses the QR or barcode card from the format, and saves a History row on
 * the disk executor. The counter decides when the interstitial held by MainActivity is shown.
 * Share saves the bitmap to a cached JPEG and sends it through a FileProvider, and search opens a
 * web search for the text.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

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
import com.briravik.qrbarcodescannerandcreator.database.AppDatabase;
import com.briravik.qrbarcodescannerandcreator.database.AppExecutors;
import com.briravik.qrbarcodescannerandcreator.model.BannerStaticAd;
import com.briravik.qrbarcodescannerandcreator.model.FullScreenStaticAd;
import com.briravik.qrbarcodescannerandcreator.model.History;
import com.briravik.qrbarcodescannerandcreator.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ScanResultActivity extends AppCompatActivity {

    /**
     * Click guard for checkClickValidation: it stays true for one second after an accepted click,
     * and taps in that window are ignored.
     */
    public boolean processExecuting = false;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.iv_scan_qr)
    ImageView scanQrImage;
    @BindView(R.id.iv_other_qr)
    ImageView scanOtherQRImage;
    @BindView(R.id.cv_qr_mode)
    CardView cardQRMode;
    @BindView(R.id.av_banner)
    AdView bannerView;
    AlphaAnimation buttonClick = new AlphaAnimation(1.0f, 0.8f);
    ArrayList<FullScreenStaticAd> fullScreenAdView = new ArrayList<>();
    ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
    SharedPreferences sharedpreferences;
    SharedPreferences adsharedpreferences;
    @BindView(R.id.ad_container)
    ImageView adContainer;
    @BindView(R.id.cv_other_qr_mode)
    CardView cardOtherQRMode;
    /**
     * Index of the static banner on screen, picked in loadAds and again in onResume; the click
     * handler opens the store link at this index, so it must match the image shown.
     */
    int randomBannerInt;
    @BindView(R.id.ll_search)
    LinearLayout search;
    @BindView(R.id.ll_share)
    LinearLayout share;
    @BindView(R.id.tv_scan_text)
    TextView scanText;
    /**
     * Decoded text from the intent; it feeds the History row and the search query.
     */
    String scanResultText = "";
    /**
     * Number of times this screen has been opened, kept across launches; loadAds compares it with
     * mQRCodeDB.setCountPosition to pace interstitials.
     */
    int downloadPosition = 0;
    public Handler mHandler = new Handler();
    boolean isExecuting = false;
    // Member variable to handle database operations
    private AppDatabase mDb;
    public Runnable postGenRunnable;
    /**
     * Set to "QR" or "BARCODE" by the format switch, which must happen before addHistory reads it.
     */
    public String qr_type;
    QRBarcodeApp qrBarcodeApp;
    PrefManager prefManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanresult);
        // Binding must follow setContentView so that the annotated fields and click handlers exist
        // before init uses them.
        ButterKnife.bind(this);
        // Initialize member variable for the data base
        mDb = AppDatabase.getInstance(getApplicationContext());
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        init();

    }


    /**
     * The counter is increased before loadAds so that the interstitial check counts this visit;
     * with setCountPosition 5, for example, the interstitial can show on visits 5, 10 and 15.
     */
    private void init() {
        qrBarcodeApp =(QRBarcodeApp)getApplication();
        prefManager=new PrefManager(ScanResultActivity.this);
        // The counter is read under the literal key "downloadPosition" and written under
        // StringUtils.downloadPosition, which is the same key.
        downloadPosition =prefManager.getInt("downloadPosition",0);
        downloadPosition++;
        prefManager.setInt(StringUtils.downloadPosition,downloadPosition);

        // Both fields point at the same "mypref" file; mode 0 is MODE_PRIVATE.
        sharedpreferences = getSharedPreferences("mypref", 0);
        adsharedpreferences = getSharedPreferences("mypref", 0);

        loadAds();
        // Any exception in this block is swallowed. A null Temp.scanResultType, for example, makes
        // the string switch throw, and the screen is left with no image and no History row.
        try {
            scanText.setText(getIntent().getStringExtra("scan_text"));
            scanResultText = getIntent().getStringExtra("scan_text");
            // QR_CODE and any name not listed below use the QR card and type "QR". Every listed
            // format uses the barcode card and is stored as "BARCODE".
            switch (Temp.scanResultType) {
                case "QR_CODE": {
                    cardOtherQRMode.setVisibility(View.GONE);
                    cardQRMode.setVisibility(View.VISIBLE);
                    qr_type="QR";
                    scanQrImage.setImageBitmap(Temp.scanResultBitmap);
                    addHistory();
                }
                break;
                case "AZTEC":
                case "CODABAR":
                case "CODE_39":
                case "CODE_93":
                case "CODE_128":
                case "DATA_MATRIX":
                case "ITF":
                case "MAXICODE":
                case "PDF_417":
                case "RSS_14":
                case "RSS_EXPANDED":
                case "UPC_A":
                case "UPC_E":
                case "UPC_EAN_EXTENSION":
                case "EAN_8":
                case "EAN_13": {
                    cardOtherQRMode.setVisibility(View.VISIBLE);
                    cardQRMode.setVisibility(View.GONE);
                    scanOtherQRImage.setImageBitmap(Temp.scanResultBitmap);
                    qr_type="BARCODE";
                    addHistory();
                }
                break;
                default: {
                    cardOtherQRMode.setVisibility(View.GONE);
                    cardQRMode.setVisibility(View.VISIBLE);
                    qr_type="QR";
                    scanQrImage.setImageBitmap(Temp.scanResultBitmap);
                    addHistory();
                }
            }
        } catch (Exception Error) {
        }

    }

    /**
     * Shows a random static banner, then maybe the interstitial, then the mediation banner. Each
     * of the first two steps has its own catch. An empty banner list gives index 0, get(0) throws,
     * and only the log line runs.
     */
    private void loadAds() {
        // static Ads
        try {
            bannerStaticAdView = Temp.bannerStaticAdView;
            // Size times Math.random, truncated, gives an index from 0 to size-1; size 3 with
            // random 0.72 gives 2.
            randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
            Glide.with(ScanResultActivity.this)
                    .load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                    .placeholder(R.drawable.dummy_ad_type)
                    .into(adContainer);
        } catch (Exception Error) {
            Log.d("ScanResultActivity++", "static Ads exception" + Error.getMessage());
        }
        try {

            if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
                // The interstitial shows only when the counter is a multiple of setCountPosition
                // and ads are enabled; counter 10 with setCountPosition 5 gives 0, so it shows. A
                // setCountPosition of 0 makes the modulo throw, and the catch swallows it.
                if (downloadPosition % qrBarcodeApp.mQRCodeDB.setCountPosition == 0 && qrBarcodeApp.mQRCodeDB.isEnableAds) {
                    MainActivity.interstitialAd.show();
                }
            }
        }catch (Exception e){}

        // Admob medition Ads
        if (qrBarcodeApp.mQRCodeDB.isEnableAds) {
            // Runs only when the remote flag enables ads; the static banner above loads regardless
            // of the flag.
            AdmobMeditionBannerHelper.load(bannerView,adContainer);
        }
    }


    /**
     * Destroys the AdView and the mediation native ad, clears the isNative flag that onPause set,
     * and pauses this screen's Glide requests; errors are logged and not rethrown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            if(bannerView!=null) {
                bannerView.destroy();
            }
            StringUtils.isNative = false;
            AdmobMeditionNativeHelper.onDestroy();
            Glide.with(ScanResultActivity.this).pauseRequests();
        } catch (Exception e) {
            Log.e("TAG", "Glide Error--:" + e.getMessage());
        }
    }

    /**
     * Clears StringUtils.isNative and finishes without calling super; the iv_back button also
     * comes here.
     */
    @Override
    public void onBackPressed() {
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
        // Sets the shared isNative flag whenever this screen leaves the foreground; onBackPressed
        // and onDestroy set it back to false.
        StringUtils.isNative = true;


    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * StringUtils.isPOEN is cleared on every tap, even a rejected one. The store link opens only
     * after the one-second guard passes and the list is not empty.
     */
    @OnClick(R.id.ad_container)
    public void onClickBannerStaticView() {
        StringUtils.isPOEN = false;
        if (checkClickValidation() && !bannerStaticAdView.isEmpty()) {
            final ImageView buttonStaticAds = findViewById(R.id.ad_container);
            buttonStaticAds.startAnimation(buttonClick);
            openPlayWeb(bannerStaticAdView.get(randomBannerInt).getAppStoreURL().toString());
        }
    }


    /**
     * When offline, shows a toast and opens nothing; otherwise hands the URL to an ACTION_VIEW
     * handler and logs failures such as no app being able to handle it.
     */
    public void openPlayWeb(String url) {
        if (!StringUtils.isConnectingToInternet(ScanResultActivity.this)) {
            Toast.makeText(ScanResultActivity.this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);

            } catch (Exception e) {
                Log.e("ScanResultActivity+++", "onClickStaticAds Error--:" + e.getMessage());
            }
        }

    }


    /**
     * Returns true at most once per window: an accepted call sets processExecuting and posts a
     * reset one second later. Taps at 0 ms and 400 ms give true and then false, and a tap at 1100
     * ms gives true again.
     */
    public boolean checkClickValidation() {

        if (processExecuting)
            return false;
        processExecuting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processExecuting = false;
            }
        }, 1000);
        return true;
    }

    /**
     * Disposes any mediation native ad and picks a new random static banner each time the screen
     * comes back. This also runs right after onCreate, so the banner chosen in loadAds is replaced
     * at once.
     */
    @Override
    protected void onResume() {
        super.onResume();


        try {
            AdmobMeditionNativeHelper.onDestroy();
        } catch (Exception e) {
        }
        if (bannerStaticAdView != null && adContainer != null) {
            // static Ads
            try {
                bannerStaticAdView = Temp.bannerStaticAdView;
                // A new index is picked here too, so the click handler follows the image now
                // shown.
                randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
                Glide.with(ScanResultActivity.this)
                        .load(bannerStaticAdView.get(randomBannerInt).getBannerURL())
                        .placeholder(R.drawable.dummy_ad_type)
                        .into(adContainer);
            } catch (Exception Error) {
                Log.d("TAG", "static Ads exception" + Error.getMessage());
            }

        }

    }

    /**
     * Builds a History row from the text, qr_type and the current local time. The insert runs on
     * AppExecutors' disk executor, so onCreate does not wait for it.
     */
    private void addHistory() {

        // The pattern starts with a space, so every stored date string starts with one too.
        DateFormat dateFormat = new SimpleDateFormat(" d-MMM-yyyy, h:mm a");
        Calendar calendar = Calendar.getInstance();
        String date = dateFormat.format(calendar.getTime());

        final History history = new History(
                scanResultText, qr_type,date);

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                mDb.historyDao().insertHistory(history);
            }
        });
    }


    /**
     * Does nothing when no bitmap is present. If saving fails, the URI is null and the chooser
     * still opens with a null EXTRA_STREAM.
     */
    @OnClick(R.id.ll_share)
    public void onCLickShare() {
        if (Temp.scanResultBitmap != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            Uri imageUri = bitmapToURIonDisk(Temp.scanResultBitmap);
            Log.d("SCAN_RESULT", "uri = " + imageUri);
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(sendIntent, "Share QR Code"));
        }
    }

    /**
     * Writes the image as an 80-quality JPEG to a new temp_qr*.jpg file in the qr_barcode_scanner
     * folder of the external cache. Returns a content URI from the provider whose authority is the
     * package name plus ".provider", or null on IOException. Each share creates a new file.
     */
    public Uri bitmapToURIonDisk(Bitmap image) {
        // Save this bitmap to a file.
        Uri uri = null;
        try {
            File cache = new File(getExternalCacheDir(), "qr_barcode_scanner/");
            cache.mkdirs();
            File sharefile = File.createTempFile("temp_qr", ".jpg", cache);
            FileOutputStream out = new FileOutputStream(sharefile);
            image.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            uri = FileProvider.getUriForFile(ScanResultActivity.this,
                    getApplicationContext().getPackageName() + ".provider", sharefile);
        } catch (IOException e) {
            Log.d("TAG", "bitmapToURIonDisk error", e);
        }

        return uri;

    }

    /**
     * Uri.encode keeps the whole text inside the q parameter; "a b&c", for example, becomes
     * a%20b%26c. A failure to launch is ignored.
     */
    @OnClick(R.id.ll_search)
    public void onCLickSearch() {
        try {
            Uri uri = Uri.parse("https://www.google.com/search?q=" + Uri.encode(scanResultText));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        onBackPressed();
    }


}
