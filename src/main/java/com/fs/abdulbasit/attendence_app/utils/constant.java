/*
 * Holds the server's base address, the endpoint URLs built from it, the avatar image address, the
 * yearly leave total and today's date as static values. All of them are fixed when the class
 * loads, so callers read them without creating an instance.
 */
package com.fs.abdulbasit.attendence_app.utils;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class constant extends AppCompatActivity {

    /**
     * Every endpoint below is built from this value once, when the class loads, so reassigning it
     * later changes none of them. It must stay declared above them. The system property
     * "attendence_app.ip" points the app at another server, such as the stub API on this machine.
     */
    private static String IP=System.getProperty("attendence_app.ip", "https://staff-app.example/public/web_api/");

    /**
     * Not built from IP and not final, so the system property does not move it, but any code may
     * reassign it.
     */
    public static String Image_URL="https://staff-app.example/public/user-uploads/avatar/";

    /**
     * As a compile-time constant, this value is copied into the classes that read it, so changing
     * it means recompiling them too.
     */
    public static final int Total_Leave=24;

    /**
     * Formatted once at class load as year-month-day, so it keeps the same day if the app keeps
     * running past midnight.
     */
    public static final   String date= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

    /**
     * Paths are joined to IP with no separator, so IP must end with a slash, as the default does.
     */
    public static final String LOGINURL= IP+"UserLogin.php";
    public static final String TOTAL_ATTENDANCE= IP+"totalAttendance.php";
    public static final String leave_Applcation= IP+"Leave_application.php";
    public static final String profile= IP+"profile.php";

    /**
     * Ends with an open query parameter, so callers append the location value, URL-encoded where
     * needed; the other URLs ending in "=" work the same way.
     */
    public static final String ListOFUSer=IP+"UsersTeam.php?location=";
    public static final String ListOFUSerStaffLeave=IP+"Userleavestaff.php?location=";
    public static final String ListOFLEAVE=IP+"UsersLeave.php";
    public static final String ListOFLEAVEDetails=IP+"UsersLeaveDetail.php";
    public static final String List_OF_STAFF=IP+"StaffUsers.php";
    public static final String List_OF_TEAMLEAD=IP+"TeamUsers.php";
    public static final String List_OF_LEAVE_TEAMLEAD=IP+"TotalLeadLeaves.php";
    public static final String List_OF_LEAVE_STAFF=IP+"TotalStaffLeaves.php";
    public static final String Manger_LEAVE_STAFF_TEAmLead =IP+"ManagerLeaveStatus.php";
    public static final String TotalUSErLEAVESTAFF=IP+"TotalUsersLeave.php";
    public static final String TotalLeaveDetails=IP+"UsersLeaveDetailTotal.php";

    public static final String USERMARKATTENDANCE=IP+"UsersMarkAttendance.php";
    public static final String CheckOUT=IP+"checkout.php";
    public static final String FetchProjectName=IP+"fetch_project_name.php";
    public static final String FetchUserNameDoorLock=IP+"fetch_User_name.php";
    public static final String FetchTeamName=IP+"FetchTeamName.php";
    public static final String SelectedTeamUsers=IP+"selectedTeamUsers.php";
    public static final String Project_Detail=IP+"Detail_insert.php";
    public static final String UpdateTeam=IP+"Update_Team.php";
    public static final String Project_Add=IP+"projectadd.php";
    public static final String Project_Delete=IP +"disable.php";
    public static final String Project_Date=IP+"fetchDate.php";
    /**
     * The caller appends the date, and the `date` field gives it in the yyyy-MM-dd form.
     */
    public static final String Project_Details_send=IP+"emailsend.php?date=";
    public static final String fetch_clients=IP+"fetchData.php";
    public static final String fetch_clients_branches=IP+"branches.php?id=";
    public static final String fetch_rcn_data=IP+"index1.php";
    public static final String fetch_rcn_doc_data=IP+"index_doc.php";
    public static final String fetch_all_pdf=IP+"getpdf.php";
    public static final String Resend_email=IP+"resendemail.php";
    public static final String Search_rcn=IP+"seachrcn.php";
    public static final String rcnSearchBox=IP+"rcnSearchBox.php";
    public static final String Selection=IP+"date_selection_data.php";
    public static final String Detail_manager_insert_production=IP+"Detail_insert_automatic.php";

}
