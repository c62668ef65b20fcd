package com.fs.abdulbasit.attendence_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StubApi;

/**
 * Starts the stub API once for the whole run, before anything reads utils.constant, and drives
 * the app from its start as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String MANAGER = "manager@staff.test", LEAD = "lead@staff.test";
    static HttpServer stub;

    static {
        if (System.getProperty("attendence_app.ip") == null) {
            try {
                stub = StubApi.start(0);
                int port = stub.getAddress().getPort();
                System.setProperty("attendence_app.ip", "http://127.0.0.1:" + port + "/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void resetStubAndTasks() throws IOException {
        StubApi.load();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** Runs the waiting AsyncTasks and the main looper until neither has work left. */
    void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    /** Signs in on LoginActivity and returns the dashboard that it opens. */
    Activity signIn(String email, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        settle();
        return next(login);
    }

    /** Opens the activity that `from` started last, as Android would. */
    @SuppressWarnings("unchecked")
    Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks a dashboard menu entry. */
    void menu(Activity dashboard, int item) {
        assertTrue(shadowOf(dashboard).clickMenuItem(item));
        settle();
    }

    /** The list that the screen in a dashboard's content_frame shows. */
    static ListView list(Activity dashboard) {
        return dashboard.findViewById(R.id.simpleListView);
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    /** Taps the row showing `text`. */
    void tap(ListView list, String text) {
        int position = rows(list).indexOf(text);
        assertTrue(text + " in " + rows(list), position >= 0);
        list.performItemClick(null, position, position);
        settle();
    }

    /**
     * From the staff list on `dashboard`, opens the attendance screen of `name`, asks the camera
     * app for a photo and hands back `photo` (null: the camera came back without one).
     */
    void markAttendance(Activity dashboard, String name, Bitmap photo) {
        tap(list(dashboard), name);
        Activity attendance = next(dashboard);
        attendance.findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(attendance).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(attendance).receiveResult(camera, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                photo == null ? null : new Intent().putExtra("data", photo));
        settle();
    }
}
