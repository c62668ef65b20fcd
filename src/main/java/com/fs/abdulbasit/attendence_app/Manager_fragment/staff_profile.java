/*
 * Shows a searchable list of staff loaded from the server and opens MainActivity for the staff
 * member tapped. onCreateView wires the search box and the item click, then starts DownloadData1,
 * which reads the JSON list into staffUserss on a background thread. Back on the UI thread,
 * DownloadData1 wraps that list in the adapter that both the list and the search box use.
 * Searching only works once that adapter exists. A tap reads its item through the adapter, so it
 * follows the current filter.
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class staff_profile extends Fragment {

    public static String val;
    public ListView staff_list;
    public SearchView Search1;
    View myView;
    /**
     * Shared by the list and the search box; it holds staffUserss and filters it through each
     * StaffUsers' toString.
     */
    ArrayAdapter<StaffUsers> adapter;
    private ArrayList<StaffUsers> staffUserss;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myView = inflater.inflate(R.layout.activity_user_profile, container, false);
        staff_list = myView.findViewById(R.id.simpleListView);
        Search1 = myView.findViewById(R.id.inputSearch);
        Search1.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter only exists once the staff list has been downloaded
                if (adapter != null) {
                    // ArrayAdapter's filter lowercases each item's toString, here slack_username,
                    // and keeps items whose text, or any space-separated word in it, starts with
                    // the lowercased query; an empty query restores the full list.
                    adapter.getFilter().filter(newText);
                }
                // Returning false leaves the SearchView to do its own handling of the change.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String q) {
                // Submitting adds nothing, since the list has already been filtered while the text
                // changed.
                return false;
            }
        });
        // The download runs each time the view is created, so coming back to this fragment fetches
        // the list again.
        new DownloadData1().execute();

        staff_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter, so after a search the position
                // refers to the filtered rows, not to staffUserss.
                StaffUsers email = (StaffUsers) staff_list.getItemAtPosition(position);

                Intent i = new Intent(getActivity(), MainActivity.class);
                Toast.makeText(getActivity(), email.getEmail_ID_STAFF(), Toast.LENGTH_LONG).show();
                // MainActivity receives the email under the key "email"; the slack name shown in
                // the row is not passed on.
                i.putExtra("email", email.getEmail_ID_STAFF());
                startActivity(i);
            }
        });
        return myView;


    }


    /**
     * One staff row: slack_username is what the list shows and the search matches, email_ID_STAFF
     * is what a tap passes on.
     */
    class StaffUsers {
        public String slack_username;
        public String email_ID_STAFF;

        public StaffUsers() {

        }

        @Override
        public String toString() {
            return this.slack_username;
        }

        public String getSlack_username() {
            return slack_username;
        }

        public void setSlack_username(String slack_username) {
            this.slack_username = slack_username;
        }

        public String getEmail_ID_STAFF() {
            return email_ID_STAFF;
        }

        public void setEmail_ID_STAFF(String email_ID_STAFF) {
            this.email_ID_STAFF = email_ID_STAFF;
        }
    }

    private class DownloadData1 extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A fresh list for each run, created before any network call, so onPostExecute
                // never receives null even when the request fails.
                staffUserss = new ArrayList<StaffUsers>();

                URL myurl = new URL(constant.List_OF_STAFF);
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


                // Each entry needs both "slack_username" and "email"; getString throws on a
                // missing key and ends the loop, so if the third entry lacks "email" only the
                // first two rows are kept and shown.
                for (int i = 0; i < pareantarray.length(); i++) {
                    JSONObject finalobject = pareantarray.
                            getJSONObject(i);
                    StaffUsers staffUser = new StaffUsers();
                    staffUser.setSlack_username(finalobject.getString(
                            "slack_username"));

                    staffUser.setEmail_ID_STAFF(finalobject.getString(
                            "email"));

                    Log.d(staffUser.toString(), "IP1: ");
                    staffUserss.add(staffUser);

                }

                Log.d("TAG", "" + data1);
                Log.d("TAG", "size: " + staffUserss.size());


            } catch (Exception e) {
                // Any exception, including a response without a "result" array, shows this toast.
                // The task still goes on to onPostExecute.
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A fragment that has been left while the download ran binds nothing.
            if (getActivity() == null) {
                return;
            }

            // Showing data in the list
            adapter = new ArrayAdapter<StaffUsers>(getActivity(),
                    android.R.layout.simple_list_item_1, staffUserss);
            // After a failed request the list shows whatever rows were parsed before the error,
            // possibly none.
            staff_list.setAdapter(adapter);


        }
    }
}
