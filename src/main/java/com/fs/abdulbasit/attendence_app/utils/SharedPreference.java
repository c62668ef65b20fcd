package com.fs.abdulbasit.attendence_app.utils;

/**
 * RCN and RCN_Document_Code each declare a field of this type and call nothing on it.
 */
public class SharedPreference {
}
