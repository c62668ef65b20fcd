package com.fs.abdulbasit.attendence_app.Barcode;

import android.widget.EditText;

import com.fs.abdulbasit.attendence_app.RCN_doumentCode.RCN_Document_Barcode;

/**
 * The scanner for the document flow: the code goes into RCN_Document_Barcode's br field.
 */
public class ScanActivity_Document extends ScanActivity {

    @Override
    protected EditText barcodeField() {
        return RCN_Document_Barcode.br;
    }
}
