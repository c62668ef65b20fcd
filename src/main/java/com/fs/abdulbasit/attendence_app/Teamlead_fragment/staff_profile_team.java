/*
 * Shows a fixed, built-in list of six staff names with no download, search or click handling, each
 * name placed in the textView1 view of one activity_listview row.
 */
package com.fs.abdulbasit.attendence_app.Teamlead_fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fs.abdulbasit.attendence_app.R;

public class staff_profile_team extends Fragment {
    View myView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.activity_user_profile, container, false);
        String[] user_Name = {"JordanAvery", "Casey lindqvist", "riley brookes", "Tobin", "Marlow", "Quentin"};

        ListView listView = myView.findViewById(R.id.simpleListView);
        // Rows come straight from the array in its order; changing the list means editing that
        // array.
        ArrayAdapter<String> listViewAdapter = new ArrayAdapter<String>(getActivity(), R.layout.activity_listview, R.id.textView1, user_Name);
        listView.setAdapter(listViewAdapter);
        return myView;

    }
}
