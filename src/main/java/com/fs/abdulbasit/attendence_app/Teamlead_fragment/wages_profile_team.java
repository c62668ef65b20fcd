/*
 * Lists the staff of the team lead's location from the ListOFUSer endpoint and opens MainActivity
 * for a tapped member's email. onCreateView starts DownloadData1 and wires the search and click
 * listeners. The download builds wagesProfile off the UI thread, and onPostExecute wraps it in the
 * adapter those listeners rely on. Before that, search text is ignored and the list is empty.
 * Parsing and the row type match the staff leave listing, but the base address and the failure
 * message differ.
 */
package com.fs.abdulbasit.attendence_app.Teamlead_fragment;

import android.app.Activity;
import android.app.Fragment;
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
import com.fs.abdulbasit.attendence_app.R;
import com.fs.abdulbasit.attendence_app.image_capture_attendence.MainActivity;
import com.fs.abdulbasit.attendence_app.utils.constant;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class wages_profile_team extends Fragment {
    View myView;

    public ListView simpleList;
    public SearchView Search;
    public static String val;
    /**
     * Replaced at the start of each download; rows keep the order the server returns them in.
     */
    private ArrayList<WagesUSer> wagesProfile;
    /**
     * Null until onPostExecute; its filter compares the typed text with each row's toString(), the
     * slack_username.
     */
    ArrayAdapter<WagesUSer> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.activity_user_profile, container, false);
        simpleList = myView.findViewById(R.id.simpleListView);
        Search = myView.findViewById(R.id.inputSearch);
        // onPostExecute cannot run before onCreateView returns on the UI thread, so starting the
        // task before the listeners are attached loses nothing.
        new DownloadData1().execute();
        Search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit handling to the SearchView; filtering happens as
                // the text changes.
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
        simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Resolved through the adapter, so with a filter active this is the visible row
                // rather than the entry at that index of wagesProfile.
                WagesUSer wagesUSer = (WagesUSer) simpleList.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                Toast.makeText(getActivity(), wagesUSer.getEmail_ID(), Toast.LENGTH_LONG).show();
                // MainActivity receives the email under the "email" extra; the toast only echoes
                // it.
                intent.putExtra("email", wagesUSer.getEmail_ID());
                startActivity(intent);
            }
        });

        return myView;

    }

    private class DownloadData1 extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                wagesProfile = new ArrayList<WagesUSer>();
                // TEAMLOCATION is appended to the base address unencoded, so its value must
                // already be valid inside a URL.
                URL url1 = new URL(constant.ListOFUSer + DashboardTeamLead.TEAMLOCATION);
                Log.d(url1.toString(), "IP: ");
                HttpURLConnection con1 = (HttpURLConnection) url1.openConnection();
                con1.connect();
                String jsondata1 = IOUtils.toString(con1.getInputStream());
                System.out.println("" + jsondata1);
                JSONObject job1 = new JSONObject(jsondata1);
                // getJSONArray throws when "result" is missing or is not an array. A later
                // getString throws on a missing field, and the rows already added stay in
                // wagesProfile.
                JSONArray jarray1 = job1.getJSONArray("result");
                for (int i = 0; i < jarray1.length(); i++) {
                    JSONObject object1 = jarray1.getJSONObject(i);
                    WagesUSer wagesUSer = new WagesUSer();
                    wagesUSer.slack_username = object1.getString("slack_username");
                    wagesUSer.email_ID = object1.getString("email");
                    wagesUSer.USER_ID = object1.getString("user_id");
                    Log.d(url1.toString(), "IP1: ");
                    wagesProfile.add(wagesUSer);
                }
                Log.d("TAG", "" + jsondata1);
                Log.d("TAG", "size: " + wagesProfile.size());

            } catch (Exception e) {
                // Every failure shows this message, including a missing "result" key. An empty
                // "result" array throws nothing, so it shows no message and an empty list.
                // No toast once the fragment has been left while the download ran.
                final Activity activity = getActivity();
                if (activity == null) {
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "All Staff Mark Attendance", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void pdLoading) {
            // Runs on the UI thread after doInBackground finishes, whether or not it succeeded, so
            // a failed download still binds whatever rows were parsed.
            super.onPostExecute(pdLoading);
            // A fragment that has been left while the download ran binds nothing.
            if (getActivity() == null) {
                return;
            }

            // simple_list_item_1 shows each row's toString().
            adapter = new ArrayAdapter<WagesUSer>(getActivity(), android.R.layout.simple_list_item_1, wagesProfile);
            simpleList.setAdapter(adapter);
        }
    }

    //JSON MODAL CLASS
    static class WagesUSer {
        public String slack_username;

        public String email_ID;
        public String USER_ID;

        /**
         * The ArrayAdapter uses this text both for the row label and for filtering.
         */
        public String toString() {

            return this.slack_username;
        }

        public String getSlack_username() {
            return slack_username;
        }

        public void setSlack_username(String slack_username) {
            this.slack_username = slack_username;
        }

        public String getEmail_ID() {
            return email_ID;
        }

        public void setEmail_ID(String email_ID) {
            this.email_ID = email_ID;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }


    }

}
