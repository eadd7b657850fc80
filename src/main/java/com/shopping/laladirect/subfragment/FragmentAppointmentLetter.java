/*
 * Inflates the fragment_appointment_letter layout and returns it as the fragment's view; it loads
 * no data and sets no listeners.
 */
package com.shopping.laladirect.subfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.shopping.laladirect.R;

public class FragmentAppointmentLetter extends Fragment {

    public FragmentAppointmentLetter() {
        // Required empty public constructor
    }

    /**
     * Holds the view from the latest onCreateView call; nothing else in this class reads it.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_appointment_letter, container, false);
        return rootView;
    }
}
