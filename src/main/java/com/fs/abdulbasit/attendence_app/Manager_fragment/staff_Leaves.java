/*
 * Presents the staff users from the server URL in constant.List_OF_LEAVE_STAFF as a searchable
 * list and opens Detail_leave_staff for the one picked. onCreateView inflates the list layout,
 * starts DownloadData1, and sets a search listener and then a click listener. DownloadData1 reads
 * JSON on a worker thread and builds one StaffUsersTotalLeave per item of the "result" array into
 * staffUsersLeaves. On the main thread it puts that list behind the adapter field. Searching and
 * item clicks both use that adapter, so they do nothing until the task has finished.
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

import com.fs.abdulbasit.attendence_app.Detail_leave_staff;
import com.fs.abdulbasit.attendence_app.R;
import com.fs.abdulbasit.attendence_app.utils.constant;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class staff_Leaves extends Fragment {

    View myView;
    /**
     * Assigned only in onPostExecute, so it is null before then.
     */
    ArrayAdapter<StaffUsersTotalLeave> adapter;
    public SearchView Search1;
    public static String val;
    public ListView staff_Leave_list;
    /**
     * Written by doInBackground and read by onPostExecute, which AsyncTask runs after it.
     */
    private ArrayList<StaffUsersTotalLeave> staffUsersLeaves;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.activity_user_profile, container, false);
        staff_Leave_list = myView.findViewById(R.id.simpleListView);
        // The listeners below are attached before any result can bind, because onPostExecute is
        // queued on the main thread and waits until this method returns.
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
                    // Matches against each item's toString, the Slack username; the filtered rows
                    // appear once the background filtering finishes.
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });

        staff_Leave_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // The adapter supplies the item, so with a filter applied the position is that of
                // the visible, filtered row.
                StaffUsersTotalLeave fullObject = (StaffUsersTotalLeave) staff_Leave_list.getItemAtPosition(position);
                Intent i = new Intent(getActivity(), Detail_leave_staff.class);
                // Detail_leave_staff receives the entry's user_id under the key "userid"; the
                // toast then shows the same id.
                i.putExtra("userid",fullObject.getUserid());
                Toast.makeText(getActivity(),fullObject.getUserid(),Toast.LENGTH_SHORT).show();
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


                // Recreated before each request and before any call that can throw, so
                // onPostExecute never sees null here.
                staffUsersLeaves = new ArrayList<StaffUsersTotalLeave>();
                URL url = new URL(constant.List_OF_LEAVE_STAFF);

                Log.d(url.toString() , "IP: ");

                HttpURLConnection con = (HttpURLConnection) url
                        .openConnection();
                con.connect();
                String data = IOUtils.toString(con.getInputStream());
                System.out.println("" + data);

                JSONObject jobj = new JSONObject(data);

                // If the response has no "result" array or is not a JSON object, this throws. The
                // catch shows its toast and the list stays empty.
                JSONArray jsonArray = jobj.getJSONArray("result");


                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    StaffUsersTotalLeave staffUsersTotalLeave = new StaffUsersTotalLeave();
                    staffUsersTotalLeave.setSlack_username(jsonObject.getString("slack_username"));
                    // getString throws on a missing key and aborts the loop, but staff parsed
                    // earlier remain. For example, with three entries where the second lacks
                    // "slack_username", one row is shown along with the toast.
                    staffUsersTotalLeave.setUserid(jsonObject.getString("user_id"));


                    Log.d(staffUsersTotalLeave.toString(), "IP1: ");
                    staffUsersLeaves.add(staffUsersTotalLeave);

                }
                Log.d("TAG", data + "");
                Log.d("TAG", "size: " + staffUsersLeaves.size());


            } catch (final Exception e) {
                // Posted to the main thread because Toast requires it. The same message appears
                // for any failure.
                // No toast once the fragment has been left while the download ran.
                final Activity activity = getActivity();
                if (activity == null) {
                    // Leaves out the toast alone; onPostExecute is still called and checks again.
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
            // The list is bound after a failure too and shows what was parsed, possibly nothing.
            // Row text comes from toString.
            adapter = new ArrayAdapter<StaffUsersTotalLeave>(getActivity(),
                    android.R.layout.simple_list_item_1, staffUsersLeaves);
            staff_Leave_list.setAdapter(adapter);
        }
    }

    /**
     * One entry: the Slack name used as row text and search key, and the user id passed to the
     * detail screen.
     */
    class StaffUsersTotalLeave  {
        public String slack_username;
        public String Userid;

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
            this.Userid = userid;
        }


    }
}
