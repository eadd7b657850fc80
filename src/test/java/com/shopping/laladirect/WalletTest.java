/*
 * Each test logs in as LD10001 against freshly reset server data, then opens MainActivity with the
 * "from" extra set to "static" and, optionally, a "page" extra. It then reads the screen that
 * frame_container shows. Tabbed screens keep their current page in their child fragment manager,
 * which child() reaches. rows() forces a layout tall enough to read every row of a RecyclerView.
 * Because lists fill only after a background request returns, every check waits through
 * TestServer.waitFor or waitForRequests. holdRequests blocks the serial AsyncTask executor to keep
 * a request in flight on purpose.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.shopping.laladirect.subfragment.PaymentHistoryFragment;
import com.shopping.laladirect.subfragment.PendingWithdrawFragment;
import com.shopping.laladirect.subfragment.RechargePendingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Wallet (MainActivity page 2), receipts (drawer row 5) and the outbox (the bell's target), against
 * the stand-in's seed (stubs/server/data.txt): LD10001 has e-wallet 5952.00; in this month of 2020
 * two debits and a top-up, and one pending withdrawal (800.00); in this month of this year one
 * pending withdrawal (1200.00).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * open() sets this field, so each test must call open before using it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.login("LD10001", "Secret12");
    }

    /**
     * A null page leaves the extra out, so MainActivity shows its default screen.
     */
    private ActivityController<MainActivity> open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("from", "static");
        if (page != null) {
            intent.putExtra("page", page);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
        return controller;
    }

    private Fragment child(Fragment host) {
        // This takes index 0, so it assumes the host's first child fragment is the page of the
        // current tab.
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
        // Both passes read the same laid-out list, so index i pairs a row's id with its status,
        // for example "RC1003 Failed".
        List<String> ids = rows(rv, R.id.txtFundId);
        List<String> status = rows(rv, R.id.txtsttaus);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            texts.add(ids.get(i) + " " + status.get(i));
        }
        // A null comparator sorts in natural String order, so the comparison does not depend on
        // the order in which rows are shown.
        texts.sort(null);
        return texts;
    }

    private static boolean showsRows(RecyclerView rv) {
        // A missing adapter and an empty one both count as no rows.
        return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
    }

    /** Holds back the requests started from now on (they run one at a time) until the latch opens. */
    static CountDownLatch holdRequests() {
        // AsyncTask.execute runs tasks on SERIAL_EXECUTOR one after another. A task that blocks on
        // the latch, queued first, therefore holds every later request until countDown. A caller
        // that never counts down leaves later requests blocked, and settle then gives up after 10
        // s.
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return hold;
    }

    @Test
    public void walletShowsBalanceAndEachTabListsTheMonth() {
        open("2");
        FragmentWallet wallet = (FragmentWallet) shown();
        TextView balance = main.findViewById(R.id.txtBalance);
        // This is the seed balance, 5952, as the screen formats it: a rupee sign and two decimals.
        TestServer.waitFor(() -> balance.getText().toString().equals("₹5952.00"));

        // Payments: this month of this year (the spinners' first month and year)
        View payments = child(wallet).getView();
        RecyclerView list = payments.findViewById(R.id.recyclerview);
        Spinner year = payments.findViewById(R.id.spinner3);
        // The year spinner's items are Integers, so the boxed current year equals the selected
        // item.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), year.getSelectedItem());
        TestServer.waitFor(() -> showsRows(list));
        assertTrue(rows(list, R.id.txtMessage).contains("DTH 1122334455"));

        // the same month of 2020, newest first
        year.setSelection(0);
        // The exact list is awaited because the previous year's rows stay shown until the new
        // reply arrives.
        TestServer.waitFor(() -> rows(list, R.id.txtAmount).equals(List.of("₹500.00", "₹199.00", "₹3000.00")));
        assertEquals(List.of("Fund transfer to LD10003", "Recharge 9876543210", "Wallet top-up"),
                rows(list, R.id.txtMessage));

        // Pending withdrawals of this month this year: PO3 only (PO4 is paid)
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestServer.waitFor(() -> child(wallet).getView() != null
                && showsRows(child(wallet).getView().findViewById(R.id.recyclerview)));
        View pending = child(wallet).getView();
        RecyclerView pendingList = pending.findViewById(R.id.recyclerview);
        assertEquals(List.of("₹1200.00"), rows(pendingList, R.id.txtAmount));
        assertEquals(List.of("Asha Rao - 123456789012"), rows(pendingList, R.id.txtAccount));

        // two quick picks, 2020 while this year's fetch still runs: only 2020's PO2 is listed
        TestServer.waitForRequests();
        Spinner pendingYear = pending.findViewById(R.id.spinner3);
        // The listener is called directly, twice, without idling in between. Both requests are
        // therefore queued before either reply is delivered; the first pick is this year's
        // position and the second is position 0, 2020.
        pendingYear.getOnItemSelectedListener().onItemSelected(pendingYear, null, Calendar.getInstance().get(Calendar.YEAR) - 2020, 0);
        pendingYear.getOnItemSelectedListener().onItemSelected(pendingYear, null, 0, 0);
        TestServer.waitForRequests();
        // Only 800.00 is expected, not 1200.00 and not both. The list holds the rows of the later
        // pick alone, whatever the order in which the replies come back.
        assertEquals(List.of("₹800.00"), rows(pendingList, R.id.txtAmount));
    }

    @Test
    public void anEmptyMonthSaysNotFoundAndDropsTheLastMonthsRows() {
        open("2");
        View payments = child(shown()).getView();
        RecyclerView list = payments.findViewById(R.id.recyclerview);
        TextView notFound = payments.findViewById(R.id.txt_notfound);
        // The first fetch must finish before the month changes, so its reply cannot land after the
        // switch.
        TestServer.waitFor(() -> showsRows(list));
        assertEquals(View.GONE, notFound.getVisibility());

        // another month of this year has no entries
        Spinner month = payments.findViewById(R.id.spinner2);
        // Adding 6 modulo 12 picks a month half a year away and never the current one; for
        // example, position 9 gives 3.
        month.setSelection((month.getSelectedItemPosition() + 6) % 12);
        TestServer.waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        // The previous month's rows must be gone, not just covered by the not-found text.
        assertTrue(rows(list, R.id.txtAmount).isEmpty());

        // back to this month, this year: the entries of this year's month
        month.setSelection(Calendar.getInstance().get(Calendar.MONTH));
        Spinner year = payments.findViewById(R.id.spinner3);
        year.setSelection(Calendar.getInstance().get(Calendar.YEAR) - 2020);
        TestServer.waitFor(() -> showsRows(list) && rows(list, R.id.txtMessage).contains("DTH 1122334455"));
        assertEquals(View.GONE, notFound.getVisibility());
    }

    @Test
    public void monthAndYearListsStayWholeWhenAViewIsMadeAgain() {
        open(null);
        // Each of the three fragments is shown in turn in frame_container, the same instance being
        // reused for detach and attach.
        for (Fragment f : List.of(new PaymentHistoryFragment(), new PendingWithdrawFragment(), new RechargePendingFragment())) {
            main.beginTransction(f);
            TestServer.waitFor(() -> f.getView() != null);
            // the view is made again, as on a return from the back stack
            main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            Spinner month = f.getView().findViewById(R.id.spinner2);
            Spinner year = f.getView().findViewById(R.id.spinner3);
            assertEquals(12, month.getAdapter().getCount());
            assertEquals(21, year.getAdapter().getCount());
            assertEquals(Calendar.getInstance().get(Calendar.YEAR), year.getSelectedItem());
            // The recreated view's fetch must end before the next fragment is shown, so its reply
            // cannot land in the next round.
            TestServer.waitForRequests();
        }
    }

    @Test
    public void leavingTheWalletWhileAFetchRunsClosesItsDialog() {
        ActivityController<MainActivity> controller = open("2");
        TestServer.waitFor(() -> child(shown()).getView() != null);
        // Earlier fetches end first, so the refresh below is the only held request and the latest
        // dialog is its own.
        TestServer.waitForRequests();
        CountDownLatch hold = holdRequests();
        try {
            // With the executor blocked, the fetch this click starts cannot finish, so its
            // progress dialog stays up.
            child(shown()).getView().findViewById(R.id.refreshlayout1).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The screen is destroyed while the request is still held; teardown alone must dismiss
            // the dialog.
            controller.pause().stop().destroy();
            assertFalse(dialog.isShowing());
        } finally {
            // Counting down in finally frees the executor even when an assertion fails; otherwise
            // every later request in this JVM would stay blocked.
            hold.countDown();
        }
        // the late reply finds the screen gone and touches nothing
        TestServer.waitForRequests();
    }

    @Test
    public void receiptsTabsListTheMembersRecharges() {
        open(null);
        ListView drawer = main.findViewById(R.id.lst_nave);
        // This triggers the drawer's item-click handling for the sixth row (position 5, id 5)
        // without a row view.
        drawer.performItemClick(null, 5, 5);
        TestServer.waitFor(() -> shown() instanceof FragmentReceipts && child(shown()).getView() != null);
        FragmentReceipts receipts = (FragmentReceipts) shown();

        // history: every recharge of the member, as recorded
        RecyclerView history = child(receipts).getView().findViewById(R.id.recyclerRecharge);
        TestServer.waitFor(() -> showsRows(history));
        // In the history tab RC1005 is still Pending; sorted by id, as statuses() returns.
        assertEquals(List.of("RC1001 Success", "RC1002 Success", "RC1003 Failed", "RC1004 Pending", "RC1005 Pending"),
                statuses(history));

        // pending: the two recharges still with their operator
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> child(receipts).getView() != null
                && showsRows(child(receipts).getView().findViewById(R.id.recyclerRecharge)));
        RecyclerView pending = child(receipts).getView().findViewById(R.id.recyclerRecharge);
        // These are unsorted, in the order the pending tab lists them: mobile numbers and prices
        // pair by index.
        assertEquals(List.of("9876500000", "556677"), rows(pending, R.id.txtmobile));
        assertEquals(List.of("₹149.00", "₹600.00"), rows(pending, R.id.txtprice));

        // transactions: checking settles the pending one older than two days (it fails)
        tabs.getTabAt(2).select();
        TestServer.waitFor(() -> child(receipts).getView() != null
                && showsRows(child(receipts).getView().findViewById(R.id.recyclerRecharge)));
        RecyclerView checked = child(receipts).getView().findViewById(R.id.recyclerRecharge);
        // Only RC1005 changed from the history tab, from Pending to Failed, so the change comes
        // from this tab's check, while RC1004 stays Pending.
        assertEquals(List.of("RC1001 Success", "RC1002 Success", "RC1003 Failed", "RC1004 Pending", "RC1005 Failed"),
                statuses(checked));
    }

    @Test
    public void outboxListsSentMessages() {
        open(null);
        // beginTransction, spelled as MainActivity declares it, shows the given fragment in
        // frame_container, which shown() then reads.
        main.beginTransction(new FragmentOutboxMessage());
        TestServer.waitFor(() -> shown() instanceof FragmentOutboxMessage && shown().getView() != null
                && showsRows(shown().getView().findViewById(R.id.recyclerview)));
        RecyclerView list = shown().getView().findViewById(R.id.recyclerview);
        // Each row reads "To: name (member id)"; names and subjects pair by index.
        assertEquals(List.of("To: Meena Iyer (LD10003)", "To: Ravi Kumar (LD10002)"), rows(list, R.id.txtName));
        assertEquals(List.of("Meeting", "Welcome"), rows(list, R.id.txtSubject));
    }
}
