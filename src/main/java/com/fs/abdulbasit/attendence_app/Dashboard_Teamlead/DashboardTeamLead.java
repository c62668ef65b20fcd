package com.fs.abdulbasit.attendence_app.Dashboard_Teamlead;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.abdulbasit.attendence_app.R;
import com.fs.abdulbasit.attendence_app.Teamlead_fragment.staff_leave_application;
import com.fs.abdulbasit.attendence_app.Teamlead_fragment.staff_profile_team;
import com.fs.abdulbasit.attendence_app.Teamlead_fragment.total_leave_Team;
import com.fs.abdulbasit.attendence_app.Teamlead_fragment.wages_profile_team;

/**
 * The team lead's dashboard: its menu shows each team-lead screen in content_frame. The lead's
 * email and location are kept in static fields, where those screens read them. Opens on the
 * staff list.
 */
public class DashboardTeamLead extends AppCompatActivity {
    public static String email, TEAMLOCATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        email = getIntent().getStringExtra("email");
        TEAMLOCATION = getIntent().getStringExtra("location");
        if (savedInstanceState == null) {
            show(new wages_profile_team());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_teamlead, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.staff:
                show(new wages_profile_team());
                return true;
            case R.id.leave_application:
                show(new staff_leave_application());
                return true;
            case R.id.total_leaves:
                show(new total_leave_Team());
                return true;
            case R.id.team:
                show(new staff_profile_team());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void show(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
