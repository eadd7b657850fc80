/*
 * Exercises the Reports and payout-report screens under Robolectric against TestServer, logged in
 * as LD10001. The drawer tests build MainActivity, click a drawer row and wait for the fragment's
 * view, while the report tests start ReportsActivity or PayoutHistoryActivity directly with a
 * "status" extra. Spinner picks go straight to the screen's listener through pick, and settle lets
 * delayed posts and outstanding replies finish so that checks do not race the fetches. The
 * expected rows depend on today's date, so the day-1-on-the-2nd case is worked out at runtime.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.darwindeveloper.onecalendar.views.OneCalendarView;
import com.shopping.laladirect.activity.PayoutHistoryActivity;
import com.shopping.laladirect.activity.ReportsActivity;
import com.shopping.laladirect.fragment.FragmentPayoutReportsNew;
import com.shopping.laladirect.fragment.FragmentReports;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * Reports (drawer row 7) and its report screens, and the payout report of a day (drawer row 8),
 * against the stand-in's seed (stubs/server/data.txt): LD10001's incomes on day 1 of this month in
 * 2020 and this year (the screens open on this year), yesterday and in the last two weeks.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * Set by openDrawerRow; the payout and report-tile tests read its fragment and its started
     * activities.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.login("LD10001", "Secret12");
    }

    private void openDrawerRow(int row) {
        // "from" "static" is passed so that MainActivity starts without any page extra.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("from", "static")).setup().get();
        ((ListView) main.findViewById(R.id.lst_nave)).performItemClick(null, row, row);
        // A row click swaps the fragment in frame_container, and its view may not exist yet, so
        // the test waits until it does before anything reads it.
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView() != null);
    }

    private static <T extends android.app.Activity> T start(Class<T> type, String status) {
        // The "status" extra chooses which report the screen loads, as the tile test maps tiles to
        // 1, 2, 3 and 15.
        return Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type).putExtra("status", status)).setup().get();
    }

    private static boolean showsRows(RecyclerView rv) {
        // A list counts as showing rows only when it is visible, has an adapter and that adapter
        // holds items.
        return rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
    }

    /** Lets the screen lay out (its spinners report their first selection) and every reply come in. */
    private static void settle() {
        // Advances the main looper clock by 500 ms, which runs anything posted with a delay up to
        // then, and then waits for every request still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestServer.waitForRequests();
    }

    /**
     * A member's pick, reported once to the screen's listener as the spinner reports it.
     * (Spinner.setSelection here sometimes reports a pick twice when the whole suite runs.)
     */
    private static void pick(Spinner spinner, int position) {
        // The listener gets a null view and the position as the id; a spinner without a listener
        // throws here.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    @Test
    public void reportTilesOpenTheirReports() {
        // Row 7 of the drawer list is the Reports fragment.
        openDrawerRow(7);
        FragmentReports reports = (FragmentReports) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        int[] tiles = {R.id.teambonuslayout, R.id.teamsaleslayout, R.id.mentorbonuslayout, R.id.clubbonuslayout};
        // The first three tiles open ReportsActivity and the fourth opens PayoutHistoryActivity;
        // each passes its status string.
        String[] statuses = {"1", "2", "3", "15"};
        for (int i = 0; i < tiles.length; i++) {
            reports.getView().findViewById(tiles[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(i < 3 ? ReportsActivity.class.getName() : PayoutHistoryActivity.class.getName(),
                    started.getComponent().getClassName());
            assertEquals(statuses[i], started.getStringExtra("status"));
        }
    }

    @Test
    public void teamPairListsThePickedWeek() {
        ReportsActivity activity = start(ReportsActivity.class, "1");
        assertEquals("Team Bonus Pair Report", ((TextView) activity.findViewById(R.id.txtName3)).getText().toString());
        Spinner weeks = activity.findViewById(R.id.spinner4);
        // Four entries: the placeholder at position 0 and the weeks after it, loaded
        // asynchronously.
        TestServer.waitFor(() -> weeks.getAdapter() != null && weeks.getAdapter().getCount() == 4);
        assertEquals("---Select Week---", weeks.getAdapter().getItem(0));

        // the newest week holds the pair income of two days ago: 500.00 gross, 465.00 net
        settle();
        // Position 1 is the first week after the placeholder.
        pick(weeks, 1);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> showsRows(list));
        List<String> dates = WalletTest.rows(list, R.id.txtDate);
        // The date column uses ISO yyyy-MM-dd, which is what LocalDate.toString gives.
        assertEquals(List.of(LocalDate.now().minusDays(2).toString()), dates);
        assertEquals(List.of("₹465.00"), WalletTest.rows(list, R.id.txt_netamt));
        // 500.00 gross against 465.00 net: the row shows both, each with its own label.
        assertEquals(List.of("Earned: ₹500.00"), WalletTest.rows(list, R.id.txtEarned));

        // the placeholder takes the week's rows away
        pick(weeks, 0);
        settle();
        // Picking the placeholder empties the list rather than keeping the last week's rows.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void salesAndMentorBonusListTheDayOnceAndAnEmptyDaySaysNotFound() {
        // the screens open on day 1 of this month this year (on the 2nd, yesterday's bonuses too)
        boolean alsoYesterday = LocalDate.now().getDayOfMonth() == 2;
        // On the 2nd of a month, yesterday is day 1, so yesterday's seeded income joins day 1's
        // and a second row appears.
        ReportsActivity sales = start(ReportsActivity.class, "2");
        RecyclerView salesList = sales.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> showsRows(salesList));
        settle();
        assertEquals(alsoYesterday ? List.of("Divya Menon", "Suresh Nair") : List.of("Divya Menon"),
                WalletTest.rows(salesList, R.id.txtName));
        // The first row's net amount is the same whether or not yesterday's row is present.
        assertEquals("₹325.50", WalletTest.rows(salesList, R.id.txt_netamt).get(0));

        ReportsActivity mentor = start(ReportsActivity.class, "3");
        RecyclerView mentorList = mentor.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> showsRows(mentorList));
        settle();
        assertEquals(alsoYesterday ? List.of("Amount: ₹150.00", "Amount: ₹120.00") : List.of("Amount: ₹150.00"),
                WalletTest.rows(mentorList, R.id.txtincome));

        // day 1 of 2020, then its day 2, which has no mentor bonus
        pick(mentor.findViewById(R.id.spinner3), 0);
        // Position 0 of spinner3 is the earlier year, whose day 1 holds a single 200.00 mentor
        // bonus; the wait ends only when the list shows exactly that.
        TestServer.waitFor(() -> WalletTest.rows(mentorList, R.id.txtincome).equals(List.of("Amount: ₹200.00")));
        ((Spinner) mentor.findViewById(R.id.spinner5)).setSelection(1);
        TextView notFound = mentor.findViewById(R.id.txt_notfound);
        // Day 2 of that year has no mentor bonus, so the not-found text is shown and the list is
        // hidden.
        TestServer.waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mentorList.getVisibility());
    }

    @Test
    public void clubAndLevelIncomeByMonth() {
        PayoutHistoryActivity club = start(PayoutHistoryActivity.class, "15");
        RecyclerView clubList = club.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> showsRows(clubList));
        settle();
        // Club rows are labelled by their income type, not by a member name.
        assertEquals(List.of("Club Bonus Generated"), WalletTest.rows(clubList, R.id.txtincome));
        // this month of this year
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), ((Spinner) club.findViewById(R.id.spinner3)).getSelectedItem());
        assertEquals(List.of("₹744.00"), WalletTest.rows(clubList, R.id.txt_netamt));

        // the same month of 2020
        pick(club.findViewById(R.id.spinner3), 0);
        // The same month of the earlier year holds a different club amount, 930.00.
        TestServer.waitFor(() -> WalletTest.rows(clubList, R.id.txt_netamt).equals(List.of("₹930.00")));

        // another month: its rows go as soon as it is fetched, and it has none
        CountDownLatch hold = WalletTest.holdRequests();
        // The finally block releases the held requests even if the check fails, so later waits in
        // this test and in others are not blocked.
        try {
            // Chooses the position six after the current Calendar.MONTH, modulo 12; in month 2
            // that is 8, so it is always a month other than the one shown.
            pick(club.findViewById(R.id.spinner2), (Calendar.getInstance().get(Calendar.MONTH) + 6) % 12);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // After 100 ms, with the latch from WalletTest.holdRequests still held, the list must
            // already be empty.
            assertEquals(0, clubList.getChildCount());
        } finally {
            hold.countDown();
        }
        // Once released, the fetched month has no club rows, so the not-found text appears.
        TestServer.waitFor(() -> club.findViewById(R.id.txt_notfound).getVisibility() == View.VISIBLE);

        // Status "12" opens the level-income report in the same activity.
        PayoutHistoryActivity level = start(PayoutHistoryActivity.class, "12");
        RecyclerView levelList = level.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> showsRows(levelList));
        settle();
        assertEquals(List.of("Level Income Generated"), WalletTest.rows(levelList, R.id.txtincome));
        assertEquals(List.of("Pooja Das"), WalletTest.rows(levelList, R.id.txtName));
    }

    private static TextView cell(View view, String text) {
        // Only clickable TextViews with exactly this text match, so other TextViews with the same
        // text are skipped.
        if (view instanceof TextView && view.isClickable() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first in child order and returns the first match, or null if no view
            // matches.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = cell(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void payoutReportShowsYesterdayThenTheTappedDay() {
        // Row 8 of the drawer list is the payout report fragment.
        openDrawerRow(8);
        FragmentPayoutReportsNew payout = (FragmentPayoutReportsNew) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        View v = payout.getView();
        TextView title = v.findViewById(R.id.txt_title);
        TextView net = v.findViewById(R.id.txtnetamt);

        // yesterday: team sales 250.00 and mentor 120.00, less 18.50 TDS and 7.40 tax (on the 2nd,
        // yesterday is also day 1 of the month, with the bonuses below)
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        boolean alsoDay1 = yesterday.get(Calendar.DATE) == 1;
        // SimpleDateFormat "MM/" pads the month and the day is appended unpadded: month 3, day 5
        // gives "03/5/" followed by the year.
        String date = new SimpleDateFormat("MM/").format(yesterday.getTime()) + yesterday.get(Calendar.DATE)
                + "/" + yesterday.get(Calendar.YEAR);
        assertEquals("Payout Report for (" + date + ")", title.getText().toString());
        // Yesterday's net: 250.00 + 120.00 − 18.50 − 7.40 = 344.10; on the 2nd, day 1's 465.00 is
        // added, giving 809.10.
        TestServer.waitFor(() -> net.getText().toString().equals(alsoDay1 ? "₹809.10" : "₹344.10"));
        // On the 2nd the team sales figures add up: 250.00 + 350.00 = 600.00, and the mentor ones
        // 120.00 + 150.00 = 270.00.
        assertEquals(alsoDay1 ? "₹600.00" : "₹250.00", ((TextView) v.findViewById(R.id.txt_tb)).getText().toString());
        assertEquals(alsoDay1 ? "₹270.00" : "₹120.00", ((TextView) v.findViewById(R.id.txt_mb)).getText().toString());

        // a tap on day 1 of this month, on a device in French: team sales 350.00 and mentor 150.00
        v.findViewById(R.id.datelayout).performClick();
        OneCalendarView calendar = v.findViewById(R.id.oneCalendar);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        // The calendar's day cells are clickable TextViews, so the first cell reading "1" is
        // searched for.
        TextView day1 = cell(calendar, "1");
        assertNotNull(day1);
        Locale locale = Locale.getDefault();
        // Only the click runs with a French default locale, and the previous default is restored
        // in finally so that later code and tests keep it.
        Locale.setDefault(Locale.FRANCE);
        try {
            day1.performClick();
        } finally {
            Locale.setDefault(locale);
        }
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // Unlike the first title, the month here has no leading zero: month 3 gives "3/1/"
        // followed by the year, in digits even under the French locale.
        assertEquals("Payout Report for (" + first.getMonthValue() + "/1/" + first.getYear() + ")", title.getText().toString());
        // The tapped cell's background is a ColorDrawable with the siva_green colour.
        assertEquals(ContextCompat.getColor(main, R.color.siva_green), ((ColorDrawable) day1.getBackground()).getColor());
        // Day 1's net is 465.00 (350.00 + 150.00 less deductions); on the 2nd yesterday is day 1
        // as well, so the figure stays 809.10.
        TestServer.waitFor(() -> net.getText().toString().equals(alsoDay1 ? "₹809.10" : "₹465.00"));
        assertEquals(alsoDay1 ? "₹600.00" : "₹350.00", ((TextView) v.findViewById(R.id.txt_tb)).getText().toString());
        // Picking a day hides the calendar again.
        assertEquals(View.GONE, calendar.getVisibility());
    }
}
