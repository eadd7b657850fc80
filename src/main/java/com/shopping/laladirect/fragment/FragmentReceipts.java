/*
 * Adds three tabs and swaps the matching child fragment into receipts_container whenever one is
 * selected: position 0 is history, 1 is pending, and anything else is transactions. The first
 * tab's fragment is placed only on a fresh start, because child fragments are restored along with
 * the parent after re-creation.
 */
package com.shopping.laladirect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.shopping.laladirect.R;
import com.shopping.laladirect.subfragment.RechargeHistoryFragment;
import com.shopping.laladirect.subfragment.RechargePendingFragment;
import com.shopping.laladirect.subfragment.RechargePendingTransaction;

/**
 * Receipts (drawer row 5): the member's recharges in three tabs, Recharge History
 * (RechargeHistoryFragment), Pending Recharges (RechargePendingFragment) and Transactions
 * (RechargePendingTransaction).
 */
public class FragmentReceipts extends Fragment {
    TabLayout tabLayout;

    public FragmentReceipts() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_receipts, container, false);
        tabLayout = rootView.findViewById(R.id.tabLayout);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.receipts_tab_history));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.receipts_tab_pending));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.receipts_tab_transactions));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Called directly because the first tab is already selected when it is added, so the
        // listener attached above never hears that selection.
        if (savedInstanceState == null) {
            showTab(0);
        }
        return rootView;
    }

    private void showTab(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new RechargeHistoryFragment();
        } else if (position == 1) {
            fragment = new RechargePendingFragment();
        } else {
            fragment = new RechargePendingTransaction();
        }
        // replace removes the previous tab's fragment, and each pick builds a new one, so
        // returning to a tab loads it again.
        getChildFragmentManager().beginTransaction().replace(R.id.receipts_container, fragment).commit();
    }
}
