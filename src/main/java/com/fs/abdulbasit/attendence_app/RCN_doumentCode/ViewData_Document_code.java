/*
 * Shows the session details passed from the barcode screen and, when save is tapped, posts them
 * with the barcode list to the server. onCreate copies each extra into a static field and into its
 * text view. The save button starts AsyncFetch, which builds a JSONObject from those static
 * fields, turns it into a form-encoded body through getPostDataString and sends it as a POST.
 * onPostExecute closes the progress dialog and shows a toast chosen from the reply text.
 */
package com.fs.abdulbasit.attendence_app.RCN_doumentCode;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.abdulbasit.attendence_app.R;
import com.fs.abdulbasit.attendence_app.utils.constant;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewData_Document_code extends AppCompatActivity {
    public static TextView clientname;
    public static TextView useremail;
    public static TextView customeremail;
    public static TextView branch;
    public static String GETUSER;
    public static String GETCLIENT;
    public static String GETBRANCHES;
    public static String GETCUSTOMEREMAIL;
    public static String GETCONTACTPERSON;
    public static String GETDATE;
    public static TextView bbr;
    public static String GETBARCODE;
    public static TextView contactperson;
    public static TextView date;
    /**
     * Filled from the "list" extra and sent as "brlist".
     */
    public static ArrayList<String> myList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_document_rcn);
        GETUSER = getIntent().getStringExtra("userid");
        GETCLIENT = getIntent().getStringExtra("client");
        GETBRANCHES = getIntent().getStringExtra("branch");
        GETCUSTOMEREMAIL = getIntent().getStringExtra("customeremail");
        GETCONTACTPERSON = getIntent().getStringExtra("contactperson");
        GETDATE = getIntent().getStringExtra("date");
        GETBARCODE = getIntent().getStringExtra("barcode");
        myList = getIntent().getStringArrayListExtra("list");

        useremail = findViewById(R.id.user_email);
        useremail.setText(GETUSER);
        customeremail = findViewById(R.id.Contact_person_email);
        customeremail.setText(GETCUSTOMEREMAIL);
        clientname = findViewById(R.id.Client_name);
        clientname.setText(GETCLIENT);
        branch = findViewById(R.id.Branch_name);
        branch.setText(GETBRANCHES);
        contactperson = findViewById(R.id.contact_PERSON);
        contactperson.setText(GETCONTACTPERSON);
        bbr = findViewById(R.id.barcodesofscans);
        bbr.setText(GETBARCODE);
        date = findViewById(R.id.date);
        date.setText(GETDATE);


        Button savedata;
        savedata = findViewById(R.id.save);

        savedata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncFetch().execute();
            }
        });


    }




    /**
     * Walks the keys in the JSONObject's own order, URL-encodes each key and each value's toString
     * as UTF-8 and joins them as key=value pairs with "&". For example name "a b" and client "x&y"
     * give "name=a+b&client=x%26y", with the pair order following the key order.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        // Keeps a "&" from being written before the first pair.
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }



    private class AsyncFetch extends AsyncTask<String, String, String> {

        /**
         * Created with the activity as context when the task is built and shown in onPreExecute.
         */
        ProgressDialog pdLoading = new ProgressDialog(ViewData_Document_code.this);
        HttpURLConnection conn;
        URL url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread
            pdLoading.setMessage("\tLoading...");
            pdLoading.setCancelable(false);
            pdLoading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                url = new URL(constant.fetch_rcn_doc_data);

                // set post data
                JSONObject postDataParams = new JSONObject();
                // With the Android JSONObject, putting a null value removes the key, so an extra
                // that never arrived, such as a branch never selected, is left out of the body.
                postDataParams.put("name",GETUSER);
                postDataParams.put("client" , GETCLIENT);
                postDataParams.put("branch", GETBRANCHES);
                postDataParams.put("customeremail", GETCUSTOMEREMAIL);
                postDataParams.put("contactperson", GETCONTACTPERSON);
                postDataParams.put("barcodesize", GETBARCODE);
                postDataParams.put("date", GETDATE);
                postDataParams.put("brlist" , myList);

                Log.e("params",postDataParams.toString());
                conn = (HttpURLConnection) url.openConnection();
                // Connecting and reading each give up after 15 seconds, and the failure becomes an
                // "Exception: " result.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is written as form-encoded text, not as JSON.
                writer.write(getPostDataString(postDataParams));
                writer.flush();
                writer.close();
                os.close();

                int response_code = conn.getResponseCode();
                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {


                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuffer stringBuffer = new StringBuffer("");
                    String line = "";
                    // Only the first line of the response is kept
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                        break;
                    }

                    reader.close();

                    // Pass data to onPostExecute method
                    return stringBuffer.toString();

                } else {
                    // A non-200 status is turned into text, for example status 500 gives "false :
                    // 500".
                    return "false : " + response_code;
                }

            } catch (Exception e) {
                // Every failure is returned as text, so onPostExecute always gets a non-null
                // result to show.
                return "Exception: " + e.getMessage();
            }

        }

        @Override
        protected void onPostExecute(String result) {

            //this method will be running on UI thread

            pdLoading.dismiss();
            try {

                // The toast appears only when the result does not parse as a JSON array. The
                // "false : " and "Exception: " strings built above show as not sent.
                JSONArray jArray = new JSONArray(result);

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);
                }
            } catch (JSONException e) {

                // For example "false : 404" shows "Email Not Sent: false : 404", while any other
                // reply that is not an array, such as a plain text line, shows "Email Has Been
                // Sent".
                Toast.makeText(ViewData_Document_code.this, result.startsWith("false : ") || result.startsWith("Exception: ")
                        ? "Email Not Sent: " + result : "Email Has Been Sent", Toast.LENGTH_LONG).show();

            }

        }
    }
}
