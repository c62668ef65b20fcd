/*
 * Checks the manager's team report, which lists each member with a count of days marked, and shows
 * that marking attendance for a member raises that member's count by exactly one.
 */
package com.fs.abdulbasit.attendence_app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.fs.abdulbasit.attendence_app.report_list.Team_user_Report;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TeamReportTest extends AppTest {

    /** Manager > Teams, tap `team`: the rows of its report. */
    List<String> report(Activity manager, String team) {
        menu(manager, R.id.teams);
        tap(list(manager), team);
        Activity report = next(manager);
        assertEquals(Team_user_Report.class, report.getClass());
        return rows((ListView) report.findViewById(R.id.team_members));
    }

    @Test
    public void membersShowDaysMarkedAndANewMarkCountsOneMore() {
        Activity manager = signIn(MANAGER, "manager1");
        assertEquals(Arrays.asList("Morgan Hale: 0 days", "Jordan Avery: 1 days", "Ali Raza: 2 days"), report(manager, "Alpha"));

        menu(manager, R.id.staff);
        // A 4x4 bitmap serves as the photo; afterwards only Ali Raza's count moves, from 2 to 3.
        markAttendance(manager, "Ali Raza", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals(Arrays.asList("Morgan Hale: 0 days", "Jordan Avery: 1 days", "Ali Raza: 3 days"), report(manager, "Alpha"));
    }
}
