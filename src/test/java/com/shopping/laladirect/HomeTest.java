/*
 * Robolectric tests that log a seeded member in to TestServer, build MainActivity with
 * from=static, and drive the home fragment shown in frame_container. They cover its dashboard and
 * La cash loads, its two self-paging banner carousels, the recharge and shopping tile lists, the
 * shortcut tiles with the screens they open, and the dashboard reached through drawer row 0. setUp
 * clears the shared StaticDatas fields that the loads fill, so each wait sees only this test's
 * results, and tearDown destroys the activity. Helpers find the shown fragment, lay out a
 * RecyclerView so any row can be reached, read TextView text, and click a home view and return the
 * Intent it started. Tests that read loaded figures poll through loaded() first, because those
 * values arrive only after the requests complete.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.activity.AffliationHomeActivity;
import com.shopping.laladirect.activity.DTHRechargeActivity;
import com.shopping.laladirect.activity.DatacardRechargeActivity;
import com.shopping.laladirect.activity.ElectricityRechargeActivity;
import com.shopping.laladirect.activity.FundTransferActivity;
import com.shopping.laladirect.activity.FundTransferHistoryActivity;
import com.shopping.laladirect.activity.GASRechargeActivity;
import com.shopping.laladirect.activity.GiftsOffersActivity;
import com.shopping.laladirect.activity.LapayHelpActivity;
import com.shopping.laladirect.activity.LifeInsuranceRechargeActivity;
import com.shopping.laladirect.activity.PostpaidRechargeActivity;
import com.shopping.laladirect.activity.PrepaidRechargeActivity;
import com.shopping.laladirect.activity.ReferandearnActivity;
import com.shopping.laladirect.activity.SellersPanelActivity;
import com.shopping.laladirect.activity.TotalAffliatorsActivity;
import com.shopping.laladirect.fragment.DashboardFragment;
import com.shopping.laladirect.fragment.FragmentAllcategoryHome;
import com.shopping.laladirect.fragment.FragmentRechargeHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home (MainActivity's default page, FragmentRechargeHome), its tiles and the screens they
 * open, and the dashboard (drawer row 0), for LD10001 of the stand-in's seed: e-wallet 5952.00,
 * La cash 105.00 available and 30.00 used, e-pins 2 unused and 1 used, orders 3 (1 new, 2 completed),
 * KYC Approved.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Kept so that tearDown can drive the same activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.start();
        // Without this reset, a previous test's values would already satisfy loaded()'s condition,
        // and assertions could read stale figures before this activity's own loads finish.
        StaticDatas.dashboardMap.clear();
        StaticDatas.dashboadrdLoaded = false;
        StaticDatas.AvailableBalance = null;
        StaticDatas.availablelacash = null;
        StaticDatas.usedlacash = null;
        // Login comes before setup(), so whatever the activity requests during create and resume
        // is asked for this member.
        TestServer.login("LD10001", "Secret12");
        // setup() runs create, start, resume and visible; the extra from=static is the same one
        // the tests pass when they relaunch MainActivity.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("from", "static"))
                .setup();
        main = controller.get();
        // Empties the queue of activities that startup launched, so clickHome and the tests read
        // only the Intent their own click produced; the empty body is the whole point.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        // Destroys the home's view, which stops its banner timers.
        controller.pause().stop().destroy();
    }

    /**
     * frame_container holds whichever page fragment MainActivity currently shows, so this follows
     * tab and drawer switches.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private View home() {
        // The cast throws if another page has replaced the home, so callers use it only while the
        // home is shown.
        return ((FragmentRechargeHome) shown()).getView();
    }

    /** The three loads run one after another; the used La cash is the last. */
    private void loaded() {
        // dashboadrdLoaded alone would let a test read before the La cash figures arrive;
        // usedlacash is a usable signal only because setUp nulled it.
        TestServer.waitFor(() -> StaticDatas.dashboadrdLoaded && StaticDatas.usedlacash != null);
    }

    /** Lays the list out tall enough for every row and returns row position's view. */
    private static View row(RecyclerView rv, int position) {
        // An exact 20000-pixel height lets RecyclerView bind every row. Otherwise
        // findViewHolderForAdapterPosition returns null for rows off screen, and itemView would
        // throw, for example on the later recharge tiles out of 12.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // The position must be below the adapter's count; each call measures and lays the list out
        // again, so it is safe after clicks change state.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Intent clickHome(int id) {
        // Returns null when the click started nothing, which the recharge and grocery tests rely
        // on.
        home().findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeLoadsTheMembersDashboardAndLacash() {
        loaded();
        // The dashboard map keeps the server's strings, for example "Approved", while
        // StaticDatas.Kyc holds "APPROVED". The 3 total orders split into CompletedOrders 2 and
        // NewOrders 1, and the balance is also stored in MyPref under availablebalance.
        assertEquals("LD10001", text(home(), R.id.txtID));
        assertEquals("5952.00", StaticDatas.dashboardMap.get("AvailableBalance"));
        assertEquals("2", StaticDatas.dashboardMap.get("UnusedEpins"));
        assertEquals("3", StaticDatas.dashboardMap.get("TotalOrders"));
        assertEquals("Approved", StaticDatas.dashboardMap.get("Kyc"));
        assertEquals("5952.00", StaticDatas.AvailableBalance);
        assertEquals("2", StaticDatas.CompletedOrders);
        assertEquals("1", StaticDatas.NewOrders);
        assertEquals("APPROVED", StaticDatas.Kyc);
        assertEquals("5952.00", main.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getString("availablebalance", null));
        assertEquals("105.00", StaticDatas.availablelacash);
        assertEquals("30.00", StaticDatas.usedlacash);
    }

    /**
     * Waits until both carousels have moved on by themselves. (Other tests' homes that are never
     * destroyed keep their timers, which also step the shared counters, so the step size is not
     * checked here.)
     */
    private static void bothPage(ViewPager top, ViewPager lower) {
        // Snapshots both positions; the wait ends only once each pager has moved away from its own
        // snapshot.
        int a = top.getCurrentItem(), b = lower.getCurrentItem();
        TestServer.waitFor(() -> top.getCurrentItem() != a && lower.getCurrentItem() != b);
    }

    @Test
    public void bannersPageByThemselvesAndStopWithTheirView() {
        ViewPager top = home().findViewById(R.id.view_pager);
        ViewPager lower = home().findViewById(R.id.view_pager1);
        // The top carousel has four pages.
        assertEquals(4, top.getAdapter().getCount());
        bothPage(top, lower);

        // The Home tab shows a new home: its carousels run, the old view's have stopped.
        main.findViewById(R.id.nav_home).performClick();
        // Idling the main looper runs the fragment transaction, so home() now returns the new
        // fragment's view.
        shadowOf(Looper.getMainLooper()).idle();
        int oldTop = top.getCurrentItem(), oldLower = lower.getCurrentItem();
        ViewPager top2 = home().findViewById(R.id.view_pager);
        ViewPager lower2 = home().findViewById(R.id.view_pager1);
        // If the same view had been kept, the unchanged-position checks below would prove nothing.
        assertNotSame(top, top2);
        bothPage(top2, lower2);
        assertEquals(oldTop, top.getCurrentItem());
        assertEquals(oldLower, lower.getCurrentItem());
    }

    @Test
    public void rechargeTilesOpenTheirRechargeScreens() {
        RecyclerView rv = home().findViewById(R.id.recyclerRecharge);
        assertEquals(12, rv.getAdapter().getItemCount());
        // Indexed by tile position; null marks a tile that starts no activity, and that tile's
        // label becomes the failure message. Row 3 is labelled "Broadband" yet opens
        // DatacardRechargeActivity.
        Class<?>[] screens = {PrepaidRechargeActivity.class, PostpaidRechargeActivity.class,
                DTHRechargeActivity.class, DatacardRechargeActivity.class, ElectricityRechargeActivity.class,
                GASRechargeActivity.class, null, LifeInsuranceRechargeActivity.class, null, null, null, null};
        for (int i = 0; i < screens.length; i++) {
            row(rv, i).performClick();
            // Reading the next started activity also removes it, so each iteration sees only its
            // own click.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (screens[i] == null) {
                assertNull(text(row(rv, i), R.id.txtMenuName), next);
            } else {
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
            }
        }
        assertEquals("Prepaid", text(row(rv, 0), R.id.txtMenuName));
        assertEquals("Broadband", text(row(rv, 3), R.id.txtMenuName));
    }

    @Test
    public void myTeamOpensTheGenealogyPage() {
        // My Team relaunches MainActivity itself with page "3" and from "static" instead of
        // opening a separate screen.
        Intent next = clickHome(R.id.imgMyTeam);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("page"));
        assertEquals("static", next.getStringExtra("from"));
    }

    @Test
    public void shortcutTilesOpenTheirScreensWhichGoBack() {
        // tiles and screens are parallel arrays, so index i of one must match index i of the
        // other.
        int[] tiles = {R.id.imgFundTransfer, R.id.imgExpemse, R.id.layoutgifts, R.id.layouthelp,
                R.id.layoutaffliation, R.id.layoutsellers, R.id.sharelayout};
        Class<?>[] screens = {FundTransferActivity.class, FundTransferHistoryActivity.class,
                GiftsOffersActivity.class, LapayHelpActivity.class, AffliationHomeActivity.class,
                SellersPanelActivity.class, ReferandearnActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Intent next = clickHome(tiles[i]);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
            screen.findViewById(R.id.layout_back).performClick();
            // The simple class name is the failure message, naming the screen whose back control
            // did not finish it.
            assertTrue(screens[i].getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void giftsAndOffersShowsTheTwoLacashFigures() {
        // loaded() runs before GiftsOffersActivity is built, so the La cash figures of 105.00
        // available and 30.00 used are already in StaticDatas when it starts.
        loaded();
        Intent next = clickHome(R.id.layoutgifts);
        GiftsOffersActivity gifts = Robolectric.buildActivity(GiftsOffersActivity.class, next).setup().get();
        assertEquals("105.00", text(gifts.getWindow().getDecorView(), R.id.txtlacsh));
        assertEquals("30.00", text(gifts.getWindow().getDecorView(), R.id.txtusedlacash));
    }

    @Test
    public void affiliationOpensTheTotalAffliatorsList() {
        Intent next = clickHome(R.id.layoutaffliation);
        AffliationHomeActivity affliation = Robolectric.buildActivity(AffliationHomeActivity.class, next)
                .setup().get();
        affliation.findViewById(R.id.layoutTotalAffliators).performClick();
        next = shadowOf(affliation).getNextStartedActivity();
        assertEquals(TotalAffliatorsActivity.class.getName(), next.getComponent().getClassName());
        TotalAffliatorsActivity total = Robolectric.buildActivity(TotalAffliatorsActivity.class, next)
                .setup().get();
        RecyclerView rv = total.findViewById(R.id.recyclerview);
        String[] expected = total.getResources().getStringArray(R.array.total_affliators);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rows.add(text(row(rv, i), R.id.txtName));
        }
        assertTrue(expected.length > 0);
        assertEquals(Arrays.asList(expected), rows);
    }

    @Test
    public void dashboardShowsTheMembersFigures() {
        loaded();
        // Calls the drawer's item handler directly with position 0 and null parent and view. The
        // idle that follows runs the resulting fragment replacement.
        main.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof DashboardFragment);
        View dashboard = shown().getView();
        assertEquals("5952.00", text(dashboard, R.id.txtAvailableBalance));
        assertEquals("2", text(dashboard, R.id.txtUnusedEpins));
        // UsedEpins is 1, the member's single used e-pin.
        assertEquals("1", text(dashboard, R.id.txtUsedEpins));
        assertEquals("3", text(dashboard, R.id.txtTotalOrders));
        assertEquals("2", text(dashboard, R.id.txtCompletedOrders));
        assertEquals("Approved", text(dashboard, R.id.txtKyc));
    }

    @Test
    public void groceriesTileOpensTheGroceryPage() {
        RecyclerView rv = home().findViewById(R.id.recyclershopping);
        // Shopping row 0 starts nothing. Row 2 relaunches MainActivity with page "4", and building
        // that Intent shows FragmentAllcategoryHome.
        row(rv, 0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        row(rv, 2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("page"));
        MainActivity grocery = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(grocery.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof FragmentAllcategoryHome);
    }
}
