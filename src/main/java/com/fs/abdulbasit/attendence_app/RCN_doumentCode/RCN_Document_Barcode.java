/*
 * Gathers barcode strings into a list on screen and hands that list, together with the session
 * details read from the starting intent, to the summary screen. Entries can be typed into the text
 * field and added with the button, and tapping an entry removes it. Tapping the image opens the
 * scanner screen. The list and most widgets are held in static fields, so other classes can reach
 * the same list. The list's size is shown in the counter view and sent on as the barcode count.
 */
package com.fs.abdulbasit.attendence_app.RCN_doumentCode;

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

import com.fs.abdulbasit.attendence_app.Barcode.ScanActivity_Document;
import com.fs.abdulbasit.attendence_app.R;

import java.util.ArrayList;

public class RCN_Document_Barcode extends AppCompatActivity {
    /**
     * Backing store of mArrayAdapter: add and remove through the adapter change this list
     * directly, so its size always matches the rows shown.
     */
    public static ArrayList mNameList = new ArrayList();
    public static EditText br;
    public static ListView mainListView;
    public static ArrayAdapter mArrayAdapter;
    public static String GETUSER;
    public static String GETCLIENT;
    public static String GETBRANCHES;
    public static String GETDATE;
    public static Button addlist;
    public static TextView totalbr;
    public static String CUSTOMEREMAIL;
    public static String Contactperson;
    public static String sharedVariable;
    public TextView ViewDate;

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
                // The summary screen opens only when at least one entry has been added.
                if (mNameList.size() == 0) {
                    Toast.makeText(RCN_Document_Barcode.this, "Please select the barcode", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(RCN_Document_Barcode.this, ViewData_Document_code.class);
                    intent.putExtra("userid", GETUSER);
                    intent.putExtra("client", GETCLIENT);
                    intent.putExtra("branch", GETBRANCHES);
                    intent.putExtra("customeremail", CUSTOMEREMAIL);
                    intent.putExtra("contactperson", Contactperson);
                    intent.putExtra("date", GETDATE);
                    // The count is sent as text, for example three entries give "3".
                    intent.putExtra("barcode", String.valueOf(mNameList.size()));
                    // The list object itself goes as an extra; the summary screen reads it back as
                    // a string list.
                    intent.putExtra("list" , mNameList);
                    startActivity(intent);
                }
            }
        });

        ImageView imageView;
        imageView = findViewById(R.id.barcode_read);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bb = new Intent(RCN_Document_Barcode.this, ScanActivity_Document.class);
                startActivity(bb);
            }
        });
        mainListView = findViewById(R.id.main_listview);
        mArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, mNameList);
        mainListView.setAdapter(mArrayAdapter);
        addlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is skipped, but the field is still cleared and the counter
                // refreshed. Equal strings may be added more than once.
                if (!br.getText().toString().equals("")) {
                    mArrayAdapter.add(br.getText().toString());
                }
                br.setText("");
                totalbr.setText(String.valueOf(mNameList.size()));
            }
        });
        mainListView .setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng)
            {
                // Tapping an entry removes it from the list
                String selectedFromList =(String) (mArrayAdapter.getItem(myItemInt));
                // remove drops the first equal entry. With two copies of the same barcode, tapping
                // the second still removes one copy and the count falls by one, for example from 2
                // to 1.
                mArrayAdapter.remove(selectedFromList);
                mArrayAdapter .notifyDataSetChanged();
                totalbr.setText(String.valueOf(mNameList.size()));
            }
        });
        Log.d(sharedVariable, "sharedVariableRCN: ");
        // Clearing here, at the end of onCreate, makes every fresh start begin with an empty
        // list. Without it, the static list would still hold entries from an earlier visit. An
        // instance recreated on rotation keeps the entries.
        if (savedInstanceState == null) {
            mNameList.clear();
        }
    }
}
