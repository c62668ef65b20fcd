package com.fs.abdulbasit.attendence_app.image_capture_attendence;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fs.abdulbasit.attendence_app.R;
import com.fs.abdulbasit.attendence_app.utils.PostForm;
import com.fs.abdulbasit.attendence_app.utils.constant;

import java.io.ByteArrayOutputStream;

/**
 * Marks the attendance of the person in the "email" extra: a photo from the camera app is posted
 * with the email and today's date, and the server's reply is shown.
 */
public class MainActivity extends AppCompatActivity {
    static final int CAMERA_REQUEST = 1;
    String email;
    ImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        email = getIntent().getStringExtra("email");
        ((TextView) findViewById(R.id.attendance_email)).setText(email);
        photo = findViewById(R.id.photo);
        findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera app hands back a thumbnail Bitmap in the "data" extra.
        Bitmap bitmap = (resultCode == RESULT_OK && data != null) ? (Bitmap) data.getParcelableExtra("data") : null;
        if (bitmap == null) {
            Toast.makeText(this, "No photo taken", Toast.LENGTH_LONG).show();
            return;
        }
        photo.setImageBitmap(bitmap);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        new MarkAttendance().execute(Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));
    }

    private class MarkAttendance extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... image) {
            return PostForm.send(constant.USERMARKATTENDANCE, "email", email, "date", constant.date, "image", image[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(MainActivity.this, result, Toast.LENGTH_LONG).show();
        }
    }
}
