package com.briravik.qrbarcodescannerandcreator.ad;

/**
 * The QR_DB entry in Firebase: whether ads are on, and every how many screen openings the
 * interstitial shows.
 */
public class QRCodeDB {
    /**
     * False by default, so ads stay off when the field is absent from the entry.
     */
    public boolean isEnableAds;
    public int setCountPosition;

    // Needed by the database mapping.
    public QRCodeDB() {
    }

    public QRCodeDB(boolean isEnableAds, int setCountPosition) {
        this.isEnableAds = isEnableAds;
        this.setCountPosition = setCountPosition;
    }
}
