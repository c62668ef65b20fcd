package com.fs.abdulbasit.attendence_app;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.fs.abdulbasit.attendence_app.utils.PostForm;
import com.fs.abdulbasit.attendence_app.utils.constant;

/**
 * Applies leave, from and to (yyyy-MM-dd) with a reason, for the staff member whose email is in
 * the "email" argument.
 */
public class user_staff_leave_application extends Fragment {
    View myView;
    EditText from, to, reason;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_leave_application, container, false);
        from = myView.findViewById(R.id.leave_from);
        to = myView.findViewById(R.id.leave_to);
        reason = myView.findViewById(R.id.leave_reason);
        myView.findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from.getText().toString().equals("") || to.getText().toString().equals("")
                        || reason.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please fill From, To and Reason", Toast.LENGTH_LONG).show();
                } else {
                    new AsyncApply().execute(from.getText().toString(), to.getText().toString(), reason.getText().toString());
                }
            }
        });
        return myView;
    }

    private class AsyncApply extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... leave) {
            return PostForm.send(constant.leave_Applcation, "email", getArguments().getString("email"),
                    "from", leave[0], "to", leave[1], "reason", leave[2]);
        }

        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
        }
    }
}
