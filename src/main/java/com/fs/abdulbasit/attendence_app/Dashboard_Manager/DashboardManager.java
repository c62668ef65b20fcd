package com.fs.abdulbasit.attendence_app.Dashboard_Manager;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.abdulbasit.attendence_app.Manager_fragment.TeamLead_profile;
import com.fs.abdulbasit.attendence_app.Manager_fragment.Team_Leaves;
import com.fs.abdulbasit.attendence_app.Manager_fragment.UserAttendenceTeam;
import com.fs.abdulbasit.attendence_app.Manager_fragment.staff_Leaves;
import com.fs.abdulbasit.attendence_app.Manager_fragment.staff_profile;
import com.fs.abdulbasit.attendence_app.R;
import com.fs.abdulbasit.attendence_app.RCN_boxNO.RCN;
import com.fs.abdulbasit.attendence_app.RCN_doumentCode.RCN_Document_Code;

/**
 * The manager's dashboard: its menu shows each manager screen in content_frame, or starts an RCN
 * flow with the signed-in email as "userid". Opens on the staff list.
 */
public class DashboardManager extends AppCompatActivity {
    public static String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        email = getIntent().getStringExtra("email");
        if (savedInstanceState == null) {
            show(new staff_profile());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_manager, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.staff:
                show(new staff_profile());
                return true;
            case R.id.team_leads:
                show(new TeamLead_profile());
                return true;
            case R.id.staff_leaves:
                show(new staff_Leaves());
                return true;
            case R.id.team_lead_leaves:
                show(new Team_Leaves());
                return true;
            case R.id.teams:
                show(new UserAttendenceTeam());
                return true;
            case R.id.rcn_box:
                startActivity(new Intent(this, RCN.class).putExtra("userid", email));
                return true;
            case R.id.rcn_document:
                startActivity(new Intent(this, RCN_Document_Code.class).putExtra("userid", email));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void show(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
