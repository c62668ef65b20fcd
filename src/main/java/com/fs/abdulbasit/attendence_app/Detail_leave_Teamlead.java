package com.fs.abdulbasit.attendence_app;

/**
 * A team lead's leave applications: the same screen as a staff member's.
 */
public class Detail_leave_Teamlead extends Detail_leave_staff {
}
