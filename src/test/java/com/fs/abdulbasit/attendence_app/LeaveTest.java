package com.fs.abdulbasit.attendence_app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LeaveTest extends AppTest {

    /** On the team lead's dashboard, opens the leave form of `name` and fills it in. */
    void fillLeaveForm(Activity lead, String name, String from, String to, String reason) {
        menu(lead, R.id.leave_application);
        tap(list(lead), name);
        ((EditText) lead.findViewById(R.id.leave_from)).setText(from);
        ((EditText) lead.findViewById(R.id.leave_to)).setText(to);
        ((EditText) lead.findViewById(R.id.leave_reason)).setText(reason);
        lead.findViewById(R.id.apply).performClick();
        settle();
    }

    /** Picks `entry` on `dashboard` and taps `row`: the detail screen, of `type`, lists `applications`. */
    Activity openDetail(Activity dashboard, int entry, String row, Class<?> type, String... applications) {
        menu(dashboard, entry);
        tap(list(dashboard), row);
        Activity detail = next(dashboard);
        assertEquals(type, detail.getClass());
        assertEquals(Arrays.asList(applications), rows((ListView) detail.findViewById(R.id.leave_list)));
        return detail;
    }

    @Test
    public void leaveAppliedByLeadShowsInLeadsTotalsAndManagersStaffLeaves() {
        Activity lead = signIn(LEAD, "lead1");
        fillLeaveForm(lead, "Ali Raza", "2026-12-21", "2026-12-23", "Family visit");
        assertEquals("Leave applied for Ali Raza from 2026-12-21 to 2026-12-23", ShadowToast.getTextOfLatestToast());

        Activity totals = openDetail(lead, R.id.total_leaves, "3", Detail_of_Total_leave.class,
                "2026-12-21 to 2026-12-23: Family visit");
        assertEquals("Leaves left: 21", ((TextView) totals.findViewById(R.id.leaves_left)).getText().toString());

        openDetail(signIn(MANAGER, "manager1"), R.id.staff_leaves, "Ali Raza", Detail_leave_staff.class,
                "2026-12-21 to 2026-12-23: Family visit");
    }

    @Test
    public void leadsPastApplicationShowsThroughTeamLeadLeaves() {
        openDetail(signIn(MANAGER, "manager1"), R.id.team_lead_leaves, "Casey Lindqvist", Detail_leave_Teamlead.class,
                "2026-11-02 to 2026-11-04: Family wedding");
    }

    @Test
    public void emptyFieldPostsNothing() {
        Activity lead = signIn(LEAD, "lead1");
        fillLeaveForm(lead, "Sara Khan", "2026-12-21", "2026-12-21", "");
        assertEquals("Please fill From, To and Reason", ShadowToast.getTextOfLatestToast());
        menu(lead, R.id.total_leaves);
        assertEquals(Arrays.asList(), rows(list(lead)));
    }
}
