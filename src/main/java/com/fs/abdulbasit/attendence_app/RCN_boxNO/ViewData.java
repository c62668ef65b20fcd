/*
 * Shows the details and barcode count collected in RCN and RCNBarcode and, on Save, posts them to
 * the server as a form. onCreate copies the intent extras into static fields and text views.
 * AsyncFetch reads those fields on its background thread, encodes them with getPostDataString and
 * reports the outcome in a toast once the reply arrives. Each Save press starts a new upload, and
 * while it runs the progress dialog cannot be dismissed by the user.
 */
package com.fs.abdulbasit.attendence_app.RCN_boxNO;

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
import java.io.InputStream;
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

public class ViewData extends AppCompatActivity {
    public static String GETUSER, GETCLIENT, GETBRANCHES, GETCUSTOMEREMAIL, GETCONTACTPERSON, GETDATE, GETBARCODE;
    public static TextView useremail, clientname, branch, bbr, contactperson, customeremail, date;
    public static ArrayList<String> myList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_detail_rcn);
        GETUSER = getIntent().getStringExtra("userid");
        GETCLIENT = getIntent().getStringExtra("client");
        GETBRANCHES = getIntent().getStringExtra("branch");
        GETCUSTOMEREMAIL = getIntent().getStringExtra("customeremail");
        GETCONTACTPERSON = getIntent().getStringExtra("contactperson");
        GETDATE = getIntent().getStringExtra("date");
        GETBARCODE = getIntent().getStringExtra("barcode");
        // getStringArrayListExtra gives null when the "list" extra is absent.
        myList = getIntent().getStringArrayListExtra("list");

        useremail = findViewById(R.id.user_email);
        useremail.setText(GETUSER);
        customeremail = findViewById(R.id.Contact_person_email);
        customeremail.setText(GETCUSTOMEREMAIL);
        clientname = findViewById(R.id.Client_name);
        clientname.setText(GETCLIENT);
        branch = findViewById(R.id.Branch_name);
        branch.setText(GETBRANCHES);
        bbr = findViewById(R.id.barcodesofscans);
        // GETBARCODE is the count text from RCNBarcode, not a barcode value.
        bbr.setText(GETBARCODE);
        contactperson = findViewById(R.id.contact_PERSON);
        contactperson.setText(GETCONTACTPERSON);
        date = findViewById(R.id.date);
        date.setText(GETDATE);
        Button save;
        save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncFetch().execute();
            }
        });
    }


    /**
     * Encodes every key and value of params as application/x-www-form-urlencoded UTF-8 pairs
     * joined by "&", in the order keys() returns them. Values go through toString, so the barcode
     * list arrives as its text form. Example: client "A&B" and barcodesize "2" give
     * client=A%26B&barcodesize=2. Spaces become "+", and empty params give an empty string.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The separator goes before every pair but the first, so there is no leading or
            // trailing "&".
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
        ProgressDialog pdLoading = new ProgressDialog(ViewData.this);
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
                url = new URL(constant.fetch_rcn_data);
                JSONObject jsonParam = new JSONObject();
                // JSONObject.put with a null value removes the key, so a field missing from the
                // intent, such as a branch never picked or a null list, is left out of the form
                // instead of being sent empty.
                jsonParam.put("name", GETUSER);
                jsonParam.put("client", GETCLIENT);
                jsonParam.put("branch", GETBRANCHES);
                jsonParam.put("customeremail", GETCUSTOMEREMAIL);
                jsonParam.put("contactperson", GETCONTACTPERSON);
                jsonParam.put("barcodesize", GETBARCODE);
                jsonParam.put("date", GETDATE);
                jsonParam.put("brlist", myList);
                Log.e("params", jsonParam.toString());
                // Open connection for sending data
                conn = (HttpURLConnection) url.openConnection();
                // 15 seconds each for connecting and for waiting on data; a timeout lands in the
                // catch and comes back as an "Exception: " result.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is the form-encoded text, not JSON; the JSON object only gathers the
                // fields.
                writer.write(getPostDataString(jsonParam));

                writer.flush();
                writer.close();
                os.close();

                // Any status other than 200 becomes "false : " followed by the code, for example
                // "false : 500".
                int response_code = conn.getResponseCode();
                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {
                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuffer result = new StringBuffer("");
                    // Only the first line of the reply is kept; an empty body gives an empty
                    // string.
                    String line = reader.readLine();

                    // Pass data to onPostExecute method
                    if (line != null) {
                        result.append(line);
                    }
                    reader.close();
                    return result.toString();

                } else {

                    return "false : " + response_code;
                }

            } catch (Exception e) {
                // Errors come back as text instead of being thrown, so onPostExecute always gets a
                // non-null string, even "Exception: null" when there is no message.
                return "Exception: " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first so the dialog closes whatever the reply.
            pdLoading.dismiss();

            try {
                // Only a result that fails to parse as a JSON array shows the toast. A parsed
                // array shows nothing. The failure texts from doInBackground show as not sent.
                JSONArray list = new JSONArray(result);

                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonData = list.getJSONObject(i);

                }
            } catch (JSONException e) {
                // Any reply that is not a JSON array and lacks both failure prefixes counts as
                // sent, for example an empty reply or plain "ok".
                Toast.makeText(ViewData.this, result.startsWith("false : ") || result.startsWith("Exception: ")
                        ? "Email Not Sent: " + result : "Email Has Been Sent", Toast.LENGTH_LONG).show();
            }


        }
    }


}
