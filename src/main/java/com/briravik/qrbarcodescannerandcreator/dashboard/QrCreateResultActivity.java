/*
 * Shows the bitmap and type that the creating screen left in Temp, then stores a history row on
 * the disk executor. Save and share both write that bitmap as a JPEG through writeJpeg and expose
 * the file through a FileProvider content URI. Save needs both storage permissions; it writes at
 * quality 100 into QR_Scanner on external storage, asks the media scanner to index the file and
 * posts a notification that opens it. Share writes one cache file, overwritten on each share, and
 * offers it through a chooser. Temp.scanResultBitmap must be set before this screen starts.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.custom.Temp;
import com.briravik.qrbarcodescannerandcreator.database.AppDatabase;
import com.briravik.qrbarcodescannerandcreator.database.AppExecutors;
import com.briravik.qrbarcodescannerandcreator.model.History;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Shows a created QR code and its type, records it in history as "QR", and saves or shares it
 * the way BarcodeCreateResultActivity does.
 */
public class QrCreateResultActivity extends AppCompatActivity {
    /**
     * onRequestPermissionsResult compares against this code to pick out this screen's own request.
     */
    static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_create_result);
        ((ImageView) findViewById(R.id.iv_scan_qr)).setImageBitmap(Temp.scanResultBitmap);
        ((TextView) findViewById(R.id.tv_qr_type)).setText(Temp.scanResultQRType);
        // Back just finishes the screen, returning to the form that launched it.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.ll_save).setOnClickListener(v -> onClickSave());
        findViewById(R.id.ll_share).setOnClickListener(v -> onClickShare());

        // The pattern begins with a space, so the stored string does too; "h:mm a" gives a 12-hour
        // clock with an AM/PM marker.
        String date = new SimpleDateFormat(" d-MMM-yyyy, h:mm a").format(Calendar.getInstance().getTime());
        // The text comes from the "result_text" extra and is null if the caller set none. The
        // row's type is the fixed "QR", even though the screen shows Temp.scanResultQRType.
        final History history = new History(getIntent().getStringExtra("result_text"), "QR", date);
        // Room inserts must run off the main thread.
        AppExecutors.getInstance().diskIO().execute(() ->
                AppDatabase.getInstance(getApplicationContext()).historyDao().insertHistory(history));
    }

    /**
     * If both permissions are already granted the image is saved at once; otherwise both are
     * requested and the answer arrives in onRequestPermissionsResult.
     */
    void onClickSave() {
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of any other request are ignored.
        if (requestCode != PERMISSION_REQUEST_CODE) return;
        // grantResults follows the requested order, so index 0 is WRITE_EXTERNAL_STORAGE. An empty
        // array, which Android returns when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        } else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /** Writes Temp.scanResultBitmap as a JPEG into dir; null when the write fails. */
    File writeJpeg(File dir, String name, int quality) {
        // The result of mkdirs is not checked, but a missing directory makes the stream throw, and
        // the method then returns null.
        dir.mkdirs();
        File file = new File(dir, name);
        // try-with-resources closes the stream before the file is returned, and also when an error
        // occurs.
        try (OutputStream out = new FileOutputStream(file)) {
            Temp.scanResultBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file;
        } catch (IOException e) {
            Log.d("QrCreateResult", "write error", e);
            return null;
        }
    }

    /**
     * The authority must match the app's declared FileProvider; getUriForFile throws for a file
     * outside that provider's configured paths.
     */
    Uri contentUri(File file) {
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
    }

    /** JPEG in QR_Scanner, media scan, then the "Image Saved." notification that opens it. */
    void saveImage() {
        // The name carries a timestamp to the second, so two saves within the same second write
        // the same file.
        File file = writeJpeg(new File(Environment.getExternalStorageDirectory(), "QR_Scanner"),
                "img" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg", 100);
        if (file == null) {
            Toast.makeText(this, "Image not saved.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The broadcast asks the media scanner to add the file, so gallery apps list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channel = "myNotificationChannel";
        // Notification channels exist from API 26 on; creating one with an existing id again does
        // not add a duplicate.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channel, "QR Channel", NotificationManager.IMPORTANCE_HIGH));
        }
        // The content URI and the read grant let the viewer open the file without any storage
        // permission of its own.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(contentUri(file), "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The fixed id 1 means each save replaces the previous notification rather than adding
        // another.
        manager.notify(1, new NotificationCompat.Builder(this, channel)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Image Saved.")
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setLargeIcon(Temp.scanResultBitmap)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(PendingIntent.getActivity(this, 0, view, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }

    void onClickShare() {
        // The fixed name means each share overwrites the last file, at quality 80; a failed write
        // ends the share silently.
        File file = writeJpeg(new File(getExternalCacheDir(), "qr_barcode_scanner"), "temp_qr.jpg", 80);
        if (file == null) return;
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, contentUri(file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share QR Code"));
    }
}
