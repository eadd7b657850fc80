/*
 * Shows a reports menu of four tiles. Three of them open ReportsActivity with status "1", "2" or
 * "3", and the fourth opens PayoutHistoryActivity with status "15", so the status extra alone
 * tells the three ReportsActivity launches apart.
 */
package com.shopping.laladirect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.shopping.laladirect.R;
import com.shopping.laladirect.activity.PayoutHistoryActivity;
import com.shopping.laladirect.activity.ReportsActivity;

public class FragmentReports extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    LinearLayout layoutteampair, layoutteamsales, layoutmentorbonus, clubbonuslayout;
    private String mParam1;
    private String mParam2;

    /**
     * The attached Bundle is empty, so getArguments() is non-null in onCreate but both parameters
     * read back as null.
     */
    public static FragmentReports newInstance() {
        FragmentReports fragment = new FragmentReports();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_reports, container, false);


        // All four IDs must exist in fragment_reports; otherwise findViewById returns null and the
        // setOnClickListener calls below throw.
        layoutteampair = rootview.findViewById(R.id.teambonuslayout);
        layoutteamsales = rootview.findViewById(R.id.teamsaleslayout);
        layoutmentorbonus = rootview.findViewById(R.id.mentorbonuslayout);
        clubbonuslayout = rootview.findViewById(R.id.clubbonuslayout);


        layoutteampair.setOnClickListener(view -> {
            Intent myIntent = new Intent(getContext(), ReportsActivity.class);
            myIntent.putExtra("status", "1");
            startActivity(myIntent);
        });

        layoutteamsales.setOnClickListener(view -> {
            Intent myIntent = new Intent(getContext(), ReportsActivity.class);
            myIntent.putExtra("status", "2");
            startActivity(myIntent);
        });

        layoutmentorbonus.setOnClickListener(view -> {
            Intent myIntent = new Intent(getContext(), ReportsActivity.class);
            myIntent.putExtra("status", "3");
            startActivity(myIntent);
        });

        // This tile goes to a separate payout history screen rather than ReportsActivity, with
        // status "15".
        clubbonuslayout.setOnClickListener(view -> {
            Intent myIntent = new Intent(getContext(), PayoutHistoryActivity.class);
            myIntent.putExtra("status", "15");
            startActivity(myIntent);
        });


        return rootview;
    }
}
