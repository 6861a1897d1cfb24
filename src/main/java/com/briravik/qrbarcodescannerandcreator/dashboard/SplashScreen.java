/*
 * Startup screen that loads remote settings and the static ad lists, then opens MainActivity.
 * onCreate starts a single read of the Firebase "QR_DB" node, which stores each child in
 * QRBarcodeApp.mQRCodeDB and then calls getData. When online, getStaticAdsView fetches the ad list
 * from StringUtils.host plus STATIC_ADS_API, adds the image base to each image path, and publishes
 * both lists through Temp. The offline, error and success branches all end in openMainScreen,
 * which starts MainActivity after one second and finishes this screen.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.briravik.qrbarcodescannerandcreator.QRBarcodeApp;
import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.ad.QRCodeDB;
import com.briravik.qrbarcodescannerandcreator.custom.Temp;
import com.briravik.qrbarcodescannerandcreator.model.BannerStaticAd;
import com.briravik.qrbarcodescannerandcreator.model.FullScreenStaticAd;
import com.briravik.qrbarcodescannerandcreator.model.new_StaticAds;
import com.briravik.qrbarcodescannerandcreator.utils.StringUtils;

import java.util.ArrayList;

public class SplashScreen extends BaseActivity {

    /**
     * Lists filled by getStaticAdsView; Temp receives these same instances, so other screens read
     * these objects.
     */
    ArrayList<BannerStaticAd> bannerStaticAdView = new ArrayList<>();
    ArrayList<FullScreenStaticAd> fullscreenStaticAdView = new ArrayList<>();
    /**
     * Holds the last parsed response; onResponse replaces it.
     */
    new_StaticAds staticAd = new new_StaticAds();
    SharedPreferences sharedpreferences;
    AlphaAnimation buttonClick = new AlphaAnimation(1.0f, 0.8f);
    Button start;
    QRBarcodeApp qRBarcodeApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // makeFullScreen calls requestWindowFeature, which Android allows only before content is
        // set, so it must come before setContentView.
        makeFullScreen();
        setContentView(R.layout.activity_splash);
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        sharedpreferences = getSharedPreferences("staticAdsPref", 0);
        qRBarcodeApp =(QRBarcodeApp)getApplication();
        // This call drives the rest of startup; no other step in onCreate moves on to
        // MainActivity.
        getFirebaseData();


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    /**
     * Goes straight to the main screen when offline; otherwise fetches the static ads, which open
     * the main screen when they finish.
     */
    private void getData() {
        if (!StringUtils.isConnectingToInternet(this)) {
            Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
            openMainScreen();
        } else {
            getStaticAdsView(bannerStaticAdView, fullscreenStaticAdView);
        }
    }


    /**
     * Pushes one QRCodeDB built with true and 5 under "QR_DB" with a key made by Firebase.
     * getFirebaseData reads every child there, so each push adds one more child to its loop. Only
     * the outcome is logged.
     */
    private void createFireBaseData() {
        QRCodeDB qrCodeDB = new QRCodeDB(true, 5);
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.child("QR_DB").push().setValue(qrCodeDB).
                addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // called when the QR_DB entry is created
                        Log.d("SplashScreen+++", "Firebase Create Res: QR_DB Success");
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // called when creating the QR_DB entry fails
                Log.d("SplashScreen+++", "Firebase QR_DB Create Err: " + e.toString());
            }
        });

    }


    /**
     * The data callback, the cancel callback and the catch for a synchronous exception all call
     * getData, so startup continues when the read fails.
     */
    public void getFirebaseData() {
        try {
            FirebaseDatabase.getInstance().getReference().child("QR_DB").addListenerForSingleValueEvent
                    (new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Each child assigns mQRCodeDB, so the last child's settings win;
                            // getData runs once, also with no children (ads stay off).
                            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                QRCodeDB qrCodeDB = ds.getValue(QRCodeDB.class);
                                qRBarcodeApp.mQRCodeDB=qrCodeDB;
                                Log.e("SplashActivity++", "Firebase QR_DB Res: Success");
                            }
                            getData();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            getData();
                            Log.e("SplashActivity++", "Firebase QR_DB Err: " + databaseError.getMessage());
                        }
                    });
        } catch (Exception e) {
            Log.e("SplashActivity++", "firebase exception " + e.getMessage());
            getData();
        }

    }


    public void makeFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Both lists are cleared first so that a repeated call starts empty. The request is tagged
     * with this activity, sent at low priority, and passes the package name as appName.
     */
    public void getStaticAdsView(ArrayList<BannerStaticAd> bannerStaticAdView, ArrayList<FullScreenStaticAd> fullscreenStaticAdView) {
        // When offline a toast appears and the main screen opens without static ads.
        if (!StringUtils.isConnectingToInternet(this)) {
            Toast.makeText(this, R.string.text_no_internet, Toast.LENGTH_SHORT).show();
            openMainScreen();
        } else {
            bannerStaticAdView.clear();
            fullscreenStaticAdView.clear();
            AndroidNetworking.get(StringUtils.host + StringUtils.STATIC_ADS_API)
                    .addQueryParameter("appName", "com.briravik.qrbarcodescannerandcreator")
                    .setTag(this)
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsObject(new_StaticAds.class, new ParsedRequestListener<new_StaticAds>() {
                        @Override
                        public void onResponse(new_StaticAds mstaticAd) {

                            SplashScreen.this.staticAd = mstaticAd;
                            // The image base is put in front of each relative image path; base
                            // img/ and path b1.png, for example, give img/b1.png.
                            String baseUrl = mstaticAd.getImageBase().toString();
                            Temp.size = mstaticAd.getBannerStaticAds().size();

                            // Index i in the local list matches index i in the response only
                            // because the list was cleared before the request; get(i) then finds
                            // the item just added.
                            for (int i = 0; i < mstaticAd.getBannerStaticAds().size(); i++) {
                                bannerStaticAdView.add(SplashScreen.this.staticAd.getBannerStaticAds().get(i));
                                bannerStaticAdView.get(i).setBannerURL(baseUrl + SplashScreen.this.staticAd.getBannerStaticAds().get(i).getBannerURL());
                            }
                            Temp.bannerStaticAdView = bannerStaticAdView;
                            for (int i = 0; i < mstaticAd.getFullScreenStaticAd().size(); i++) {
                                fullscreenStaticAdView.add(SplashScreen.this.staticAd.getFullScreenStaticAd().get(i));
                                fullscreenStaticAdView.get(i).setBannerURL(baseUrl + SplashScreen.this.staticAd.getFullScreenStaticAd().get(i).getBannerURL());
                            }
                            Temp.fullscreenStaticAdView = fullscreenStaticAdView;

                            openMainScreen();

                        }

                        // Opens the main screen first, then only logs. Codes 500 and 404 get an
                        // extra message, and any code other than 200 logs the status, so a 404
                        // logs three lines.
                        @Override
                        public void onError(ANError anError) {
                            openMainScreen();

                            Log.d("SplashActivity+++", "Error : " + anError.getMessage());
                            if (anError.getErrorCode() == 500) {
                                Log.d("SplashActivity+APICall", "Server is not responding! Sorry try again later..");
                            }
                            if (anError.getErrorCode() == 404) {
                                Log.d("SplashActivity+APICall", "Sorry! Page not found! Check the URL");
                            }
                            if (anError.getErrorCode() != 200) {
                                Log.d("SplashActivity+APICall", "ERROR! Response status is" + anError.getErrorCode());
                            }
                        }
                    });
        }
    }


    /**
     * Waits one second on a Handler, then starts MainActivity and finishes, so the splash stays up
     * that long after loading ends. Each call posts its own start.
     */
    public void openMainScreen() {
        new Handler().postDelayed(new Runnable() {

            /**
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, 1000);
    }
}
