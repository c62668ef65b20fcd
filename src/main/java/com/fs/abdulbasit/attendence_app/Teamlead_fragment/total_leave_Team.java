/*
 * Fetches leave totals for the staff under the signed-in team lead and lists them, opening a
 * detail screen for a tapped row. onCreateView copies the lead's email from DashboardTeamLead into
 * the static EmailOFUSer, wires search and click listeners, then starts AsyncFetch. AsyncFetch
 * shows a blocking progress dialog and POSTs the email as a URL-encoded form. Its onPostExecute
 * dismisses the dialog, parses the reply as a JSON array and binds the adapter. Any reply that is
 * not a JSON array, including the error strings doInBackground returns, ends in an empty list and
 * a toast.
 */
package com.fs.abdulbasit.attendence_app.Teamlead_fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.fs.abdulbasit.attendence_app.Dashboard_Teamlead.DashboardTeamLead;
import com.fs.abdulbasit.attendence_app.Detail_of_Total_leave;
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

public class total_leave_Team extends Fragment {

    View myView;
    /**
     * Static and reassigned on every onCreateView, so it refers to the list of the most recently
     * created view.
     */
    public static ListView TotalLISTOFLEAVES;
    private ArrayList<ListOFLeave> ListOf_Leave;
    /**
     * Read by doInBackground on the background thread, so it must be set before AsyncFetch starts,
     * which onCreateView does.
     */
    public static String EmailOFUSer;
    public SearchView Search1;
    /**
     * Null until onPostExecute; filtering matches the typed text against each row's toString(),
     * the leaves value.
     */
    ArrayAdapter<ListOFLeave> adapter;
    public static String itemPosition, item_USER_ID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.activity_user_profile, container, false);
        TotalLISTOFLEAVES = myView.findViewById(R.id.simpleListView);
        Search1 = myView.findViewById(R.id.inputSearch);
        // Copied from DashboardTeamLead's static field when the view is created; a later change
        // there is not seen until the view is recreated.
        EmailOFUSer = DashboardTeamLead.email;


        Search1.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // the adapter only exists once the download has finished
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });


        new AsyncFetch().execute();

        TotalLISTOFLEAVES.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is resolved through the adapter, so a filtered list yields the row
                // shown, not the entry at that index of ListOf_Leave.
                ListOFLeave listOFLeave = (ListOFLeave) TotalLISTOFLEAVES.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), Detail_of_Total_leave.class);
                Toast.makeText(getActivity(), listOFLeave.getUserid(), Toast.LENGTH_LONG).show();
                intent.putExtra("userid", listOFLeave.getUserid());
                // Both values are passed as strings, exactly as read from the JSON.
                intent.putExtra("leaves", listOFLeave.getLeaves());
                startActivity(intent);
            }
        });
        return myView;
    }

    private class AsyncFetch extends AsyncTask<String, String, String> {
        /**
         * Created with the task in onCreateView, so it is bound to the activity current at that
         * moment; onPreExecute shows it, onPostExecute dismisses it first, and
         * setCancelable(false) keeps the user from closing it in between.
         */
        ProgressDialog pdLoading = new ProgressDialog(getActivity());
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
                url = new URL(constant.TotalUSErLEAVESTAFF);
                JSONObject params1 = new JSONObject();
                params1.put("email", EmailOFUSer);
                Log.e("params", params1.toString());
                conn = (HttpURLConnection) url.openConnection();
                // 15000 ms, so connect and read each give up after 15 seconds, and the timeout
                // ends in the exception branch.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is a form string, not JSON: getPostDataString turns the one-key object
                // into email=value.
                writer.write(getPostDataString(params1));
                writer.flush();
                writer.close();
                os.close();
                // getResponseCode sends the request if it has not gone yet and blocks until the
                // status line arrives.
                int response_code = conn.getResponseCode();
                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {
                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuffer result = new StringBuffer("");
                    // only the first line of the response is used
                    String line = reader.readLine();
                    if (line != null) {
                        result.append(line);
                    }
                    reader.close();
                    // A JSON reply spread over several lines therefore reaches onPostExecute
                    // truncated and takes the toast path.
                    return result.toString();
                } else {
                    // Any status other than 200 comes back as text such as "false : 500", which
                    // onPostExecute cannot parse as an array, so the user sees the no-leave toast.
                    return "false : " + response_code;
                }
            } catch (Exception e) {
                // Network and timeout failures also come back as plain text, starting with
                // "Exception: ", and end in the same toast.
                return "Exception: " + e.getMessage();
            }
        }


        @Override
        protected void onPostExecute(String result) {
            //this method will be running on UI thread

            pdLoading.dismiss();
            try {
                ListOf_Leave = new ArrayList<ListOFLeave>();
                // The reply must be a top-level JSON array of objects, each with "leaves" and
                // "user_id"; a missing key throws JSONException and keeps the rows already added.
                JSONArray jArray = new JSONArray(result);

                // Extract data from json and store into ArrayList as class objects
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    ListOFLeave listOFLeave = new ListOFLeave();
                    listOFLeave.leaves = json_data.getString("leaves");
                    listOFLeave.userid = json_data.getString("user_id");
                    Log.d(listOFLeave.toString(), "IP1: ");
                    ListOf_Leave.add(listOFLeave);
                }

            } catch (final JSONException e) {
                Toast.makeText(getActivity(), "You Don't Have Any Leave", Toast.LENGTH_LONG).show();
            }

            // Runs whether or not parsing succeeded, so after a failure the list is bound to an
            // empty or partial ListOf_Leave.
            adapter = new ArrayAdapter<ListOFLeave>(getActivity(), android.R.layout.simple_list_item_1, ListOf_Leave);
            TotalLISTOFLEAVES.setAdapter(adapter);

        }

        /**
         * Builds a form-encoded string from the object's top-level keys in the JSONObject's
         * iteration order. Keys and values are URL-encoded as UTF-8 and the pairs are joined with
         * '&'; for example {"email": "a b"} becomes email=a+b. An empty object gives an empty
         * string.
         */
        public String getPostDataString(JSONObject params) throws Exception {

            StringBuilder result = new StringBuilder();
            boolean first = true;

            Iterator<String> itr = params.keys();

            while (itr.hasNext()) {

                String key = itr.next();
                Object value = params.get(key);

                // The flag puts '&' before every pair except the first, so no separator leads or
                // trails.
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
    }


    /**
     * One row of the reply; toString() makes the leaves value both the list text and the search
     * key, while userid is only carried to the detail screen.
     */
    class ListOFLeave {
        public String leaves;
        public String userid;

        public String toString() {

            return this.leaves;

        }


        public String getLeaves() {
            return leaves;
        }

        public void setLeaves(String leaves) {
            this.leaves = leaves;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

    }
}
