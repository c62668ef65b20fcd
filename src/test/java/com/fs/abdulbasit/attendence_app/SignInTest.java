/*
 * Robolectric tests that drive LoginActivity and the manager and team-lead dashboards from start
 * to finish. Most tests sign in, read the rows of the ListView on screen, tap a row or a menu
 * entry, and then check the activity or intent that follows. Work running in the background is
 * finished first, by idling the main looper or calling settle, so list contents are asserted only
 * after it has run. The last test checks the three ways a login can fail without opening a
 * dashboard.
 */
package com.fs.abdulbasit.attendence_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.fs.abdulbasit.attendence_app.Dashboard_Manager.DashboardManager;
import com.fs.abdulbasit.attendence_app.Dashboard_Teamlead.DashboardTeamLead;
import com.fs.abdulbasit.attendence_app.image_capture_attendence.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    @Test
    public void managerSearchesStaffNotMarkedTodayAndOpensAttendance() throws Exception {
        Activity dashboard = signIn(MANAGER, "manager1");
        assertEquals(DashboardManager.class, dashboard.getClass());
        ListView staff = list(dashboard);
        // The manager's staff list starts with three rows, in this order, before any search is
        // typed.
        assertEquals(Arrays.asList("Ali Raza", "Sara Khan", "Omar Butt"), rows(staff));

        ((SearchView) dashboard.findViewById(R.id.inputSearch)).setQuery("sa", false);
        // Polls up to 100 times at 20 ms each, about two seconds in all. Each pass idles the main
        // looper so that a filter result posted back to it gets applied. Without the loop, the
        // assertion below could run before filtering ends and still see three rows.
        for (int i = 0; i < 100 && staff.getAdapter().getCount() != 1; i++) {
            Thread.sleep(20); // the adapter filters on its own thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The query "sa" keeps "Sara Khan" and drops "Ali Raza" and "Omar Butt", so the filter
        // must match regardless of case.
        assertEquals(Arrays.asList("Sara Khan"), rows(staff));
        tap(staff, "Sara Khan");
        Activity attendance = next(dashboard);
        assertEquals(MainActivity.class, attendance.getClass());
        // The attendance screen must show the email of the tapped row, not the email of the
        // signed-in manager.
        assertEquals("sara@staff.test", ((TextView) attendance.findViewById(R.id.attendance_email)).getText().toString());
    }

    @Test
    public void managerSeesTeamLeadsNotMarkedToday() {
        Activity dashboard = signIn(MANAGER, "manager1");
        menu(dashboard, R.id.team_leads);
        ListView leads = list(dashboard);
        assertEquals(Arrays.asList("Jordan Avery", "Casey Lindqvist"), rows(leads));
        tap(leads, "Casey Lindqvist");
        // The email extra of the started intent is read directly, without opening the next
        // activity.
        assertEquals("lead.karachi@staff.test", shadowOf(dashboard).getNextStartedActivity().getStringExtra("email"));
    }

    @Test
    public void teamLeadSeesStaffOfOwnLocationAndOpensAttendance() {
        Activity dashboard = signIn(LEAD, "lead1");
        assertEquals(DashboardTeamLead.class, dashboard.getClass());
        // TEAMLOCATION is a static field, so it is only meaningful once signIn has finished and
        // set it.
        assertEquals("Lahore", DashboardTeamLead.TEAMLOCATION);
        ListView staff = list(dashboard);
        // Omar Butt appears in the manager's list but is left out of the team lead's list.
        assertEquals(Arrays.asList("Ali Raza", "Sara Khan"), rows(staff));
        tap(staff, "Ali Raza");
        Intent attendance = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals("ali@staff.test", attendance.getStringExtra("email"));
    }

    @Test
    public void teamLeadSeesFixedTeam() {
        Activity dashboard = signIn(LEAD, "lead1");
        menu(dashboard, R.id.team);
        // These strings must match character for character, including "JordanAvery" with no space
        // and the lower-case names.
        assertEquals(Arrays.asList("JordanAvery", "Casey lindqvist", "riley brookes", "Tobin", "Marlow", "Quentin"),
                rows(list(dashboard)));
    }

    /**
     * Picks each entry in turn and types into its search box before its download has come back,
     * so every screen but the last is left while its download still runs; then lets them finish.
     */
    void leaveEachListBeforeItArrives(Activity dashboard, int... entries) {
        for (int entry : entries) {
            // clickMenuItem returns false when the dashboard does not handle the id, so each entry
            // passed in must be a real menu item.
            assertTrue(shadowOf(dashboard).clickMenuItem(entry));
            // Runs pending main-thread work so the chosen entry's screen, and its search box,
            // exist before the query is typed.
            shadowOf(Looper.getMainLooper()).idle();
            ((SearchView) dashboard.findViewById(R.id.inputSearch)).setQuery("a", false);
        }
        // Only at this point may the downloads started by earlier entries complete, so they all
        // arrive after their screens were left.
        settle();
    }

    @Test
    public void managerSearchesAndLeavesListsBeforeTheyArrive() {
        Activity dashboard = signIn(MANAGER, "manager1");
        leaveEachListBeforeItArrives(dashboard, R.id.staff, R.id.team_leads, R.id.staff_leaves, R.id.team_lead_leaves,
                R.id.teams);
        // Only the rows of the last entry, R.id.teams, may be shown; a late download from an
        // earlier entry must not replace them.
        assertEquals(Arrays.asList("Alpha", "Bravo"), rows(list(dashboard)));
    }

    @Test
    public void teamLeadLeavesListsBeforeTheyArrive() {
        Activity dashboard = signIn(LEAD, "lead1");
        leaveEachListBeforeItArrives(dashboard, R.id.staff, R.id.leave_application, R.id.staff);
        // R.id.staff is chosen both first and last, so the list shown at the end must be the staff
        // list, not the leave list in between.
        assertEquals(Arrays.asList("Ali Raza", "Sara Khan"), rows(list(dashboard)));
    }

    @Test
    public void wrongPasswordEmptyEmailAndStaffAccountOpenNoDashboard() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.email);
        EditText password = login.findViewById(R.id.password);

        login.findViewById(R.id.login).performClick();
        // A zero count means the empty-email click queued nothing for the executor to run.
        assertEquals(0, executor.runAll());
        assertEquals("Please Enter the Email", ShadowToast.getTextOfLatestToast());

        email.setText(MANAGER);
        password.setText("wrong");
        login.findViewById(R.id.login).performClick();
        settle();
        assertEquals("Wrong Email or Password", ShadowToast.getTextOfLatestToast());

        // This staff account has a correct password, yet it must still be turned away because of
        // its role.
        email.setText("ali@staff.test");
        password.setText("staff1");
        login.findViewById(R.id.login).performClick();
        settle();
        assertEquals("This app is for managers and team leads", ShadowToast.getTextOfLatestToast());
        // A null here covers all three clicks: none of them started any activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
