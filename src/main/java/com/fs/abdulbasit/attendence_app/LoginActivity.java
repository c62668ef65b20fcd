package com.fs.abdulbasit.attendence_app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.abdulbasit.attendence_app.Dashboard_Manager.DashboardManager;
import com.fs.abdulbasit.attendence_app.Dashboard_Teamlead.DashboardTeamLead;
import com.fs.abdulbasit.attendence_app.utils.PostForm;
import com.fs.abdulbasit.attendence_app.utils.constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's start. Posts email and password to the login endpoint and opens the dashboard of the
 * user's role: a manager's, or a team lead's with the lead's location.
 */
public class LoginActivity extends AppCompatActivity {
    EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (email.getText().toString().equals("")) {
                    Toast.makeText(LoginActivity.this, "Please Enter the Email", Toast.LENGTH_LONG).show();
                } else {
                    new AsyncLogin().execute(email.getText().toString(), password.getText().toString());
                }
            }
        });
    }

    private class AsyncLogin extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return PostForm.send(constant.LOGINURL, "email", params[0], "password", params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A known user comes back as {"result":[{"role", "email", "location"}]}; anything
                // else, such as a wrong password, has no "result".
                JSONObject user = new JSONObject(result).getJSONArray("result").getJSONObject(0);
                String role = user.getString("role");
                Intent intent;
                if (role.equals("manager")) {
                    intent = new Intent(LoginActivity.this, DashboardManager.class);
                } else if (role.equals("teamlead")) {
                    intent = new Intent(LoginActivity.this, DashboardTeamLead.class);
                    intent.putExtra("location", user.getString("location"));
                } else {
                    Toast.makeText(LoginActivity.this, "This app is for managers and team leads", Toast.LENGTH_LONG).show();
                    return;
                }
                intent.putExtra("email", user.getString("email"));
                startActivity(intent);
                finish();
            } catch (JSONException e) {
                Toast.makeText(LoginActivity.this, "Wrong Email or Password", Toast.LENGTH_LONG).show();
            }
        }
    }
}
