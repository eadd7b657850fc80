/*
 * Builds the dashboard from fragment_dashboard by copying values out of StaticDatas.dashboardMap
 * into TextViews. The keys in KEYS are paired by index with the view ids in IDS. The map is read
 * only when the view is created, so figures stored later appear only once the view is built again.
 */
package com.shopping.laladirect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;

/**
 * Dashboard (drawer row 0): shows the figures that the home's GetMemberdashboardApp load stored
 * in StaticDatas.dashboardMap.
 */
public class DashboardFragment extends Fragment {

    /**
     * The dashboardMap keys shown, in the order of their TextViews in fragment_dashboard.
     */
    private static final String[] KEYS = {"TotalEarnings", "AvailableBalance", "DirectIncome",
            "LevelIncome", "BinaryIncome", "TotalWithdrawals", "FundTrasnfered", "FundReceived",
            "Kyc", "UnusedEpins", "UsedEpins", "TransferedEpins", "ReceivedEpins", "Notification",
            "MessageSent", "Inbox", "TotalOrders", "NewOrders", "CompletedOrders"};
    /**
     * Must match KEYS in length and order; for example, index 8 pairs "Kyc" with txtKyc. The loop
     * runs to KEYS.length, so a shorter IDS throws ArrayIndexOutOfBoundsException. An id that is
     * not in the layout makes findViewById return null.
     */
    private static final int[] IDS = {R.id.txtTotalEarnings, R.id.txtAvailableBalance,
            R.id.txtDirectIncome, R.id.txtLevelIncome, R.id.txtBinaryIncome, R.id.txtTotalWithdrawals,
            R.id.txtFundTrasnfered, R.id.txtFundReceived, R.id.txtKyc, R.id.txtUnusedEpins,
            R.id.txtUsedEpins, R.id.txtTransferedEpins, R.id.txtReceivedEpins, R.id.txtNotification,
            R.id.txtMessageSent, R.id.txtInbox, R.id.txtTotalOrders, R.id.txtNewOrders,
            R.id.txtCompletedOrders};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Before the home's load has finished the map is empty and every figure stays blank.
        for (int i = 0; i < KEYS.length; i++) {
            TextView textView = rootView.findViewById(IDS[i]);
            textView.setText(StaticDatas.dashboardMap.get(KEYS[i]));
        }
        return rootView;
    }
}
