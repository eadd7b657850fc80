package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.shopping.laladirect.fragment.FragmentReceipts;
import com.shopping.laladirect.fragment.FragmentWallet;
import com.shopping.laladirect.subfragment.FragmentOutboxMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wallet (MainActivity page 2), receipts (drawer row 5) and the outbox (the bell's target), against
 * the stand-in's seed (stubs/server/data.txt): LD10001 has e-wallet 5952.00; in this month of 2020
 * two debits and a top-up, and one pending withdrawal (800.00).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.login("LD10001", "Secret12");
    }

    private void open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("from", "static");
        if (page != null) {
            intent.putExtra("page", page);
        }
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private Fragment child(Fragment host) {
        return host.getChildFragmentManager().getFragments().get(0);
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The text of view id in every row the list shows, after a layout tall enough for all rows. */
    static List<String> rows(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        if (rv.getAdapter() == null) {
            return texts;
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** "transaction status" of every row, sorted. */
    private static List<String> statuses(RecyclerView rv) {
        List<String> ids = rows(rv, R.id.txtFundId);
        List<String> status = rows(rv, R.id.txtsttaus);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            texts.add(ids.get(i) + " " + status.get(i));
        }
        texts.sort(null);
        return texts;
    }

    private static boolean showsRows(RecyclerView rv) {
        return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
    }

    @Test
    public void walletShowsBalanceAndEachTabListsTheMonth() {
        open("2");
        FragmentWallet wallet = (FragmentWallet) shown();
        TextView balance = main.findViewById(R.id.txtBalance);
        TestServer.waitFor(() -> balance.getText().toString().equals("₹5952.00"));

        // Payments: this month of 2020 (the spinners' first month and year), newest first
        View payments = child(wallet).getView();
        RecyclerView list = payments.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> showsRows(list));
        assertEquals(List.of("₹500.00", "₹199.00", "₹3000.00"), rows(list, R.id.txtAmount));
        assertEquals(List.of("Fund transfer to LD10003", "Recharge 9876543210", "Wallet top-up"),
                rows(list, R.id.txtMessage));

        // Pending withdrawals of the same month: PO2 only (PO1 is paid)
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestServer.waitFor(() -> child(wallet).getView() != null
                && showsRows(child(wallet).getView().findViewById(R.id.recyclerview)));
        View pending = child(wallet).getView();
        assertEquals(List.of("₹800.00"), rows(pending.findViewById(R.id.recyclerview), R.id.txtAmount));
        assertEquals(List.of("Asha Rao - 123456789012"), rows(pending.findViewById(R.id.recyclerview), R.id.txtAccount));
    }

    @Test
    public void anEmptyMonthSaysNotFoundAndDropsTheLastMonthsRows() {
        open("2");
        View payments = child(shown()).getView();
        RecyclerView list = payments.findViewById(R.id.recyclerview);
        TextView notFound = payments.findViewById(R.id.txt_notfound);
        TestServer.waitFor(() -> showsRows(list));
        assertEquals(View.GONE, notFound.getVisibility());

        // another month of 2020 has no entries
        Spinner month = payments.findViewById(R.id.spinner2);
        month.setSelection((month.getSelectedItemPosition() + 6) % 12);
        TestServer.waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        assertTrue(rows(list, R.id.txtAmount).isEmpty());

        // back to this month, this year: the entries of this year's month
        month.setSelection(Calendar.getInstance().get(Calendar.MONTH));
        Spinner year = payments.findViewById(R.id.spinner3);
        year.setSelection(Calendar.getInstance().get(Calendar.YEAR) - 2020);
        TestServer.waitFor(() -> showsRows(list) && rows(list, R.id.txtMessage).contains("DTH 1122334455"));
        assertEquals(View.GONE, notFound.getVisibility());
    }

    @Test
    public void receiptsTabsListTheMembersRecharges() {
        open(null);
        ListView drawer = main.findViewById(R.id.lst_nave);
        drawer.performItemClick(null, 5, 5);
        TestServer.waitFor(() -> shown() instanceof FragmentReceipts && child(shown()).getView() != null);
        FragmentReceipts receipts = (FragmentReceipts) shown();

        // history: every recharge of the member, as recorded
        RecyclerView history = child(receipts).getView().findViewById(R.id.recyclerRecharge);
        TestServer.waitFor(() -> showsRows(history));
        assertEquals(List.of("RC1001 Success", "RC1002 Success", "RC1003 Failed", "RC1004 Pending", "RC1005 Pending"),
                statuses(history));

        // pending: the two recharges still with their operator
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> child(receipts).getView() != null
                && showsRows(child(receipts).getView().findViewById(R.id.recyclerRecharge)));
        RecyclerView pending = child(receipts).getView().findViewById(R.id.recyclerRecharge);
        assertEquals(List.of("9876500000", "556677"), rows(pending, R.id.txtmobile));
        assertEquals(List.of("₹149.00", "₹600.00"), rows(pending, R.id.txtprice));

        // transactions: checking settles the pending one older than two days (it fails)
        tabs.getTabAt(2).select();
        TestServer.waitFor(() -> child(receipts).getView() != null
                && showsRows(child(receipts).getView().findViewById(R.id.recyclerRecharge)));
        RecyclerView checked = child(receipts).getView().findViewById(R.id.recyclerRecharge);
        assertEquals(List.of("RC1001 Success", "RC1002 Success", "RC1003 Failed", "RC1004 Pending", "RC1005 Failed"),
                statuses(checked));
    }

    @Test
    public void outboxListsSentMessages() {
        open(null);
        main.beginTransction(new FragmentOutboxMessage());
        TestServer.waitFor(() -> shown() instanceof FragmentOutboxMessage && shown().getView() != null
                && showsRows(shown().getView().findViewById(R.id.recyclerview)));
        RecyclerView list = shown().getView().findViewById(R.id.recyclerview);
        assertEquals(List.of("To: Meena Iyer (LD10003)", "To: Ravi Kumar (LD10002)"), rows(list, R.id.txtName));
        assertEquals(List.of("Meeting", "Welcome"), rows(list, R.id.txtSubject));
    }
}
