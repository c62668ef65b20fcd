/*
 * Form screen where the user picks a client and a branch and enters customer details before going
 * on to the barcode screen. Client names and ids are downloaded from the server when the screen
 * opens and bound to the client spinner. Choosing a client writes its id into ClientID and starts
 * a second download, which reads that id to fetch the client's branches and binds them to the
 * branch spinner. The chosen names, the entered texts and today's date are then sent in the intent
 * that opens the barcode screen. Static fields hold the current selection for other classes.
 */
package com.fs.abdulbasit.attendence_app.RCN_doumentCode;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.abdulbasit.attendence_app.R;
import com.fs.abdulbasit.attendence_app.utils.SharedPreference;
import com.fs.abdulbasit.attendence_app.utils.constant;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RCN_Document_Code extends AppCompatActivity {

    /**
     * Holds the selected client's id as text; DownloadData1 builds its URL from this view, so it
     * must be set before that task starts.
     */
    public static TextView ClientID;
    public Spinner clients;
    public Spinner branches;
    public static TextView customeremail;
    public static TextView ContactPerson;
    public static String GETUSER;
    Activity context=this;
    private SharedPreference sharedPreference;
    /**
     * Replaced with a new list on each DownloadData run, then bound in its onPostExecute.
     */
    private ArrayList<Client> clientList;
    public static TextView date;
    public static String clientspiner;
    public static String branchspiner;
    public static String SharedId;
    private String text;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcn);
        GETUSER = getIntent().getStringExtra("userid");
        Log.d(GETUSER, "CLientEmail: ");
        clients = findViewById(R.id.Clients);
        branches = findViewById(R.id.Branches);
        customeremail = findViewById(R.id.Customer_name);
        ContactPerson = findViewById(R.id.Contact_person);
        date = findViewById(R.id.Date);
        Button button = findViewById(R.id.ScanBarcode);
        ClientID = findViewById(R.id.ClientID);

        // Two-digit day and month and a four-digit year, joined by dashes; this text is passed on
        // as the "date" extra.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        date.setText(dateFormatter.format(new Date()));

        ImageView imageView;
        imageView = findViewById(R.id.barcode_read);




        clients.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
               // Items are Client because DownloadData built the adapter from them.
               Client client = (Client) clients.getItemAtPosition(position);
                // Concatenating with "" turns the id into text.
                ClientID.setText(client.getClient_id()+"");
                Toast.makeText(RCN_Document_Code.this,ClientID.getText(), Toast.LENGTH_LONG).show();
                SharedId = ClientID.getText().toString();
                // toString of a Client gives its client_name, so the name, not the id, is what
                // moves on as "client".
                clientspiner = clients.getSelectedItem().toString();
                // Load the branches of the selected client
                new  DownloadData1().execute();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });




        branches.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


                // Holds clientbranch_name through Branch.toString. It stays null until a
                // branch is selected.
                branchspiner = branches.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email field is checked; an empty contact person is allowed, and client
                // and branch are sent as last selected.
                if (customeremail.getText().toString().equals("")) {
                    Toast.makeText(RCN_Document_Code.this, "Please Enter the Customer Email", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(RCN_Document_Code.this, RCN_Document_Barcode.class);
                    intent.putExtra("userid", GETUSER);
                    intent.putExtra("client", clientspiner);
                    intent.putExtra("branch", branchspiner);
                    intent.putExtra("customeremail", customeremail.getText().toString());
                    intent.putExtra("contactperson", ContactPerson.getText().toString());
                    intent.putExtra("date", date.getText().toString());
                    startActivity(intent);
                }
            }
        });

        // Started after the listeners are attached, so the selection made when the client adapter
        // is set reaches the listener and loads branches.
        new DownloadData().execute();

    }
    /**
     * Only the name is kept; toString supplies both the spinner text and the value stored in
     * branchspiner.
     */
    class Branch {

        private String clientbranch_name;


        @Override
        public String toString() {
            return clientbranch_name;
        }


    }

    /**
     * toString gives the name shown in the spinner, while the id is kept apart for the branch
     * query.
     */
    class Client {

        private String client_name;
        private String client_id;


        @Override
        public String toString() {
            return client_name;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

    }

    private class  DownloadData1 extends AsyncTask<Void,Void,Void> {
        // Each download fills and binds its own list, so a later client's download cannot change
        // the list that an earlier one binds.
        private ArrayList<Branch> branchList;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                branchList = new ArrayList<>();
                // The client id is appended as plain text to the end of the base URL, for example
                // id "7" is added as the last characters.
                URL url = new URL(constant.fetch_clients_branches + ClientID.getText().toString());


                Log.d(url.toString(),"IP: ");
               HttpURLConnection urlConnection = (HttpURLConnection)
                        url.openConnection();

                urlConnection.connect();
                // The whole reply is read as one string and is expected to be an object holding a
                // "result" array.
                String res = IOUtils.toString(urlConnection.getInputStream());
                System.out.println(""+res);

                JSONObject jsonObject = new JSONObject(res);
                JSONArray jsonArray = jsonObject.getJSONArray("result");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    Branch branch = new Branch();
                    // getString throws when the key is missing; the loop then stops and the list
                    // keeps only the branches read before it.
                    branch.clientbranch_name = jsonObject1.getString("clientbranch_name");

                    Log.d(branch.toString(),"IP1: ");

                    branchList.add(branch);

                }
                Log.d("TAG",""+res);

                Log.d("TAG", "size: "+branchList.size());
            }catch (Exception e){
                e.printStackTrace();
            }




            return  null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            ArrayAdapter<Branch> arrayAdapter= new ArrayAdapter<Branch>(getApplicationContext(),
                    android.R.layout.simple_spinner_dropdown_item,branchList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            // The first branch is selected once the adapter is set. A client without branches
            // selects none, so the previous client's branch is dropped here.
            branchspiner = null;
            branches.setAdapter(arrayAdapter);
        }
    }

    private class DownloadData extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // A fresh list per run, so a repeated download does not add clients twice.
                clientList = new ArrayList<>();
                URL url = new URL(constant.fetch_clients);
                HttpURLConnection urlConnection = (HttpURLConnection)
                        url.openConnection();
                urlConnection.connect();
                String res = IOUtils.toString(urlConnection.getInputStream());
                System.out.println(""+res);

                JSONObject jsonObject = new JSONObject(res);
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    Client client = new Client();

                    client.client_name = jsonObject1.getString("client_name");

                    // The id comes from the "id" key, not a "client_id" key.
                    client.client_id = jsonObject1.getString("id");


                    clientList.add(client);
                }

                Log.d("TAG",""+res);
                Log.d("TAG", "size: "+clientList.size());
            }catch (Exception e){
                // As with the branches, a failure leaves the list empty or partly filled, and that
                // is what the spinner shows.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The same custom layout is used for the closed spinner and for its drop-down rows.
            ArrayAdapter<Client> arrayAdapter= new ArrayAdapter<Client>(getApplicationContext(),
                    R.layout.spinneritem,clientList);
            arrayAdapter.setDropDownViewResource(R.layout.spinneritem);
            clients.setAdapter(arrayAdapter);
        }


    }

}
