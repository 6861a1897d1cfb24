/*
 * Runs a camera barcode scanner and turns each decoded result into a regenerated image plus a
 * result screen. On view creation it checks the camera permission and builds the scanner only once
 * it is granted, either at once or in the permission callback. Each decode is handled on the UI
 * thread: it re-encodes the scanned text in the format it was read in, puts the format name and
 * bitmap in Temp's static fields, and starts ScanResultActivity with the text. onResume and
 * onPause start and release the camera, but only after a scanner exists.
 */
package com.briravik.qrbarcodescannerandcreator.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.custom.Temp;
import com.briravik.qrbarcodescannerandcreator.dashboard.ScanResultActivity;

public class ScanFragment extends Fragment {
    /**
     * Stays null until initView runs, which happens only with camera permission; the lifecycle
     * methods check for null for that reason.
     */
    private CodeScanner mCodeScanner;

    public ScanFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        int rc = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        // With permission already granted the scanner is built at once; otherwise the request
        // below uses code 101, and onRequestPermissionsResult matches on that same code.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            initView(view);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
        }
    }

    /**
     * Creates the scanner on the layout's CodeScannerView, installs the decode handler and a
     * tap-to-restart listener; callers must pass the fragment's own inflated view.
     */
    private void initView(View view) {
        CodeScannerView scannerView = view.findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(getActivity(), scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                // Toast, startActivity and the Temp writes are posted to the UI thread, so they do
                // not depend on the thread the scanner's callback runs on.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("FORMAT",""+result.getBarcodeFormat().name());
                        String format = result.getBarcodeFormat().name();
                        Toast.makeText(getActivity(), result.getText(), Toast.LENGTH_SHORT).show();
                        MultiFormatWriter multiFormatWriter=new MultiFormatWriter();
                        try
                        {
                            BitMatrix bitMatrix;
                            // Maps the decoded format's name back to the same BarcodeFormat; for
                            // example an EAN_13 scan is re-encoded as a 500 by 200 EAN_13 image,
                            // while QR_CODE and any name not listed fall to the default and give a
                            // 500 by 500 QR image.
                            switch (format) {
                                case "AZTEC":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.AZTEC, 500, 200);
                                    Temp.scanResultType = "AZTEC";
                                    break;
                                case "EAN_13":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.EAN_13, 500, 200);
                                    Temp.scanResultType = "EAN_13";
                                    break;
                                case "EAN_8":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.EAN_8, 500, 200);
                                    Temp.scanResultType = "EAN_8";
                                    break;
                                case "CODABAR":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.CODABAR, 500, 200);
                                    Temp.scanResultType = "CODABAR";
                                    break;
                                case "CODE_39":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.CODE_39, 500, 200);
                                    Temp.scanResultType = "CODE_39";
                                    break;
                                case "CODE_93":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.CODE_93, 500, 200);
                                    Temp.scanResultType = "CODE_93";
                                    break;
                                case "CODE_128":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.CODE_128, 500, 200);
                                    Temp.scanResultType = "CODE_128";
                                    break;
                                case "DATA_MATRIX":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.DATA_MATRIX, 500, 200);
                                    Temp.scanResultType = "DATA_MATRIX";
                                    break;
                                case "ITF":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.ITF, 500, 200);
                                    Temp.scanResultType = "ITF";
                                    break;
                                case "MAXICODE":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.MAXICODE, 500, 200);
                                    Temp.scanResultType = "MAXICODE";
                                    break;
                                case "PDF_417":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.PDF_417, 500, 200);
                                    Temp.scanResultType = "PDF_417";
                                    break;
                                case "RSS_14":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.RSS_14, 500, 200);
                                    Temp.scanResultType = "RSS_14";
                                    break;
                                case "RSS_EXPANDED":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.RSS_EXPANDED, 500, 200);
                                    Temp.scanResultType = "RSS_EXPANDED";
                                    break;
                                case "UPC_A":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.UPC_A, 500, 200);
                                    Temp.scanResultType = "UPC_A";
                                    break;
                                case "UPC_E":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.UPC_E, 500, 200);
                                    Temp.scanResultType = "UPC_E";
                                    break;
                                case "UPC_EAN_EXTENSION":
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.UPC_EAN_EXTENSION, 500, 200);
                                    Temp.scanResultType = "UPC_EAN_EXTENSION";
                                    break;
                                default:
                                    bitMatrix = multiFormatWriter.encode(result.getText(), BarcodeFormat.QR_CODE, 500, 500);
                                    Temp.scanResultType = "QR_CODE";
                                    break;
                            }
                            // The bitmap goes into the static Temp.scanResultBitmap, while the
                            // intent carries only the text under "scan_text".
                            BarcodeEncoder barcodeEncoder=new BarcodeEncoder();
                            Bitmap bm = barcodeEncoder.createBitmap(bitMatrix);

                            Temp.scanResultBitmap = bm;

                            Intent intent = new Intent(getActivity(), ScanResultActivity.class);
                            intent.putExtra("scan_text", result.getText());
                            getActivity().startActivity(intent);

                        }
                        catch (WriterException | IllegalArgumentException e)
                        {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Image not created.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // Tapping the scanner view restarts the camera preview, for instance after a decode.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCodeScanner.startPreview();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {

                // An empty grantResults array, which a cancelled request produces, counts as a
                // denial; getView() is checked because the view may already be gone by the time
                // the result arrives.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (getView() != null) {
                        initView(getView());
                    }
                } else {
                    // On denial no scanner is built, so onResume and onPause do nothing until the
                    // fragment is recreated with permission.
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setMessage("Allow Permission!!!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the camera each time the fragment resumes, undoing the release done in onPause.
        if (mCodeScanner != null) {
            mCodeScanner.startPreview();
        }
    }

    @Override
    public void onPause() {
        if (mCodeScanner != null) {
            // Releases the camera before super.onPause so it is freed while the fragment is
            // leaving the foreground.
            mCodeScanner.releaseResources();
        }
        super.onPause();
    }
}
