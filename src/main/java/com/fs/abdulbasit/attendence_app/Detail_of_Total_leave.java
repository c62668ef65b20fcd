package com.fs.abdulbasit.attendence_app;

import android.os.Bundle;
import android.widget.TextView;

import com.fs.abdulbasit.attendence_app.utils.constant;

/**
 * The leaves taken (the "leaves" extra) and left of the user in the "userid" extra, above that
 * user's applications.
 */
public class Detail_of_Total_leave extends Detail_leave_staff {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String leaves = getIntent().getStringExtra("leaves");
        ((TextView) findViewById(R.id.leaves_taken)).setText("Leaves taken: " + leaves);
        ((TextView) findViewById(R.id.leaves_left)).setText("Leaves left: " + (constant.Total_Leave - Integer.parseInt(leaves)));
    }

    @Override
    protected String leaveDetailsUrl() {
        return constant.TotalLeaveDetails;
    }
}
