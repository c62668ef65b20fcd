/*
 * Shows the teams returned by the server URL in constant.FetchTeamName as a searchable list and
 * opens Team_user_Report for the team tapped. onCreateView inflates the list layout, starts
 * DownloadData1, and then registers the click and search listeners. DownloadData1 fetches JSON on
 * a background thread and turns each entry of its "result" array into an AllTeam stored in
 * AllTeams. On the main thread it binds that list through the adapter field. Both listeners rely
 * on that adapter, so they act only after the download has finished.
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
import com.fs.abdulbasit.attendence_app.report_list.Team_user_Report;
import com.fs.abdulbasit.attendence_app.utils.constant;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserAttendenceTeam extends Fragment {
        View myView;
        /**
         * Remains null until onPostExecute assigns it.
         */
        ArrayAdapter<AllTeam> adapter;
        public SearchView Search1;
        public static String val;
        public ListView team_list;
        private ArrayList<AllTeam> AllTeams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.activity_user_profile, container, false);
        team_list = myView.findViewById(R.id.simpleListView);
        // Results cannot arrive before the listeners are attached, because onPostExecute waits on
        // the main thread until this method has returned.
        new DownloadData1().execute();
        team_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // Taken from the adapter, so a tapped row matches the team shown even while the
                // list is filtered.
                AllTeam fullObject = (AllTeam) team_list.getItemAtPosition(position);
                Intent i = new Intent(getActivity(), Team_user_Report.class);
                Toast.makeText(getActivity(),fullObject.getId(),Toast.LENGTH_SHORT).show();
                // Team_user_Report is given the team's id under the key "TeamID"; the toast shows
                // that id first.
                i.putExtra("TeamID",fullObject.getId());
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
                    // ArrayAdapter's filter tests the text against toString, which is the team
                    // name, and redraws the list when it finishes.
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

                // A new list is made for each run, before any step that can fail, so onPostExecute
                // always has a list to bind.
                AllTeams = new ArrayList<AllTeam>();
                URL url = new URL(constant.FetchTeamName);

                Log.d(url.toString() , "IP: ");

                HttpURLConnection con = (HttpURLConnection) url
                        .openConnection();
                con.connect();
                String data = IOUtils.toString(con.getInputStream());
                System.out.println("" + data);

                JSONObject jobj = new JSONObject(data);

                // A body with no "result" array, or one that isn't a JSON object, throws here and
                // leaves AllTeams empty.
                JSONArray jsonArray = jobj.getJSONArray("result");


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    AllTeam allTeam = new AllTeam();
                    allTeam.setTeam_name(jsonObject.getString("team_name"));
                    // If an entry lacks "team_name" or "id", getString throws and the remaining
                    // entries are skipped, while earlier teams stay. For example, with four
                    // entries where the second is missing "id", only the first team is listed.
                    allTeam.setId(jsonObject.getString("id"));

                    Log.d(allTeam.toString(), "IP1: ");
                    AllTeams.add(allTeam);

                }
                Log.d("TAG", data + "");
                Log.d("TAG", "size: " + AllTeams.size());


            } catch (final Exception e) {
                // Toast has to run on the main thread. The same text appears for every failure.
                // No toast once the fragment has been left while the download ran.
                final Activity activity = getActivity();
                if (activity == null) {
                    // Skips just the toast; onPostExecute still runs and makes its own check.
                    return null;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(activity, "You Don't Have Any Team ", Toast.LENGTH_LONG)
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
            // Binds after a failure as well, so the list shows the teams parsed so far, or none at
            // all.
            adapter = new ArrayAdapter<AllTeam>(getActivity(),
                    android.R.layout.simple_list_item_1, AllTeams);
            team_list.setAdapter(adapter);
        }
    }

    /**
     * One team: its name is the row text and search key, and its id goes to the report screen.
     */
    class AllTeam  {
        public String team_name;
        public String id;

        public String toString() {
            return team_name;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
