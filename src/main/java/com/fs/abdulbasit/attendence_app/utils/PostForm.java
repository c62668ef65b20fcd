package com.fs.abdulbasit.attendence_app.utils;

import android.net.Uri;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

/**
 * Posts a form to the web API for the screens that send data, and returns the server's reply.
 */
public class PostForm {

    /**
     * keyValues alternate names and values, e.g. "email", email, "password", password. Runs on the
     * calling thread, so call it from doInBackground. A non-200 status or a failure comes back as
     * text ("false : 500", "Exception: ...") rather than being thrown.
     */
    public static String send(String url, String... keyValues) {
        try {
            Uri.Builder form = new Uri.Builder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.appendQueryParameter(keyValues[i], keyValues[i + 1]);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            Writer writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            writer.write(form.build().getEncodedQuery());
            writer.close();
            int response_code = conn.getResponseCode();
            if (response_code != HttpURLConnection.HTTP_OK) {
                return "false : " + response_code;
            }
            return IOUtils.toString(conn.getInputStream(), "UTF-8");
        } catch (Exception e) {
            return "Exception: " + e.getMessage();
        }
    }
}
