/*
 * Shows a barcode made on an earlier screen, records it in history, and lets the user save or
 * share the image while ads are shown. onCreate binds views, opens the database and starts the ad
 * SDK; init then bumps a stored open counter, loads ads, labels the barcode type, shows
 * Temp.barcodeResultBitmap and queues a history insert. Saving passes a permission check, or the
 * permission callback, on the way to saveNewImage, which writes a JPEG to external storage, posts
 * a notification and asks for a media scan. Sharing writes a temporary JPEG to the cache and sends
 * its content URI.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class BarcodeCreateResultActivity extends BaseActivity {
    /**
     * Request code passed with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    static final int PERMISSION_REQUEST_CODE = 1;
    @BindView(R.id.ad_container)
    ImageView adContainer;
    @BindView(R.id.iv_qr_type)
    ImageView imageQrType;
    @BindView(R.id.tv_qr_type)
    TextView textQrType;
    @BindView(R.id.av_banner)
    AdView bannerView;
    @BindView(R.id.iv_scan_qr)
    ImageView scanQrImage;
    @BindView(R.id.iv_back)
    ImageView back;
    QRBarcodeApp qrBarcodeApp;
    PrefManager prefManager;
    int randomBannerInt;
    @BindView(R.id.ll_save)
    LinearLayout save;
    @BindView(R.id.ll_share)
    LinearLayout share;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Set by checkClickValidation and cleared one second later, so taps in between are ignored.
     */
    public boolean processExecuting = false;
    public Runnable postGenRunnable;
    /**
     * Count of how often this screen has been opened, read from preferences; loadAds tests it
     * against setCountPosition.
     */
    int downloadPosition = 0;
    SharedPreferences sharedpreferences;
    SharedPreferences adsharedpreferences;
    boolean isExecuting = false;
    /**
     * Fades the tapped banner from full to 0.8 opacity as click feedback.
     */
    AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
    ArrayList<FullScreenStaticAd> fullScreenAdView = new ArrayList<>();
    ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
    public Handler mHandler = new Handler();
    private AppDatabase mDb;
    String scanResultText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_barcode_result);
        // Binding must follow setContentView so the annotated fields find their views before init
        // uses them.
        ButterKnife.bind(this);
        mDb = AppDatabase.getInstance(getApplicationContext());
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // init runs after mDb is set because addHistory, called inside it, inserts through mDb.
        init();
    }

    private void init() {
        qrBarcodeApp = (QRBarcodeApp) getApplication();
        prefManager = new PrefManager(BarcodeCreateResultActivity.this);
        // The counter is read under the literal key "downloadPosition" and written under
        // StringUtils.downloadPosition, which is the same key.
        downloadPosition = prefManager.getInt("downloadPosition", 0);
        // Example: a first visit reads 0 and stores 1; the third visit stores 3.
        ++downloadPosition;
        prefManager.setInt(StringUtils.downloadPosition, downloadPosition);
        sharedpreferences = getSharedPreferences("mypref",
                Context.MODE_PRIVATE);
        adsharedpreferences = getSharedPreferences("mypref",
                Context.MODE_PRIVATE);
        // Ads load after the counter is incremented, so the interstitial check sees this visit's
        // count.
        loadAds();
        try {
            int i_barcodeType = -1;
            // A null Temp.barcodeType throws here, and the catch below then skips the image and
            // the history row.
            switch (Temp.barcodeType) {
                case "EAN_8":
                    i_barcodeType = 0;
                    break;
                case "EAN_13":
                    i_barcodeType = 1;
                    break;
                case "CODE_39":
                    i_barcodeType = 2;
                    break;
                case "ITF":
                    i_barcodeType = 3;
                    break;
                case "PDF_417":
                    i_barcodeType = 4;
                    break;
                case "UPC_A":
                    i_barcodeType = 5;
                    break;
                case "UPC_E":
                    i_barcodeType = 6;
                    break;
            }
            // An unlisted type leaves the index at -1, matches no case, and the label keeps its
            // layout text.
            switch (i_barcodeType) {
                case 0:
                    textQrType.setText("EAN_8");
                    break;
                case 1:
                    textQrType.setText("EAN_13");
                    break;
                case 2:
                    textQrType.setText("CODE_39");
                    break;
                case 3:
                    textQrType.setText("ITF");
                    break;
                case 4:
                    textQrType.setText("PDF_417");
                    break;
                case 5:
                    textQrType.setText("UPC_A");
                    break;
                case 6:
                    textQrType.setText("UPC_E");
                    break;
            }
            scanQrImage.setImageBitmap(Temp.barcodeResultBitmap);
            imageQrType.setImageBitmap(Temp.barcodeResultBitmap);
            // Runs last, so any earlier exception in this block means no history row is written.
            addHistory();
        } catch (Exception e) {
        }
    }

    private void loadAds() {

        try {
            bannerStaticAdView = Temp.bannerStaticAdView;
            // Picks an index in [0, size); with 3 banners and a random value of 0.7 it is 2. An
            // empty list gives index 0, get throws, and the exception is only logged.
            randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
            Glide.with(this)
                    .load(bannerStaticAdView
                            .get(randomBannerInt).getBannerURL())
                    .placeholder(R.drawable.dummy_ad_type)
                    .into(adContainer);
        } catch (Exception e) {
            Log.d("MainActivity++", "static Ads exception" + e.getMessage());
        }

        try {
            // The interstitial is shown only on every setCountPosition-th open; with 3 that is
            // opens 3, 6, 9. A count setting of 0 makes the modulo throw, which the empty catch
            // swallows.
            if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()
                    && downloadPosition % qrBarcodeApp.mQRCodeDB.setCountPosition == 0) {
                if (qrBarcodeApp.mQRCodeDB.isEnableAds)
                    MainActivity.interstitialAd.show();
            }
        } catch (Exception e) {

        }
        // The mediated banner loads only when ads are enabled; the static image above loads either
        // way.
        if (qrBarcodeApp.mQRCodeDB.isEnableAds) {
            AdmobMeditionBannerHelper.load(bannerView, adContainer);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (bannerView != null)
                bannerView.destroy();

            // Resets the shared flag that onPause sets to true; onBackPressed also clears it
            // before finishing.
            StringUtils.isNative = false;
            AdmobMeditionNativeHelper.onDestroy();
            Glide.with(this).pauseRequests();

        } catch (Exception e) {
            Log.e("TAG", "Glide Error--:" + e.getMessage());
        }
    }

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
        StringUtils.isNative = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            AdmobMeditionNativeHelper.onDestroy();
        } catch (Exception e) {
        }
        // Each resume picks a new random banner and stores its index, so a tap opens the store
        // link of the banner now shown.
        if (bannerStaticAdView != null) {
            if (adContainer != null) {
                try {
                    bannerStaticAdView = Temp.bannerStaticAdView;
                    randomBannerInt = (int) (bannerStaticAdView.size() * Math.random());
                    Glide.with(this)
                            .load(bannerStaticAdView
                                    .get(randomBannerInt).getBannerURL())
                            .placeholder(R.drawable.dummy_ad_type)
                            .into(adContainer);
                } catch (Exception e) {
                    Log.d("TAG", "static Ads exception" + e.getMessage());
                }
            }
        }

    }

    @Override public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults){
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // grantResults is empty when the request is cancelled; only the first entry, the
                // write permission, is checked before saving.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveNewImage();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
    private void addHistory() {
        // Text the previous screen put in the intent; it is null if that extra is missing.
        final String text = getIntent().getStringExtra("barcode_text");

        // Pattern gives a leading space, an unpadded day, a short month name, the year, and a
        // 12-hour time with AM/PM.
        String timeStamp = new SimpleDateFormat(" d-MMM-yyyy, h:mm a").format(Calendar.getInstance().getTime());
        final History history = new History(text, "BARCODE", timeStamp);

        // The insert runs on the disk executor off the main thread; the screen does not wait for
        // it to finish.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                mDb.historyDao().insertHistory(history);

            }
        });

    }

    public Uri bitmapToURIonDisk(Bitmap inImage){
        try{
            // createTempFile adds a unique part to the name, so repeated shares in the cache
            // folder don't overwrite each other.
            File cachePath = new File(getExternalCacheDir(), "qr_barcode_scanner/");
            cachePath.mkdirs();
            File tempFile = File.createTempFile ("temp_qr", ".jpg", cachePath);
            FileOutputStream out = new FileOutputStream(tempFile);
            inImage.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws.
            return FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", tempFile);
        } catch (IOException e) {
            Log.d("TAG", "bitmapToURIonDisk error", e);
            return null;
        }
    }
    @OnClick(R.id.ad_container)
    public void onClickBannerStaticView() {
        StringUtils.isPOEN = false;
        // The one-second guard is checked first; an empty banner list then blocks the click, since
        // get would have no entry.
        if (checkClickValidation() && !bannerStaticAdView.isEmpty()) {
            ImageView imageView = findViewById(R.id.ad_container);
            imageView.startAnimation(buttonClick);
            openPlayWeb(bannerStaticAdView.get(randomBannerInt).getAppStoreURL().toString());
        }
    }
    public void openPlayWeb(String mUrl) {
        if (!StringUtils.isConnectingToInternet(this)) {
            Toast.makeText(this, R.string.text_no_internet,
                    Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(mUrl));
                startActivity(webIntent);
            } catch (Exception e) {
                Log.e("BarcodeCreate++", "onClickStaticAds Error--:" + e.getMessage());
            }
        }
    }

    /**
     * Validate the click of any view.
     *
     * @return true or false on validation
     */
    @Override
    public boolean checkClickValidation() {

        // Example: taps 300 ms apart leave the second one ignored; a tap after 1000 ms passes
        // again.
        if (processExecuting) {
            return false;
        }
        processExecuting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processExecuting = false;
            }
        }, 1000);
        return true;

    }
    private void saveImage() {
        // Both read and write storage permission must already be granted; otherwise the system
        // asks, and the answer returns through onRequestPermissionsResult.
        if (checkPermission()) {
            saveNewImage();
        } else {
            requestPermission();
        }
    }
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }
    private void saveNewImage() {
        OutputStream outputStream = null;
        File file = getdisc();
        // If the folder is missing and mkdirs fails, one single-level mkdir is tried before
        // writing.
        if (!file.exists() && !file.mkdirs()) {
            file.mkdir();
        }
        // Date and 24-hour time, so the name is unique to the second.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = "img" + timeStamp + ".jpg";
        String temp = file.getAbsolutePath()+ "/" +fileName;
        File imageFile = new File(temp);
        try {
            outputStream = new FileOutputStream(imageFile);
            // Compresses the barcode bitmap shown on this screen; callers check it is non-null
            // first.
            Temp.barcodeResultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            addNotification(temp);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            // A failed write shows a toast and returns before the media scan.
            Toast.makeText(this, "Image not saved.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks the media scanner to index the written file.
        refreshGallary(imageFile);
    }
    private File getdisc() {
        // The folder sits at the root of shared external storage, not in app-specific space.
        String file_path = Environment.getExternalStorageDirectory().toString();
        return new File(file_path + File.separator + "QR_Scanner");
    }
    private void refreshGallary(File file) {
        Intent mediaScan = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScan.setData(Uri.fromFile(file));
        sendBroadcast(mediaScan);
    }
    /**
     * Adding an Notification after save the image
     */
    private void addNotification( final String imgPath) {
        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        File file = new File(imgPath);
        Uri uri;
        // From API 24, file URIs can't be handed to other apps, so a FileProvider content URI is
        // used; older versions use the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent notificationIntent = new Intent();
        notificationIntent.setAction(Intent.ACTION_VIEW);
        notificationIntent.setDataAndType(uri, "image/*");
        // The read grant lets the viewing app open the content URI when the notification is
        // tapped.
        notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Request code 0 with no flags; each save reuses this slot for the activity intent.
        final PendingIntent pIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        // The saved file is decoded back into a bitmap for the notification's large icon.
        Bitmap icon = BitmapFactory.decodeFile(file.getAbsolutePath());
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // From API 26 a notification needs a channel; creating one with an existing id on later
        // saves keeps that channel.
        if (Build.VERSION.SDK_INT >= 26) {

            final String NOTIFICATION_CHANNEL_ID = "myNotificationChannel";
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "QR Channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            mNotificationManager.createNotificationChannel(notificationChannel);


            final Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentText("Image Saved.")
                    .setAutoCancel(false)
                    .setShowWhen(true)
                    .setLargeIcon(icon)
                    .setSound(defaultSound)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(pIntent)
                    .build();

            // Fixed id 1 means each save replaces the previous notification; after 500 ms it is
            // cancelled and posted again with the same content.
            mNotificationManager.notify(1, notification);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNotificationManager.cancel(1);
                    mNotificationManager.notify(1, notification);
                }
            }, 500);

        } else {
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText("Image Saved.")
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setAutoCancel(false)
                    .setLargeIcon(icon)
                    .setShowWhen(true)
                    .setSound(defaultSound)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(pIntent);
            // Pre-26 path builds the same notification through the compat builder and repeats the
            // 500 ms cancel and re-post.
            mNotificationManager.notify(1, notificationBuilder.build());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNotificationManager.cancel(1);
                    mNotificationManager.notify(1, notificationBuilder.build());
                }
            }, 500);
        }
    }
    private void requestPermission() {
        // Asks for both permissions in one prompt; the result arrives with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @OnClick({R.id.iv_back})
    public void onClickBack() {
        onBackPressed();

    }
    @OnClick({R.id.ll_share})
    public void onCLickShare() {
        // Sharing does nothing without a created bitmap, and unlike save it has no one-second tap
        // guard.
        if(Temp.barcodeResultBitmap!=null) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            Uri imageUri = bitmapToURIonDisk(Temp.barcodeResultBitmap);
            Log.d("SCAN_RESULT", "uri = "+ imageUri);
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(sendIntent, "Share QR Code"));
        }

    }
    @OnClick({R.id.ll_save})
    public void onClickSave() {
        // The tap guard comes first, so a quick second tap cannot start another save while the
        // first is running.
        if (checkClickValidation()) {
            if(Temp.barcodeResultBitmap!=null) {
                saveImage();
            }
        }
    }
}
