package com.fs.abdulbasit.attendence_app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.abdulbasit.attendence_app.RCN_boxNO.RCNBarcode;

/**
 * Asks a barcode scanner app for a code, puts it into RCNBarcode's br field and finishes. When
 * the scanner comes back without a code, br stays as it was.
 */
public class ScanActivity extends AppCompatActivity {
    static final int SCAN_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), SCAN_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getStringExtra("SCAN_RESULT") != null) {
            barcodeField().setText(data.getStringExtra("SCAN_RESULT"));
        }
        finish();
    }

    /**
     * The br field of the screen that opened this one.
     */
    protected EditText barcodeField() {
        return RCNBarcode.br;
    }
}
