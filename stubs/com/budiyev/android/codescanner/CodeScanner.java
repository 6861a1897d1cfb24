// Stand-in for the code-scanner library, which drives the camera (a device). The camera's frame is
// the image file named by the system property "codescanner.frame"; startPreview decodes it with
// zxing and hands the Result to the callback. No file or no code in it: no callback.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class CodeScanner {
    private DecodeCallback decodeCallback;

    public CodeScanner(Context context, CodeScannerView view) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        String path = System.getProperty("codescanner.frame");
        Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        if (frame == null || decodeCallback == null) {
            return;
        }
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            // The callback runs on the caller's thread, unlike the library, which calls it off the
            // main thread.
            decodeCallback.onDecoded(new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)));
        } catch (NotFoundException e) {
            // nothing readable in the frame
        }
    }

    /** Nothing is held: the frame file is read anew on each preview. */
    public void releaseResources() {
    }
}
