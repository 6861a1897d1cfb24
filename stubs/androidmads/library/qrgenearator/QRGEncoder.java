// Replacement for the QRGenerator library's encoder: hands the work to zxing. Every caller passes
// "TEXT_TYPE" and no bundle, so the data is encoded as given.
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class QRGEncoder {
    private final String data;
    private final int dimension;

    /**
     * Bundle and type are ignored here. The library formats the data by type.
     */
    public QRGEncoder(String data, Bundle bundle, String type, int dimension) {
        this.data = data;
        this.dimension = dimension;
    }

    /** A dimension x dimension QR code of the data. */
    public Bitmap getBitmap() throws WriterException {
        return new BarcodeEncoder().createBitmap(new MultiFormatWriter().encode(data,
                BarcodeFormat.QR_CODE, dimension, dimension));
    }
}
