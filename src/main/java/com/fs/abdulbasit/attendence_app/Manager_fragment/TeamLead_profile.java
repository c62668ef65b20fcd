/*
 * Shows team leads fetched from the server URL in constant.List_OF_TEAMLEAD as a searchable list
 * and opens MainActivity for the one picked. onCreateView inflates the list layout, starts
 * DownloadData1, and then attaches a search listener and a click listener. DownloadData1 reads the
 * JSON on a worker thread and builds one TeamLeads record per entry of the "result" array into the
 * teamleads field. Back on the main thread it wraps that list in the adapter field. Searching and
 * clicking both go through that adapter, so neither does anything until the download has ended.
 */
package com.fs.abdulbasit.attendence_app.Manager_fragment;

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

import com.fs.abdulbasit.attendence_app.R;
import com.fs.abdulbasit.attendence_app.image_capture_attendence.MainActivity;
import com.fs.abdulbasit.attendence_app.utils.constant;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TeamLead_profile extends Fragment {
    View myView;
    /**
     * Null until onPostExecute creates it, which is why the search listener checks it first.
     */
    ArrayAdapter<TeamLeads> adapter;
    public SearchView Search1;
    public static String val;
    public ListView team_list;
    /**
     * Written on the worker thread, then read by onPostExecute once the download ends.
     */
    private ArrayList<TeamLeads> teamleads;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.activity_user_profile, container, false);
        team_list = myView.findViewById(R.id.simpleListView);
        // Starting the task before the listeners are set loses nothing. onPostExecute is queued on
        // the main thread, which stays busy in this method until it returns.
        new DownloadData1().execute();

        Search1 = myView.findViewById(R.id.inputSearch);
        Search1.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
              return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // the adapter only exists once the download has finished
                if (adapter != null) {
                    // ArrayAdapter matches the query against each item's toString, so typing
                    // searches the Slack usernames; the list refreshes once the filter finishes.
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        team_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // The item comes from the adapter, so while a filter is active the position names
                // the row on screen, not the entry's place in the download.
                TeamLeads fullObject = (TeamLeads) team_list.getItemAtPosition(position);
                Intent i = new Intent(getActivity(),MainActivity.class);
                Toast.makeText(getActivity(),fullObject.getUSER_ID_TEAM(),Toast.LENGTH_LONG).show();
                // MainActivity receives the lead's email, not the Slack name, under the key
                // "email".
                i.putExtra("email",fullObject.getUSER_ID_TEAM());
                startActivity(i);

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
        protected Void doInBackground(Void... unused) {

            try {

                // A fresh list is made for each run, before anything that can throw, so
                // onPostExecute never binds null.
                teamleads = new ArrayList<TeamLeads>();
                URL url = new URL(constant.List_OF_TEAMLEAD);

                Log.d(url.toString() , "IP: ");

                HttpURLConnection con = (HttpURLConnection) url
                        .openConnection();
                con.connect();
                String data = IOUtils.toString(con.getInputStream());
                System.out.println("" + data);

                JSONObject jobj = new JSONObject(data);

                // If the body is not a JSON object or has no "result" array, a JSONException sends
                // control to the catch and the list stays empty.
                JSONArray jsonArray = jobj.getJSONArray("result");


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    TeamLeads teamlead = new TeamLeads();
                    teamlead.setSlack_username(jsonObject.getString("slack_username"));
                    // getString throws when a key is missing, which ends the loop. If the third
                    // entry lacks "email", the first two leads are kept and listed, and the
                    // failure toast appears.
                    teamlead.setUSER_ID_TEAM(jsonObject.getString("email"));


                    Log.d(teamlead.toString(), "IP1: ");
                    teamleads.add(teamlead);

                }
                Log.d("TAG", data + "");
                Log.d("TAG", "size: " + teamleads.size());


            } catch (final Exception e) {
                // Toasts have to be posted to the main thread. This message is shown for every
                // kind of failure.
                // No toast once the fragment has been left while the download ran.
                final Activity activity = getActivity();
                if (activity == null) {
                    // Only the toast is skipped; onPostExecute still runs and checks the activity
                    // itself.
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(activity, "All Team Leads Mark Attendance", Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A fragment that has been left while the download ran binds nothing.
            if (getActivity() == null) {
                return;
            }
            // simple_list_item_1 shows each item's toString, the Slack username. The list is bound
            // after a failure too, holding whatever was parsed, possibly nothing.
            adapter = new ArrayAdapter<TeamLeads>(getActivity(),
                    android.R.layout.simple_list_item_1, teamleads);
            team_list.setAdapter(adapter);
        }
    }

    /**
     * One lead: the Slack name, shown and searched, and the email handed on when its row is
     * clicked.
     */
    class TeamLeads  {
        public String slack_username;
        public String USER_ID_TEAM;


        public String toString() {
            return slack_username;
        }

        public String getSlack_username() {
            return slack_username;
        }

        public void setSlack_username(String slack_username) {
            this.slack_username = slack_username;
        }

        public String getUSER_ID_TEAM() {
            return USER_ID_TEAM;
        }

        public void setUSER_ID_TEAM(String USER_ID_TEAM) {
            this.USER_ID_TEAM = USER_ID_TEAM;
        }


}
}
