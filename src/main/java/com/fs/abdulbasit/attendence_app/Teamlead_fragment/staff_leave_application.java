/*
 * Lists the staff of the team lead's location whose leave applications can be opened, and opens
 * one member's applications on tap. onCreateView inflates the shared list layout, starts
 * DownloadData1, and wires the search and click listeners. The download fills wagesProfile off the
 * UI thread, and onPostExecute wraps that list in the adapter both listeners depend on. Until that
 * adapter is set, search text is ignored and the list is empty. The tapped row's email travels
 * onward through the static val and through the arguments Bundle of the next fragment.
 */
package com.fs.abdulbasit.attendence_app.Teamlead_fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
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
import com.fs.abdulbasit.attendence_app.user_staff_leave_application;
import com.fs.abdulbasit.attendence_app.utils.constant;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class staff_leave_application extends Fragment {

    View myView;

    public ListView simpleList;
    public SearchView Search;
    /**
     * Static, so the last tapped email stays readable from other classes after this fragment is
     * gone; each tap overwrites it.
     */
    public static String val;
    /**
     * Replaced with a fresh list at the start of each download; rows are appended in the order the
     * server returns them.
     */
    private ArrayList<WagesUSer> wagesProfile;
    /**
     * Null until onPostExecute runs; its filter matches the typed text against each row's
     * toString(), which is the slack_username.
     */
    ArrayAdapter<WagesUSer> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.activity_user_profile, container, false);
        simpleList = myView.findViewById(R.id.simpleListView);
        Search = myView.findViewById(R.id.inputSearch);
        // The task starts before the listeners are attached, but onPostExecute cannot run on the
        // UI thread until onCreateView returns, so neither listener misses the result.
        new DownloadData1().execute();

        Search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens as the text changes.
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
                // The item is read through the adapter, so with a filter applied the position maps
                // to the visible row, not to the entry at that index of wagesProfile.
                WagesUSer wagesUSer = (WagesUSer) simpleList.getItemAtPosition(position);
                FragmentManager fragmentManager = getFragmentManager();
                Bundle bundle = new Bundle();
                val = wagesUSer.getEmail_ID();
                Toast.makeText(getActivity(), val, Toast.LENGTH_LONG).show();
                bundle.putString("email", String.valueOf(wagesUSer.getEmail_ID()));
                user_staff_leave_application Frag = new user_staff_leave_application();
                Frag.setArguments(bundle);
                // replace swaps the fragment in content_frame, and addToBackStack(null) lets the
                // back button return to this list.
                fragmentManager.beginTransaction().replace(R.id.content_frame, Frag).addToBackStack(null).commit();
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
                // TEAMLOCATION is appended to the base address as-is, with no encoding, so its
                // value must already be valid inside a URL.
                URL url1 = new URL(constant.ListOFUSerStaffLeave + DashboardTeamLead.TEAMLOCATION);
                Log.d(url1.toString(), "IP: ");
                HttpURLConnection con1 = (HttpURLConnection) url1.openConnection();
                con1.connect();
                String jsondata1 = IOUtils.toString(con1.getInputStream());
                System.out.println("" + jsondata1);
                JSONObject job1 = new JSONObject(jsondata1);
                // The body must be a JSON object whose "result" array holds one object per staff
                // member; getString throws if slack_username, email or user_id is missing, and
                // rows parsed before that stay in wagesProfile.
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
                // Any failure here, whether network, HTTP status or JSON, ends in this one
                // message. A toast has to be posted to the UI thread.
                // No toast once the fragment has been left while the download ran.
                final Activity activity = getActivity();
                if (activity == null) {
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "You Dont have a staff", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void pdLoading) {
            // Runs on the UI thread after doInBackground, even when it failed, so unless the
            // activity is gone the adapter is built from whatever rows were parsed, possibly none.
            super.onPostExecute(pdLoading);
            // A fragment that has been left while the download ran binds nothing.
            if (getActivity() == null) {
                return;
            }

            // simple_list_item_1 shows each row's toString(), that is the slack_username.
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
         * The ArrayAdapter uses this text both for the row label and for search filtering.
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
