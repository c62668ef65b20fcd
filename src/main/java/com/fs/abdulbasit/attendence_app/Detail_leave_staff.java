package com.fs.abdulbasit.attendence_app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.abdulbasit.attendence_app.utils.PostForm;
import com.fs.abdulbasit.attendence_app.utils.constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the leave applications (from, to, reason) of the user in the "userid" extra.
 */
public class Detail_leave_staff extends AppCompatActivity {
    ListView leaveList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        leaveList = findViewById(R.id.leave_list);
        new AsyncFetch().execute(getIntent().getStringExtra("userid"));
    }

    /**
     * Where the applications are fetched from; Detail_of_Total_leave asks another endpoint.
     */
    protected String leaveDetailsUrl() {
        return constant.ListOFLEAVEDetails;
    }

    private class AsyncFetch extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... userid) {
            return PostForm.send(leaveDetailsUrl(), "userid", userid[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            ArrayList<String> leaves = new ArrayList<String>();
            try {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject leave = jsonArray.getJSONObject(i);
                    leaves.add(leave.getString("from") + " to " + leave.getString("to") + ": " + leave.getString("reason"));
                }
            } catch (JSONException e) {
                Toast.makeText(Detail_leave_staff.this, "You Don't Have Any leave application", Toast.LENGTH_LONG).show();
            }
            leaveList.setAdapter(new ArrayAdapter<String>(Detail_leave_staff.this, android.R.layout.simple_list_item_1, leaves));
        }
    }
}
