package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.AppCompatActivity;

import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.custom.Temp;

/**
 * Screen that turns an e-mail address into a "mailto:" QR bitmap and hands it to
 * QrCreateResultActivity; PhoneActivity reuses it with its own layout, field, prefix and type.
 */
public class EmailActivity extends AppCompatActivity {
    /**
     * Fields rather than constants, so PhoneActivity's instance initializer can replace them
     * before onCreate reads them.
     */
    int layout = R.layout.activity_email;
    int field = R.id.edt_email;
    String prefix = "mailto:";
    String type = "EMAIL";
    EditText value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        value = findViewById(field);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_generate).setOnClickListener(v -> onClickGenerateQr());
    }

    void onClickGenerateQr() {
        String inputValue = value.getText().toString().trim();
        if (inputValue.length() == 0) {
            value.setError("Required");
            return;
        }
        inputValue = prefix + inputValue;
        // The QR side is three quarters of the shorter screen edge, as in TextActivity.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        try {
            // Example: a 1080 by 1920 screen gives a side of 1080 * 3 / 4 = 810.
            Temp.scanResultBitmap = new QRGEncoder(inputValue, null, "TEXT_TYPE",
                    Math.min(point.x, point.y) * 3 / 4).getBitmap();
            Temp.scanResultQRType = type;
            startActivity(new Intent(this, QrCreateResultActivity.class).putExtra("result_text", inputValue));
        } catch (Exception e) {
            Log.v("GenerateQRCode", e.toString());
        }
    }
}
