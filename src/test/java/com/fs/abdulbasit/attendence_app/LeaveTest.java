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

    @Test
    public void leaveAppliedByLeadShowsInLeadsTotalsAndManagersStaffLeaves() {
        Activity lead = signIn(LEAD, "lead1");
        fillLeaveForm(lead, "Ali Raza", "2026-12-21", "2026-12-23", "Family visit");
        assertEquals("Leave applied for Ali Raza from 2026-12-21 to 2026-12-23", ShadowToast.getTextOfLatestToast());

        menu(lead, R.id.total_leaves);
        tap(list(lead), "3");
        Activity totals = next(lead);
        assertEquals(Detail_of_Total_leave.class, totals.getClass());
        assertEquals("Leaves left: 21", ((TextView) totals.findViewById(R.id.leaves_left)).getText().toString());
        assertEquals(Arrays.asList("2026-12-21 to 2026-12-23: Family visit"), rows((ListView) totals.findViewById(R.id.leave_list)));

        Activity manager = signIn(MANAGER, "manager1");
        menu(manager, R.id.staff_leaves);
        tap(list(manager), "Ali Raza");
        Activity applications = next(manager);
        assertEquals(Detail_leave_staff.class, applications.getClass());
        assertEquals(Arrays.asList("2026-12-21 to 2026-12-23: Family visit"), rows((ListView) applications.findViewById(R.id.leave_list)));
    }

    @Test
    public void leadsPastApplicationShowsThroughTeamLeadLeaves() {
        Activity manager = signIn(MANAGER, "manager1");
        menu(manager, R.id.team_lead_leaves);
        tap(list(manager), "Casey Lindqvist");
        Activity applications = next(manager);
        assertEquals(Detail_leave_Teamlead.class, applications.getClass());
        assertEquals(Arrays.asList("2026-11-02 to 2026-11-04: Family wedding"), rows((ListView) applications.findViewById(R.id.leave_list)));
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
