package com.briravik.qrbarcodescannerandcreator.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.custom.Temp;
import com.briravik.qrbarcodescannerandcreator.dashboard.BarcodeCreateResultActivity;

/**
 * Barcode tab: draws the text in the chosen type and hands it to the result screen through Temp.
 */
public class BarcodeFragment extends Fragment {
    EditText barcodeText;
    Spinner barcodeType;

    public BarcodeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode, container, false);
        barcodeText = view.findViewById(R.id.edt_barcode_text);
        barcodeType = view.findViewById(R.id.sp_barcode_type);
        view.findViewById(R.id.btn_generate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGenerate();
            }
        });
        return view;
    }

    private void onClickGenerate() {
        // Leading and trailing spaces are dropped, so input made only of spaces counts as empty.
        String text = barcodeText.getText().toString().trim();
        if (text.length() == 0) {
            barcodeText.setError("Required");
            return;
        }
        // The spinner entries are BarcodeFormat names, the ones the result screen's switch knows.
        String type = barcodeType.getSelectedItem().toString();
        // Temp is written only after encoding succeeds, so a failure leaves the last result
        // unchanged.
        try {
            // Drawn 500 wide by 200 high, as ScanFragment draws the linear formats.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(text, BarcodeFormat.valueOf(type), 500, 200);
            // The bitmap travels through Temp; only the text goes in the intent.
            Temp.barcodeResultBitmap = new BarcodeEncoder().createBitmap(bitMatrix);
            Temp.barcodeType = type;
            Intent intent = new Intent(getActivity(), BarcodeCreateResultActivity.class);
            intent.putExtra("barcode_text", text);
            getActivity().startActivity(intent);
        } catch (WriterException | IllegalArgumentException e) {
            // A text the type refuses, e.g. letters for EAN_13, gets the writer's reason.
            barcodeText.setError(e.getMessage());
        }
    }
}
