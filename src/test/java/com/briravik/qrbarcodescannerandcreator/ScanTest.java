/*
 * Tests scanning end to end. frame writes a zxing-generated PNG and names it in the
 * codescanner.frame system property, which the scanner preview reads when it starts. One test
 * scans a QR code and an EAN-13 code through the Scan tab. It checks each ScanResultActivity, its
 * share and search intents, a format that gets no image, and the History tab's rows. The other
 * tests check the empty History tab and the dialog shown after the camera permission is refused.
 */
package com.briravik.qrbarcodescannerandcreator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravik.qrbarcodescannerandcreator.adapter.HistoryAdaptor;
import com.briravik.qrbarcodescannerandcreator.dashboard.MainActivity;
import com.briravik.qrbarcodescannerandcreator.dashboard.ScanResultActivity;
import com.briravik.qrbarcodescannerandcreator.fragments.ScanFragment;
import com.briravik.qrbarcodescannerandcreator.model.History;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

/** Scanning from the Scan tab, the scan result screen and the History tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /**
     * Contains spaces, '&' and '#', which must reach the search query unchanged.
     */
    private static final String QR_TEXT = "scan me & see #1";
    /**
     * Thirteen digits, written and read back as an EAN-13 code.
     */
    private static final String EAN_TEXT = "5901234123457";

    /**
     * Holds the PNG frames; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // Cleared so a later test does not start its preview on this test's frame.
        System.clearProperty("codescanner.frame");
    }

    /** Points the stand-in camera at a PNG of the given code. */
    private void frame(String text, BarcodeFormat format, int w, int h) throws Exception {
        Bitmap bitmap = new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode(text, format, w, h));
        // Named after the format; newFile fails on a name that already exists, so each format can
        // be framed only once per test.
        File file = tmp.newFile(format + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("codescanner.frame", file.getPath());
    }

    private static ScanResultActivity result(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ScanResultActivity.class, next).setup().get();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static View history(MainActivity main) throws Exception {
        // The disk read and the handler post that fill the list need real time as well as looper
        // time, hence 1000 ms of idling.
        main.findViewById(R.id.nav_history).performClick();
        TestSupport.idle(1000);
        return main.findViewById(R.id.fragment_container);
    }

    @Test
    public void scansQrAndBarcodeIntoHistoryNewestFirst() throws Exception {
        // Granted before the activity is built, so its first onResume can start the camera
        // preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        frame(QR_TEXT, BarcodeFormat.QR_CODE, 300, 300);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // onResume started the preview, which read the QR frame.
        ScanResultActivity qr = result(main);
        assertEquals(QR_TEXT, ((TextView) qr.findViewById(R.id.tv_scan_text)).getText().toString());
        // A QR result shows the QR card and hides the other one; the barcode case below shows the
        // reverse.
        assertEquals(View.VISIBLE, qr.findViewById(R.id.cv_qr_mode).getVisibility());
        assertEquals(View.GONE, qr.findViewById(R.id.cv_other_qr_mode).getVisibility());
        assertEquals(QR_TEXT, TestSupport.decode(shown(qr.findViewById(R.id.iv_scan_qr))));

        qr.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(qr).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        try (InputStream in = qr.getContentResolver().openInputStream(image)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the shared file really is a JPEG and
            // not just labelled image/jpeg.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        TestSupport.idle(1000);
        qr.findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(qr).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // getQueryParameter decodes the query, so this compares the raw text, '&' and '#'
        // included.
        assertEquals(QR_TEXT, search.getData().getQueryParameter("q"));

        // A tap on the scanner view restarts the preview, now on an EAN-13 frame.
        frame(EAN_TEXT, BarcodeFormat.EAN_13, 400, 150);
        // The property now names the EAN-13 frame, so the restarted preview reads that one.
        main.findViewById(R.id.scanner_view).performClick();
        ScanResultActivity barcode = result(main);
        assertEquals(EAN_TEXT, ((TextView) barcode.findViewById(R.id.tv_scan_text)).getText().toString());
        assertEquals(View.GONE, barcode.findViewById(R.id.cv_qr_mode).getVisibility());
        assertEquals(View.VISIBLE, barcode.findViewById(R.id.cv_other_qr_mode).getVisibility());
        assertEquals(EAN_TEXT, TestSupport.decode(shown(barcode.findViewById(R.id.iv_other_qr))));

        // A format that zxing cannot write (GS1 DataBar) says that no image was made, and opens nothing.
        Field scanner = ScanFragment.class.getDeclaredField("mCodeScanner");
        scanner.setAccessible(true);
        Field callback = CodeScanner.class.getDeclaredField("decodeCallback");
        callback.setAccessible(true);
        ((DecodeCallback) callback.get(scanner.get(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container))))
                .onDecoded(new Result("00012345678905", null, null, BarcodeFormat.RSS_14));
        // The failure is reported by toast, and the null below shows that no result screen was
        // started.
        assertEquals("Image not created.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        View tab = history(main);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_history_view).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_empty_view).getVisibility());
        RecyclerView list = tab.findViewById(R.id.rv_history);
        List<History> rows = ((HistoryAdaptor) list.getAdapter()).getTasks();
        // Two rows: the RSS_14 result added none.
        assertEquals(2, rows.size());
        // Newest first: the EAN-13 scan came second, so it is row 0.
        String[][] expected = {{EAN_TEXT, "BARCODE"}, {QR_TEXT, "QR"}};
        // Row icons follow the type: barcode rows get img_barcode and QR rows get
        // ic_action_create.
        int[] icons = {R.drawable.img_barcode, R.drawable.ic_action_create};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], rows.get(i).getqrText());
            assertEquals(expected[i][1], rows.get(i).getqrType());
            // getChildAt(i) finds both rows because the idling in history() laid the list out.
            View row = list.getChildAt(i);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tv_item_qr_text)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iv_item_qr)).getDrawable()).getCreatedFromResId());
        }
        // A tap after the list is replaced and before the next layout finds no row, and reads none.
        ((HistoryAdaptor) list.getAdapter()).setTasks(rows);
        // No assertion: the test passes as long as this click on the stale row throws nothing.
        list.getChildAt(0).findViewById(R.id.ll_item_view).performClick();
    }

    @Test
    public void emptyHistoryShowsTheEmptyView() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Nothing is scanned in this test, so after reset the history table stays empty.
        View tab = history(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_empty_view).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_history_view).getVisibility());
    }

    @Test
    public void refusedCameraShowsAllowPermissionDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity asked for the camera itself during setup.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // Answers that request as refused, using its own request code.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Gives the main looper time to show the dialog.
        TestSupport.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Allow Permission!!!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
