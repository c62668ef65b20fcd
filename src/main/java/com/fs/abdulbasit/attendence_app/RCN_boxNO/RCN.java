/*
 * Collects client, branch, customer email, contact person and today's date, and hands them to
 * RCNBarcode. onCreate fills the date, wires the two spinners and the button, and starts
 * DownloadData to load the clients. Picking a client copies its id into ClientID and starts
 * DownloadData1, which loads that client's branches into the second spinner. This includes the
 * automatic first selection when the client list is bound. The chosen client and branch names live
 * in static fields that the button reads when it builds the intent.
 */
package com.fs.abdulbasit.attendence_app.RCN_boxNO;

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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RCN extends AppCompatActivity {
    public static Spinner branches, clients;
    public static String SharedId, clientspiner, branchspiner;
    private ArrayList<Client> clientList;
    private SharedPreference sharedPreference;
    Activity context = this;
    private String text;
    public static String GETUSER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcn);
        // The user id comes from the launching screen and is passed on unchanged to RCNBarcode.
        GETUSER = getIntent().getStringExtra("userid");
        Log.d(GETUSER, "CLientEmail: ");
        clients = findViewById(R.id.Clients);
        branches = findViewById(R.id.Branches);
        customeremail = findViewById(R.id.Customer_name);
        ContactPerson = findViewById(R.id.Contact_person);
        date = findViewById(R.id.Date);
        Button arrange = findViewById(R.id.ScanBarcode);
        ClientID = findViewById(R.id.ClientID);
        // The date field is prefilled with the current day as dd-MM-yyyy text, and that text is
        // what RCNBarcode receives.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        date.setText(dateFormat.format(new Date()));
        ImageView barcode_read = findViewById(R.id.barcode_read);
        clients.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is a Client because the spinner is bound to an ArrayAdapter<Client>;
                // the spinner shows its name through toString, while the id goes into ClientID.
                Client client = (Client) clients.getItemAtPosition(i);
                ClientID.setText("" + client.getClient_id());
                Toast.makeText(RCN.this, ClientID.getText(), Toast.LENGTH_LONG).show();
                SharedId = ClientID.getText().toString();
                // clientspiner holds the displayed client name, which RCNBarcode receives as
                // "client"; the id stays only in ClientID and SharedId.
                clientspiner = clients.getSelectedItem().toString();
                // One branch download per selection; it reads the id back from ClientID, so
                // ClientID has to be set before this call.
                new DownloadData1().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        branches.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Holds the branch name through Branch.toString; DownloadData1 resets it to null
                // each time a client's branches are rebound.
                branchspiner = branches.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        arrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the customer email field is required; client and branch are sent as they
                // stand and may be null if no selection has reached them.
                if (customeremail.getText().toString().equals("")) {
                    Toast.makeText(RCN.this, "Please Enter the Customer Email", Toast.LENGTH_LONG).show();
                } else {
                    // RCNBarcode receives six extras, and these keys must match its getStringExtra
                    // calls.
                    Intent intent = new Intent(RCN.this, RCNBarcode.class);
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

        // Only the clients are fetched here; branches follow from the first client selection.
        new DownloadData().execute();
    }

    /**
     * Static views shared by the listeners and by DownloadData1, which reads ClientID to build its
     * URL.
     */
    public static TextView date;
    public static TextView customeremail;
    public static TextView ContactPerson;
    public static TextView ClientID;

    /**
     * toString() returns clientbranch_name, which the branch spinner shows and which becomes
     * branchspiner.
     */
    class Branch {
        private String clientbranch_name;

        public Branch() {

        }

        @Override
        public String toString() {
            return this.clientbranch_name;
        }

    }


    /**
     * Fetches the branches of the client whose id is in ClientID and binds them to the branches
     * spinner.
     */
    private class DownloadData1 extends AsyncTask<Void, Void, Void> {
        // Each download fills and binds its own list, so a later client's download cannot change
        // the list that an earlier one binds.
        private ArrayList<Branch> branchList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                branchList = new ArrayList<Branch>();

                // The client id is appended as plain text to the base URL, without URL encoding;
                // id 7 gives the base string followed by "7".
                URL myurl = new URL(constant.fetch_clients_branches + ClientID.getText().toString());
                Log.d(myurl.toString(), "IP: ");
                HttpURLConnection con = (HttpURLConnection) myurl
                        .openConnection();
                con.connect();
                InputStream stream = con.getInputStream();
                String data1 = IOUtils.toString(stream);

                System.out.println("" + data1);
                JSONObject parentobject = new JSONObject(data1);
                JSONArray pareantarray = parentobject
                        .getJSONArray("result");


                // Each entry needs "clientbranch_name"; getString throws on a missing key, and the
                // catch below keeps only the branches read before it.
                for (int i = 0; i < pareantarray.length(); i++) {

                    JSONObject finalobject = pareantarray.
                            getJSONObject(i);

                    Branch branch = new Branch();
                    branch.clientbranch_name = finalobject.getString(
                            "clientbranch_name");
                    Log.d(branch.toString(), "IP1: ");
                    branchList.add(branch);

                }

                Log.d("TAG", "" + data1);
                Log.d("TAG", "size: " + branchList.size());


            } catch (Exception e) {
                // Failures are only logged; onPostExecute still binds branchList with the rows
                // parsed before the error, possibly none.
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Showing data into spinner
            ArrayAdapter<Branch> adapter = new ArrayAdapter<Branch>(getApplicationContext(),
                    R.layout.spinneritem, branchList);
            // Replacing the adapter resets the branch selection, which fires the branch listener
            // again for the first item. A client without branches fires nothing, so the previous
            // client's branch is dropped here.
            adapter.setDropDownViewResource(R.layout.spinneritem);
            branchspiner = null;
            branches.setAdapter(adapter);


        }
    }

    /**
     * Spinner item for a client: the name is shown through toString, and the id feeds the branch
     * lookup.
     */
    class Client {
        private String client_name;
        private String client_id;

        public Client() {

        }

        @Override
        public String toString() {
            return this.client_name;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }
    }

    private class DownloadData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Created before the request, so the list bound in onPostExecute is never null,
                // only empty or partial when the request fails.
                clientList = new ArrayList<Client>();

                URL myurl = new URL(constant.fetch_clients);
                HttpURLConnection con = (HttpURLConnection) myurl
                        .openConnection();
                con.connect();
                InputStream stream = con.getInputStream();
                String data1 = IOUtils.toString(stream);

                System.out.println("" + data1);
                JSONObject parentobject = new JSONObject(data1);
                JSONArray pareantarray = parentobject
                        .getJSONArray("result");


                // Each entry needs "client_name" and "id"; the id is read with getString, so a
                // numeric id 12 arrives as the text "12".
                for (int i = 0; i < pareantarray.length(); i++) {

                    JSONObject finalobject = pareantarray.
                            getJSONObject(i);

                    Client client = new Client();
                    client.client_name = finalobject.getString(
                            "client_name");
                    client.client_id = finalobject.getString(
                            "id");
                    clientList.add(client);

                }

                Log.d("TAG", "" + data1);
                Log.d("TAG", "size: " + clientList.size());


            } catch (Exception e) {
                // As with branches, a failure is only logged and whatever was parsed is still
                // bound.
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Showing data into spinner
            ArrayAdapter<Client> adapter = new ArrayAdapter<Client>(getApplicationContext(),
                    R.layout.spinneritem, clientList);
            adapter.setDropDownViewResource(R.layout.spinneritem);
            // Binding a non-empty list selects its first client, which fires the client listener
            // and so the first branch download; an empty list starts none.
            clients.setAdapter(adapter);


        }
    }
}
