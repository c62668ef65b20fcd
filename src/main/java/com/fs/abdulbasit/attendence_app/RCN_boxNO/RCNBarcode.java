/*
 * Builds a list of barcode strings for the details passed in from RCN, then forwards everything to
 * ViewData. Text in br is added with the add button, tapping a row removes it, and totalbr shows
 * the count after each change. The list, the adapter and the views are static. The adapter writes
 * straight through to mNameList, so the list handed to ViewData is the one on screen.
 */
package com.fs.abdulbasit.attendence_app.RCN_boxNO;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.abdulbasit.attendence_app.Barcode.ScanActivity;
import com.fs.abdulbasit.attendence_app.R;

import java.util.ArrayList;

public class RCNBarcode extends AppCompatActivity {
    public static EditText br;
    public TextView ViewDate;
    public static TextView totalbr;
    public static String valueoflist;
    public static String GETUSER, GETCLIENT, GETBRANCHES, CUSTOMEREMAIL, Contactperson, GETDATE, sharedVariable;
    public static Button addlist;
    /**
     * Raw list of Strings; ArrayAdapter.add and remove change it directly because the adapter was
     * created around this same list.
     */
    public static ArrayList mNameList = new ArrayList();
    public static ListView mainListView;
    public static ArrayAdapter mArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcn_barcode);
        br = findViewById(R.id.br);
        addlist = findViewById(R.id.addlist);
        totalbr = findViewById(R.id.totalbr);
        GETUSER = getIntent().getStringExtra("userid");
        GETCLIENT = getIntent().getStringExtra("client");
        GETBRANCHES = getIntent().getStringExtra("branch");
        CUSTOMEREMAIL = getIntent().getStringExtra("customeremail");
        Contactperson = getIntent().getStringExtra("contactperson");
        GETDATE = getIntent().getStringExtra("date");
        ViewDate = findViewById(R.id.View_data);
        ViewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNameList.size() == 0) {
                    Toast.makeText(RCNBarcode.this, "Please select the barcode", Toast.LENGTH_LONG).show();

                } else {
                    Intent intent = new Intent(RCNBarcode.this, ViewData.class);
                    intent.putExtra("userid", GETUSER);
                    intent.putExtra("client", GETCLIENT);
                    intent.putExtra("branch", GETBRANCHES);
                    intent.putExtra("customeremail", CUSTOMEREMAIL);
                    intent.putExtra("contactperson", Contactperson);
                    intent.putExtra("date", GETDATE);
                    // The count goes as text, so three rows give "3"; ViewData sends it as
                    // barcodesize next to the list itself.
                    intent.putExtra("barcode", String.valueOf(mNameList.size()));
                    intent.putExtra("list", mNameList);
                    startActivity(intent);
                }
            }
        });
        ImageView barcode_read = findViewById(R.id.barcode_read);
        barcode_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RCNBarcode.this, ScanActivity.class);
                startActivity(intent);
            }
        });
        mainListView = findViewById(R.id.main_listview);
        mArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, mNameList);
        mainListView.setAdapter(mArrayAdapter);
        addlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!br.getText().toString().equals("")) {
                    // Empty text is ignored, but the field is still cleared and the count
                    // refreshed; a repeated barcode is added as another row.
                    mArrayAdapter.add(br.getText().toString());
                }
                br.setText("");
                totalbr.setText(String.valueOf(mNameList.size()));
            }
        });
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedFromList = (String) mArrayAdapter.getItem(position);
                // With duplicates, remove takes out the first equal string rather than necessarily
                // the tapped row, which leaves the same contents.
                mArrayAdapter.remove(selectedFromList);
                mArrayAdapter.notifyDataSetChanged();
                totalbr.setText(String.valueOf(mNameList.size()));
            }
        });
        Log.d(sharedVariable, "sharedVariableRCN: ");
        // mNameList is static and outlives the activity. Clearing it on a fresh start keeps
        // barcodes from an earlier run out of this one; a screen recreated on rotation keeps them.
        if (savedInstanceState == null) {
            mNameList.clear();
        }
    }
}
