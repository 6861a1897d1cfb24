/*
 * Drives the Barcode tab of MainActivity by typing a text, picking a type in the spinner and
 * clicking Generate. It then checks the started BarcodeCreateResultActivity, the bitmap left in
 * Temp, the history row, and the Save and Share actions through the helpers in QrCreatorTest. It
 * also checks that refused texts start nothing and leave an error on the text field.
 */
package com.briravik.qrbarcodescannerandcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.briravik.qrbarcodescannerandcreator.custom.Temp;
import com.briravik.qrbarcodescannerandcreator.dashboard.BarcodeCreateResultActivity;
import com.briravik.qrbarcodescannerandcreator.dashboard.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The Barcode tab through the result screen's Save and Share, and the texts it refuses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeCreatorTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void aBarcodeReachesTheResultAndIsSavedAndShared() throws Exception {
        MainActivity main = TestSupport.tab(R.id.nav_barcode);
        // Each pair is a type as spelled in R.array.barcode_types and a text that type accepts;
        // the pair's index also gives the expected history count.
        String[][] cases = {{"EAN_13", "5901234123457"}, {"CODE_39", "HELLO-1"}};
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            Intent intent = generate(main, c[0], c[1]);
            assertEquals(BarcodeCreateResultActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(c[1], intent.getStringExtra("barcode_text"));
            // zxing decodes the generated bitmap, so this proves the pixels encode the text, not
            // just that an image exists.
            assertEquals(c[1], TestSupport.decode(Temp.barcodeResultBitmap));
            BarcodeCreateResultActivity result =
                    Robolectric.buildActivity(BarcodeCreateResultActivity.class, intent).setup().get();
            assertEquals(c[0], ((TextView) result.findViewById(R.id.tv_qr_type)).getText().toString());
            // One more row per case, because rows persist across loop turns and are cleared only
            // by reset before each test: two rows after the CODE_39 case.
            QrCreatorTest.assertHistory(i + 1, c[1], "BARCODE");
            QrCreatorTest.assertSavesAndShares(result, c[1]);
        }
    }

    @Test
    public void aRefusedTextGetsItsErrorAndOpensNothing() throws Exception {
        MainActivity main = TestSupport.tab(R.id.nav_barcode);
        // Letters are refused for EAN_13; only the presence of an error is checked, not its
        // wording.
        assertNull(generate(main, "EAN_13", "abc"));
        assertNotNull(((EditText) main.findViewById(R.id.edt_barcode_text)).getError());
        // A lone space counts as empty, so it gets the Required error rather than the format
        // error.
        assertNull(generate(main, "EAN_13", " "));
        assertEquals("Required", ((EditText) main.findViewById(R.id.edt_barcode_text)).getError());
    }

    /** Types the text, picks the type and clicks Generate; the screen it started, or null. */
    private static Intent generate(MainActivity main, String type, String text) {
        ((EditText) main.findViewById(R.id.edt_barcode_text)).setText(text);
        ((Spinner) main.findViewById(R.id.sp_barcode_type)).setSelection(
                Arrays.asList(main.getResources().getStringArray(R.array.barcode_types)).indexOf(type));
        main.findViewById(R.id.btn_generate).performClick();
        // Runs the work the click posted to the main looper before the started activity is read;
        // getNextStartedActivity gives null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }
}
