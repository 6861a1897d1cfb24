/*
 * Tests the QR code tab's creator screens. Each CREATORS row names the image to click on the tab,
 * the fields to fill, their inputs, the payload the screen must build and its type label. open
 * clicks the image and builds the activity it asked for, and generate fills the fields and clicks
 * Generate. The tests compare the started QrCreateResultActivity's extra, the bitmap and type left
 * in Temp, the Required errors on empty input, and the result screen's display, history row, Save
 * and Share. assertHistory and assertSavesAndShares are package-level so BarcodeCreatorTest can
 * call them.
 */
package com.briravik.qrbarcodescannerandcreator;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravik.qrbarcodescannerandcreator.custom.Temp;
import com.briravik.qrbarcodescannerandcreator.dashboard.MainActivity;
import com.briravik.qrbarcodescannerandcreator.dashboard.QrCreateResultActivity;
import com.briravik.qrbarcodescannerandcreator.database.AppDatabase;
import com.briravik.qrbarcodescannerandcreator.database.AppExecutors;
import com.briravik.qrbarcodescannerandcreator.model.History;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.FutureTask;

/** The QR code tab's six creators, their "Required" path, and the QR result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCreatorTest {
    // Image on the tab, fields in the order the screen checks them, their inputs, payload, type.
    private static final Object[][] CREATORS = {
            {R.id.iv_text, new int[]{R.id.edt_text}, new String[]{"Hello QR"}, "Hello QR", "TEXT"},
            {R.id.iv_url, new int[]{R.id.edt_url}, new String[]{"example.com/a"}, "https://example.com/a", "URL"},
            {R.id.iv_url, new int[]{R.id.edt_url}, new String[]{"http://example.com"}, "http://example.com", "URL"},
            {R.id.iv_message, new int[]{R.id.edt_msg, R.id.edt_phone}, new String[]{"See you", "5551234"},
                    "smsto:5551234:See you", "MESSAGE"},
            {R.id.iv_my_qr, new int[]{R.id.edt_last_name, R.id.edt_first_name, R.id.edt_nick_name, R.id.edt_email,
                    R.id.edt_address, R.id.edt_url, R.id.edt_bod, R.id.edt_phone},
                    new String[]{"Doe", "Jane", "JD", "jane@example.com", "1 Main St", "example.com", "1990-01-02", "5551234"},
                    "BEGIN:VCARD  VERSION: 4.0 N:Doe Jane(JD)TEL:5551234EMAIL:jane@example.comURL:example.com"
                            + "ADDRESS:1 Main StBOD:1990-01-02END:VCARD", "MyQR"},
            {R.id.iv_email, new int[]{R.id.edt_email}, new String[]{"jane@example.com"}, "mailto:jane@example.com", "EMAIL"},
            {R.id.iv_phone, new int[]{R.id.edt_phone}, new String[]{"5551234"}, "tel:5551234", "PHONE"},
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void eachCreatorReachesTheResultWithItsPayload() throws Exception {
        // The QR tab; tab() has already cleared the camera request made when the activity started.
        MainActivity main = TestSupport.tab(R.id.nav_qr);
        for (Object[] c : CREATORS) {
            // Each row opens a fresh creator screen, so no input carries over from the row before.
            Intent result = generate(open(main, c), (int[]) c[1], (String[]) c[2]);
            assertEquals(QrCreateResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(c[3], result.getStringExtra("result_text"));
            // Temp holds the last generated bitmap and type; decoding the bitmap checks that it
            // encodes exactly the payload.
            assertEquals(c[3], TestSupport.decode(Temp.scanResultBitmap));
            assertEquals(c[4], Temp.scanResultQRType);
        }
    }

    @Test
    public void anEmptyFieldIsRequiredAndOpensNothing() throws Exception {
        MainActivity main = TestSupport.tab(R.id.nav_qr);
        for (Object[] c : CREATORS) {
            int[] fields = (int[]) c[1];
            // Copied because a blank is written into it below; writing into the shared CREATORS
            // array would change the inputs for the other tests.
            String[] values = ((String[]) c[2]).clone();
            Activity screen = open(main, c);
            // An array of nulls: setText(null) empties every field, and the first field in the
            // screen's checking order is the one expected to carry the error.
            assertNull(generate(screen, fields, new String[fields.length]));
            assertEquals("Required", ((EditText) screen.findViewById(fields[0])).getError());
            values[values.length - 1] = "  "; // blanks alone count as empty
            // Every field except the last is filled now, so the error must land on the last one;
            // for a one-field row, first and last are the same field.
            assertNull(generate(screen, fields, values));
            assertEquals("Required", ((EditText) screen.findViewById(fields[fields.length - 1])).getError());
        }
    }

    @Test
    public void theResultScreenShowsRecordsSavesAndShares() throws Exception {
        // The plain text creator, whose payload equals its input "Hello QR".
        Object[] text = CREATORS[0];
        Intent intent = generate(open(TestSupport.tab(R.id.nav_qr), text), (int[]) text[1], (String[]) text[2]);
        QrCreateResultActivity result = Robolectric.buildActivity(QrCreateResultActivity.class, intent).setup().get();
        assertEquals("TEXT", ((TextView) result.findViewById(R.id.tv_qr_type)).getText().toString());
        // assertSame rather than equals: the image view must show the very bitmap object kept in
        // Temp.
        assertSame(Temp.scanResultBitmap,
                ((BitmapDrawable) ((ImageView) result.findViewById(R.id.iv_scan_qr)).getDrawable()).getBitmap());
        // One row only, since reset emptied the database; the row is stored with type "QR" while
        // the screen shows "TEXT".
        assertHistory(1, "Hello QR", "QR");
        assertSavesAndShares(result, "Hello QR");
    }

    /** Clicks the creator's image on the tab and starts the screen it asks for. */
    private static Activity open(MainActivity main, Object[] creator) throws Exception {
        // The cast unboxes the Integer stored in the Object row.
        main.findViewById((int) creator[0]).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debouncer takes clicks again
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The class is loaded by the intent's component name, so each row can open a different
        // activity without this helper naming it.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Types the values (null: nothing) and clicks Generate; the screen it started, or null. */
    private static Intent generate(Activity screen, int[] fields, String[] values) {
        // fields and values are parallel arrays of the same length.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(R.id.btn_generate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The history's row count and newest row, read on the database's executor after the screen's insert. */
    static void assertHistory(int count, String text, String type) throws Exception {
        // Runs on the database executor while the test blocks in get(); a FutureTask runs only
        // once, so the three get() calls below share one list.
        FutureTask<List<History>> rows = new FutureTask<>(() ->
                AppDatabase.getInstance(RuntimeEnvironment.getApplication()).historyDao().loadAllHistory());
        AppExecutors.getInstance().diskIO().execute(rows);
        assertEquals(count, rows.get().size());
        // Index 0 is the newest row, the one the screen just inserted.
        assertEquals(text, rows.get().get(0).qrText);
        assertEquals(type, rows.get().get(0).qrType);
    }

    /** Save writes a JPEG of the text in QR_Scanner and posts "Image Saved."; Share sends a JPEG of it. */
    static void assertSavesAndShares(Activity screen, String text) throws Exception {
        // Storage access is granted up front for the Save click below.
        shadowOf(screen.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "QR_Scanner");
        // listFiles gives null while the folder does not exist yet. Otherwise, files left by an
        // earlier call are deleted so that exactly one file is expected after Save.
        File[] old = dir.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        screen.findViewById(R.id.ll_save).performClick();
        // 600 ms of real and looper time in 50 ms steps, so the save and its notification can
        // finish.
        TestSupport.idle(600);
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertEquals(true, saved[0].getName().endsWith(".jpg"));
        assertEquals(text, TestSupport.decode(BitmapFactory.decodeFile(saved[0].getPath())));
        // The notification with id 1 is the one Save posts.
        Notification notification = shadowOf(screen.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Image Saved.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        screen.findViewById(R.id.ll_share).performClick();
        // The chooser is started during the click itself, so no idling is needed before reading
        // it.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI, which the resolver opens below so the shared JPEG can be decoded back to
        // the text.
        assertEquals("content", stream.getScheme());
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            assertEquals(text, TestSupport.decode(BitmapFactory.decodeStream(in)));
        }
    }
}
