/*
 * Robolectric tests that log in to TestServer, start MainActivity with chosen extras, and check
 * the header, drawer rows, bottom tabs, page extras, logout, session restore from MyPref, and the
 * city filled in from a first location fix. Every activity built through start() is recorded in
 * started, so tearDown can destroy each one. shown() and started() first wait for TestServer's
 * outstanding requests and then read the fragment in frame_container or the class of the next
 * started component. The @Config shadow replaces Geocoder with CityGeocoder, so reverse geocoding
 * gives a fixed answer.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.StaticData.StaticDatasN;
import com.shopping.laladirect.StaticData.StaticVariables;
import com.shopping.laladirect.activity.CompensationActivity;
import com.shopping.laladirect.activity.KYCProcessingActivity;
import com.shopping.laladirect.activity.LoginActivity;
import com.shopping.laladirect.activity.PersonalInfoActivity;
import com.shopping.laladirect.activity.SelectLocationActivity;
import com.shopping.laladirect.activity.StartupIncentivesActivity;
import com.shopping.laladirect.activity.ThailandTourActivity;
import com.shopping.laladirect.fragment.DashboardFragment;
import com.shopping.laladirect.fragment.FragmentAllcategoryHome;
import com.shopping.laladirect.fragment.FragmentGenalogy;
import com.shopping.laladirect.fragment.FragmentLPCList;
import com.shopping.laladirect.fragment.FragmentPayoutReportsNew;
import com.shopping.laladirect.fragment.FragmentProfile;
import com.shopping.laladirect.fragment.FragmentRank;
import com.shopping.laladirect.fragment.FragmentReceipts;
import com.shopping.laladirect.fragment.FragmentRechargeHome;
import com.shopping.laladirect.fragment.FragmentReports;
import com.shopping.laladirect.fragment.FragmentWallet;
import com.shopping.laladirect.subfragment.FragmentAddGacIncentive;
import com.shopping.laladirect.subfragment.FragmentCompletedOrders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The main screen: header, drawer rows, bottom tabs, page extras, the session and its reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.CityGeocoder.class)
public class MainActivityTest {

    /** Answers every reverse geocoding with one address in Pune (the platform's Geocoder has no backend here). */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Returns the same single address whatever the coordinates or maxResults, so the location
         * test can expect that locality exactly.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setLocality("Pune");
            address.setCountryName("India");
            address.setAddressLine(0, "Pune, India");
            return Collections.singletonList(address);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One test can start several activities, for example pageExtrasOpenTheirScreens starts one per
     * page, so all are kept for tearDown.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.login("LD10001", "Secret12");
    }

    private MainActivity start(String... extras) {
        Intent intent = new Intent(app, MainActivity.class);
        // Extras come as key and value pairs; start("page", "4", "from", "static") puts page=4 and
        // from=static, and an odd count would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        started.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        return started.get(started.size() - 1).get();
    }

    /** Ends the screens, so that the home's banner timers stop with them. */
    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** The fragment on show, once its requests have been answered. */
    private static Fragment shown(MainActivity main) {
        // Waits first so that a fragment swap triggered by a reply has happened before the lookup.
        TestServer.waitForRequests();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The next screen the activity started, past the system's permission requests. */
    private static String started(MainActivity main) {
        TestServer.waitForRequests();
        Intent next;
        // Skips started intents that have no component, such as the system's permission requests,
        // and returns null once the queue is empty.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void afterLoginShowsTheMemberAndTheHomeAndReloadsProfileBankAndBalance() {
        // Presetting Balance to "0.00" means the later wait for "5952.00" passes only after this
        // activity's balance reload has written it.
        StaticDatasN.Balance = "0.00";
        MainActivity main = start("from", "static");

        assertEquals("Asha Rao", text(main, R.id.txtName3));
        assertEquals("LD10001", text(main, R.id.txtID3));
        assertTrue(shown(main) instanceof FragmentRechargeHome);
        // Polls until all three reloads have landed: bank account, wallet balance and profile
        // CustomerID.
        TestServer.waitFor(() -> "123456789012".equals(StaticDatas.bankDetailsMap.get("AccountNumber"))
                && "5952.00".equals(StaticDatasN.Balance) && "1001".equals(StaticDatas.userProfileData.get("CustomerID")));
        assertEquals("Asha", text(main, R.id.txtNavName));
        assertEquals("Rao", StaticDatas.userProfileData.get("Lastname"));
    }

    @Test
    public void drawerRowsOpenTheirScreensAndKeepTheirTitles() {
        MainActivity main = start("from", "static");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout_new);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = main.findViewById(R.id.lst_nave);
        assertEquals("Dashboard", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_navtitle)).getText().toString());

        // The index is the drawer row. Fragments are checked by the class in frame_container, and
        // activities by the class of the next started component.
        Class<?>[] screens = {DashboardFragment.class, PersonalInfoActivity.class, FragmentProfile.class,
                KYCProcessingActivity.class, FragmentGenalogy.class, FragmentReceipts.class, SelectLocationActivity.class,
                FragmentReports.class, FragmentPayoutReportsNew.class, FragmentRank.class, StartupIncentivesActivity.class,
                FragmentAddGacIncentive.class, FragmentLPCList.class};
        for (int row = 0; row < screens.length; row++) {
            // The view is null and both the position and the id equal the row, which is enough for
            // the list's click listener.
            rows.performItemClick(null, row, row);
            if (Fragment.class.isAssignableFrom(screens[row])) {
                assertEquals("row " + row, screens[row], shown(main).getClass());
            } else {
                assertEquals("row " + row, screens[row].getName(), started(main));
            }
        }
    }

    @Test
    public void logoutRowClearsTheSessionAndOpensLogin() {
        MainActivity main = start("from", "static");
        // the home and the reloads have answered (a reply after logout would write MyPref again)
        TestServer.waitForRequests();
        ((ListView) main.findViewById(R.id.lst_nave)).performItemClick(null, 13, 13);
        // Logout first asks for confirmation; pressing the positive button is what clears the
        // session.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), started(main));
        // getAll().isEmpty() checks that every MyPref key was removed, not only the login ones.
        assertTrue(app.getSharedPreferences("MyPref", 0).getAll().isEmpty());
        assertTrue(main.isFinishing());
    }

    @Test
    public void bottomTabsOpenTheirScreens() {
        MainActivity main = start("from", "static");
        BottomNavigationView tabs = main.findViewById(R.id.navigation);
        int[] ids = {R.id.nav_news, R.id.nav_msg, R.id.nav_history, R.id.nav_home};
        // Parallel to ids; nav_home comes last, switching back to the home page from the history
        // page.
        Class<?>[] screens = {FragmentProfile.class, FragmentGenalogy.class, FragmentCompletedOrders.class, FragmentRechargeHome.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            assertEquals(screens[i], shown(main).getClass());
        }
    }

    @Test
    public void pageExtrasOpenTheirScreens() {
        // Pages 3 and 9 both show FragmentGenalogy, and 8 and 12 both show FragmentRank. Pages 7,
        // 10 and 11 start activities instead of fragments, so they are checked through started().
        String[] pages = {"1", "2", "3", "4", "5", "7", "8", "9", "10", "11", "12"};
        Class<?>[] screens = {FragmentRechargeHome.class, FragmentWallet.class, FragmentGenalogy.class,
                FragmentAllcategoryHome.class, FragmentCompletedOrders.class, SelectLocationActivity.class, FragmentRank.class,
                FragmentGenalogy.class, CompensationActivity.class, ThailandTourActivity.class, FragmentRank.class};
        for (int i = 0; i < pages.length; i++) {
            MainActivity main = start("page", pages[i], "from", "static");
            if (Fragment.class.isAssignableFrom(screens[i])) {
                assertEquals("page " + pages[i], screens[i], shown(main).getClass());
            } else {
                assertEquals("page " + pages[i], screens[i].getName(), started(main));
            }
        }
        assertEquals("Genealogy", text(start("page", "3", "from", "static"), R.id.txt_leftmenutitle));
        MainActivity groceries = start("page", "4", "from", "static");
        // Page 4 shows the grocery layout and hides the new-home layout, not just the fragment.
        assertEquals(View.VISIBLE, groceries.findViewById(R.id.layoutGrocery).getVisibility());
        assertEquals(View.GONE, groceries.findViewById(R.id.layoutNewHome).getVisibility());
    }

    @Test
    public void fromPrefRestoresTheSessionFromMyPref() {
        // Clearing userBasicData means the UserID of 1001 can only come back through the from=pref
        // restore.
        StaticDatas.userBasicData.clear();
        MainActivity main = start("from", "pref");

        assertEquals("1001", StaticDatas.userBasicData.get("UserID"));
        assertEquals("LD10001", text(main, R.id.txtID3));
        // the bank fetch asks for the restored member
        TestServer.waitFor(() -> "123456789012".equals(StaticDatas.bankDetailsMap.get("AccountNumber")));
        assertEquals("Asha", text(main, R.id.txtNavName));
    }

    @Test
    public void firstLocationFixFillsTheCity() {
        // The permission grant and the enabled GPS provider are set before start(), whose setup
        // runs the activity's startup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = start("from", "static");

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.86);
        // Delivers the fix to registered listeners; the coordinates do not matter because
        // CityGeocoder ignores them. Idling then runs the main-thread work that fills txt_city and
        // StaticVariables.currentCity.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Pune", text(main, R.id.txt_city));
        assertEquals("Pune", StaticVariables.currentCity);
    }
}
