/*
 * Drives the app's start in Robolectric: the splash screen reads settings from the in-memory
 * database and banners from a local HTTP server, then opens MainActivity. It also covers the
 * offline branch, banner taps on each ad-bearing screen, tab switching and the counter the creator
 * screens share. Each test begins from TestSupport.reset() plus one seeded settings record, so
 * tests depend on no shared state. Globals such as StringUtils.host are changed only inside a try
 * block whose finally restores them.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.briravik.qrbarcodescannerandcreator.QRBarcodeApp;
import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.TestSupport;
import com.briravik.qrbarcodescannerandcreator.ad.QRCodeDB;
import com.briravik.qrbarcodescannerandcreator.custom.PrefManager;
import com.briravik.qrbarcodescannerandcreator.custom.Temp;
import com.briravik.qrbarcodescannerandcreator.fragments.BarcodeFragment;
import com.briravik.qrbarcodescannerandcreator.fragments.HistoryFragment;
import com.briravik.qrbarcodescannerandcreator.fragments.QRCodeFragment;
import com.briravik.qrbarcodescannerandcreator.fragments.ScanFragment;
import com.briravik.qrbarcodescannerandcreator.model.new_StaticAds;
import com.briravik.qrbarcodescannerandcreator.utils.StringUtils;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The start from the splash, the offline path, the main screen and the shared counter. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Seeds one settings record under a push key in QR_DB. The first test shows how its
        // arguments land: true becomes isEnableAds and 3 becomes setCountPosition.
        FirebaseDatabase.getInstance().getReference().child("QR_DB").push().setValue(new QRCodeDB(true, 3));
    }

    /** Runs the splash against the static-ads stand-in on a loopback port; the screen it started, or null. */
    private static Intent splashWithServedAds() throws Exception {
        // serve is given 0, so the port the splash must call is read back from the bound server
        // address instead of being assumed.
        HttpServer server = TestSupport.serve(0);
        // The old host is kept so that the finally block can put it back even if the splash
        // throws, and later tests then see the usual host.
        String host = StringUtils.host;
        StringUtils.host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            return TestSupport.nextStarted(Robolectric.buildActivity(SplashScreen.class).setup().get());
        } finally {
            StringUtils.host = host;
            server.stop(0);
        }
    }

    @Test
    public void splashOpensMainWithSettingsAndBannersAndBannerClickOpensItsStoreUrl() throws Exception {
        Intent next = splashWithServedAds();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        QRCodeDB db = ((QRBarcodeApp) RuntimeEnvironment.getApplication()).mQRCodeDB;
        assertTrue(db.isEnableAds);
        assertEquals(3, db.setCountPosition);

        // Reads the same JSON file the server answers with, so the expected banners come from the
        // served data rather than from copied values.
        new_StaticAds served = new Gson().fromJson(new String(Files.readAllBytes(
                Paths.get("stubs", "static-ads", "api", "static-ads")), "UTF-8"), new_StaticAds.class);
        assertEquals(served.getBannerStaticAds().size(), Temp.bannerStaticAdView.size());
        for (int i = 0; i < Temp.bannerStaticAdView.size(); i++) {
            // Each stored banner URL must be the served image base followed by that banner's
            // relative URL, in the served order.
            assertEquals(served.getImageBase() + served.getBannerStaticAds().get(i).getBannerURL(),
                    Temp.bannerStaticAdView.get(i).getBannerURL());
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.ad_container).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The banner shown is chosen at random, so the expected store URL is looked up through the
        // index the activity itself picked.
        assertEquals(Temp.bannerStaticAdView.get(main.randomBannerInt).getAppStoreURL(), view.getDataString());
    }

    @Test
    public void splashMovesOnWithoutSettingsAndOfflineWithItsToast() throws Exception {
        // Writing null at the root empties the whole database, so the splash finds no QR_DB record
        // and the app keeps ads off.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        assertEquals(MainActivity.class.getName(), splashWithServedAds().getComponent().getClassName());
        assertFalse(((QRBarcodeApp) RuntimeEnvironment.getApplication()).mQRCodeDB.isEnableAds);

        Context context = RuntimeEnvironment.getApplication();
        // A null active network sends the splash down its offline branch. It must still show the
        // no-internet toast, start MainActivity and finish itself.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(context.getString(R.string.text_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNoStaticBannersATapOpensNothingAndClosingClearsTheNativeFlag() throws Exception {
        Class<?>[] screens = {MainActivity.class, MessageActivity.class, MyQRActivity.class, ScanResultActivity.class,
                BarcodeCreateResultActivity.class, TextActivity.class, URLActivity.class};
        for (Class<?> screen : screens) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    screen.asSubclass(Activity.class), new Intent().putExtra("scan_text", "x").putExtra("barcode_text", "x")).setup();
            View ad = controller.get().findViewById(R.id.ad_container);
            // Only screens whose ad container exists and has a click listener are tapped. The
            // others only go through the lifecycle check.
            if (ad != null && ad.hasOnClickListeners()) {
                shadowOf(controller.get()).clearNextStartedActivities(); // the Scan tab's camera request
                ad.performClick();
                // Lets posted main-thread work run, so a delayed start would still be caught by
                // the check below.
                TestSupport.idle(100);
                assertNull(screen.getSimpleName(), shadowOf(controller.get()).getNextStartedActivity());
            }
            // The full teardown is needed because the flag is checked only after destroy.
            // MainActivity is left out of that check.
            controller.pause().stop().destroy();
            if (screen != MainActivity.class) {
                assertFalse(screen.getSimpleName(), StringUtils.isNative);
            }
        }
    }

    @Test
    public void navigationShowsEachTabAndCreatorsShareTheCounter() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // items and tabs are parallel arrays: tapping items[i] must leave an instance of tabs[i]
        // in the fragment container.
        int[] items = {R.id.nav_qr, R.id.nav_barcode, R.id.nav_history, R.id.nav_scan};
        Class<?>[] tabs = {QRCodeFragment.class, BarcodeFragment.class, HistoryFragment.class, ScanFragment.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            TestSupport.idle(100);
            assertEquals(tabs[i], main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        }

        // Goes back to the QR tab, because the iv_text button is looked up there.
        main.findViewById(R.id.nav_qr).performClick();
        TestSupport.idle(100);
        PrefManager prefs = new PrefManager(main);
        // The counter is read first, so the test does not depend on any value already stored.
        int before = prefs.getInt(StringUtils.downloadPosition, 0);
        for (int n = 0; n < 2; n++) {
            main.findViewById(R.id.iv_text).performClick();
            // Each pass opens TextActivity from the intent the tap started. Two opens must raise
            // the count by exactly two, for example from 0 to 2.
            Robolectric.buildActivity(TextActivity.class, TestSupport.nextStarted(main)).setup();
        }
        assertEquals(before + 2, prefs.getInt(StringUtils.downloadPosition, 0));
    }
}
