/*
 * Shows a searchable list of team leads read from the server URL in
 * constant.List_OF_LEAVE_TEAMLEAD and opens Detail_leave_Teamlead for the one tapped. onCreateView
 * inflates the shared list layout, starts DownloadData1, and then attaches the click and search
 * listeners. The task downloads JSON off the main thread and builds one TeamLeadTotalLeave per
 * item of its "result" array into TeamLeadTotalLeaves. In onPostExecute it puts that list behind
 * the adapter field, which both listeners use. Until then the list is empty and typing in the
 * search box has no effect.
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

import com.fs.abdulbasit.attendence_app.Detail_leave_Teamlead;
import com.fs.abdulbasit.attendence_app.R;
import com.fs.abdulbasit.attendence_app.utils.constant;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Team_Leaves extends Fragment {

    View myView;
    /**
     * Created only in onPostExecute, so it stays null while the download runs.
     */
    ArrayAdapter<TeamLeadTotalLeave> adapter;
    public SearchView Search1;
    public static String val;
    public ListView Team_leave_list;
    private ArrayList<TeamLeadTotalLeave> TeamLeadTotalLeaves;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.activity_user_profile, container, false);
        Team_leave_list = myView.findViewById(R.id.simpleListView);
        // Starting the task before the listeners are attached cannot lose results. onPostExecute
        // is posted to the main thread and runs only after this method returns.
        new DownloadData1().execute();
        Team_leave_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // The item is read through the adapter, so while a filter is active the position
                // refers to the filtered rows as displayed.
                TeamLeadTotalLeave fullObject = (TeamLeadTotalLeave) Team_leave_list.getItemAtPosition(position);
                Intent i = new Intent(getActivity(),Detail_leave_Teamlead.class);
                Toast.makeText(getActivity(),fullObject.getUserid(),Toast.LENGTH_SHORT).show();
                // Detail_leave_Teamlead gets the record's user_id under the key "userid"; the
                // toast just before shows the same value.
                i.putExtra("userid",fullObject.getUserid());
                startActivity(i);

            }
        });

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
                    // Filtering compares the query with each item's toString, the Slack username,
                    // and updates the list asynchronously.
                    adapter.getFilter().filter(newText);
                }
                return false;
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

                // Reassigned at the start of every run, before any call that can throw, so the
                // field is never null by the time onPostExecute binds it.
                TeamLeadTotalLeaves = new ArrayList<TeamLeadTotalLeave>();
                URL url = new URL(constant.List_OF_LEAVE_TEAMLEAD);

                Log.d(url.toString() , "IP: ");

                HttpURLConnection con = (HttpURLConnection) url
                        .openConnection();
                con.connect();
                String data = IOUtils.toString(con.getInputStream());
                System.out.println("" + data);

                JSONObject jobj = new JSONObject(data);

                // A missing "result" key, or a body that is not a JSON object, throws here. The
                // catch then shows its toast and the list stays empty.
                JSONArray jsonArray = jobj.getJSONArray("result");


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    TeamLeadTotalLeave teamLeadTotalLeave = new TeamLeadTotalLeave();
                    teamLeadTotalLeave.setSlack_username(jsonObject.getString("slack_username"));
                    // A missing "slack_username" or "user_id" throws and stops the loop partway,
                    // but records added before it are still displayed. For example, with five
                    // entries where the fourth lacks "user_id", three rows appear along with the
                    // toast.
                    teamLeadTotalLeave.setUserid(jsonObject.getString("user_id"));

                    Log.d(teamLeadTotalLeave.toString(), "IP1: ");
                    TeamLeadTotalLeaves.add(teamLeadTotalLeave);

                }
                Log.d("TAG", data + "");
                Log.d("TAG", "size: " + TeamLeadTotalLeaves.size());


            } catch (final Exception e) {
                // Any exception shows this toast, posted to the main thread because Toast needs
                // it.
                // No toast once the fragment has been left while the download ran.
                final Activity activity = getActivity();
                if (activity == null) {
                    // This exits before the toast only; onPostExecute is still invoked and repeats
                    // the check.
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(activity, "You Don't Have Any leave application", Toast.LENGTH_LONG)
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
            // Binds after a failure as well, showing the entries parsed so far, if any. Each row's
            // text comes from toString.
            adapter = new ArrayAdapter<TeamLeadTotalLeave>(getActivity(),
                    android.R.layout.simple_list_item_1, TeamLeadTotalLeaves);
            Team_leave_list.setAdapter(adapter);
        }
    }

    /**
     * A list entry: the Slack name for display and search, and the user id passed on when its row
     * is clicked.
     */
    class TeamLeadTotalLeave  {
        public String slack_username;
        public String Userid;

        /**
         * Serves as both the adapter's row text and its search key.
         */
        public String toString() {
            return slack_username;
        }

        public String getSlack_username() {
            return slack_username;
        }

        public void setSlack_username(String slack_username) {
            this.slack_username = slack_username;
        }

        public String getUserid() {
            return Userid;
        }

        public void setUserid(String userid) {
            Userid = userid;
        }
    }
}
