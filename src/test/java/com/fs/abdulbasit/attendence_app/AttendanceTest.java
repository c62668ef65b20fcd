package com.fs.abdulbasit.attendence_app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;

import com.fs.abdulbasit.attendence_app.utils.constant;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AttendanceTest extends AppTest {

    @Test
    public void photoMarksAttendanceAndPersonLeavesStaffList() {
        Activity dashboard = signIn(MANAGER, "manager1");
        markAttendance(dashboard, "Ali Raza", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals("Attendance marked for Ali Raza on " + constant.date, ShadowToast.getTextOfLatestToast());

        menu(dashboard, R.id.staff);
        assertEquals(Arrays.asList("Sara Khan", "Omar Butt"), rows(list(dashboard)));
    }

    @Test
    public void cameraWithoutPhotoPostsNothing() {
        Activity dashboard = signIn(MANAGER, "manager1");
        markAttendance(dashboard, "Ali Raza", null);
        assertEquals("No photo taken", ShadowToast.getTextOfLatestToast());

        menu(dashboard, R.id.staff);
        assertEquals(Arrays.asList("Ali Raza", "Sara Khan", "Omar Butt"), rows(list(dashboard)));
    }
}
