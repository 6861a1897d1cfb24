package com.briravik.qrbarcodescannerandcreator;

import android.app.Application;

import com.briravik.qrbarcodescannerandcreator.ad.QRCodeDB;

/**
 * Holds the ad settings that SplashScreen reads from Firebase; until an answer comes, ads are off.
 */
public class QRBarcodeApp extends Application {
    /**
     * A new QRCodeDB starts with isEnableAds false and setCountPosition 0.
     */
    public QRCodeDB mQRCodeDB = new QRCodeDB();
}
