package com.fs.abdulbasit.attendence_app.report_list;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.abdulbasit.attendence_app.R;
import com.fs.abdulbasit.attendence_app.utils.PostForm;
import com.fs.abdulbasit.attendence_app.utils.constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the members of the team in the "TeamID" extra, each with the days they have marked
 * attendance.
 */
public class Team_user_Report extends AppCompatActivity {
    ListView members;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_report);
        members = findViewById(R.id.team_members);
        new AsyncFetch().execute(getIntent().getStringExtra("TeamID"));
    }

    private class AsyncFetch extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... teamId) {
            return PostForm.send(constant.SelectedTeamUsers, "id", teamId[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            ArrayList<String> rows = new ArrayList<String>();
            try {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject member = jsonArray.getJSONObject(i);
                    rows.add(member.getString("slack_username") + ": " + member.getString("attendance") + " days");
                }
            } catch (JSONException e) {
                Toast.makeText(Team_user_Report.this, "This Team Has No Members", Toast.LENGTH_LONG).show();
            }
            members.setAdapter(new ArrayAdapter<String>(Team_user_Report.this, android.R.layout.simple_list_item_1, rows));
        }
    }
}
