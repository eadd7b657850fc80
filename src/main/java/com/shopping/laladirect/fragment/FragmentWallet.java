/*
 * Shows the cached balance at once, starts a background reload of it, and sets up two tabs whose
 * child fragment is swapped into wallet_container. The shared StaticDatasN.Balance carries the
 * value between this screen and the rest of the app. The reload overwrites it and then redraws if
 * the fragment is still attached. Position 0 shows payment history; any other position shows
 * pending withdrawals.
 */
package com.shopping.laladirect.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.StaticData.StaticDatasN;
import com.shopping.laladirect.subfragment.PaymentHistoryFragment;
import com.shopping.laladirect.subfragment.PendingWithdrawFragment;
import com.shopping.laladirect.utils.ExtractfromReply;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The e-wallet (MainActivity page 2): the balance, and the tabs Payments (PaymentHistoryFragment)
 * and Pending Withdrawals (PendingWithdrawFragment). The balance shown first is the one MainActivity
 * stored in StaticDatasN.Balance; it is then reloaded from the server.
 */
public class FragmentWallet extends Fragment {
    TextView txtBalance;
    TabLayout tabLayout;

    public FragmentWallet() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        txtBalance = rootView.findViewById(R.id.txtBalance);
        tabLayout = rootView.findViewById(R.id.tabLayout);

        showBalance();
        // The reply is delivered on the main thread after onCreateView has returned, and it
        // touches only txtBalance and the stored balance, so starting it before the tabs are set
        // up is harmless.
        new GetBalance().execute();

        tabLayout.addTab(tabLayout.newTab().setText(R.string.wallet_tab_payments));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.wallet_tab_pending));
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
        if (savedInstanceState == null) {
            // Called directly because the first tab is selected on being added, before the
            // listener exists.
            showTab(0);
        }
        return rootView;
    }

    private void showTab(int position) {
        Fragment fragment = position == 0 ? new PaymentHistoryFragment() : new PendingWithdrawFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.wallet_container, fragment).commit();
    }

    private void showBalance() {
        String currency = StaticDatas.userBasicData.get("Currency");
        // The currency is prefixed with no space; for example, "$" and "12.50" give "$12.50". A
        // missing currency shows the number alone.
        txtBalance.setText((currency == null ? "" : currency) + StaticDatasN.Balance);
    }

    /**
     * Reloads the balance as MainActivity does: the last record's Balance, with two decimals.
     */
    private class GetBalance extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // The member id from userBasicData "UserID" is the only field sent.
            return extractfromReply.performPost("WSMember", "GetEwalletbalanceTranspwd", "MemberId=" + StaticDatas.userBasicData.get("UserID"));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!s.equals("NODATA")) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // For example, "1234.5" is stored as "1234.50" and "1234.567" as
                        // "1234.57". A value Float cannot parse throws, which ends the loop and
                        // keeps whatever balance was stored last.
                        StaticDatasN.Balance = String.format("%.2f", Float.parseFloat(jsonObject.getString("Balance")));
                    }
                    // The reply can arrive after the user has left this screen, so the redraw is
                    // skipped when the fragment is detached. The new value stays stored either
                    // way.
                    if (isAdded()) {
                        showBalance();
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
