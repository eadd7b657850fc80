/*
 * Tests FragmentGenalogy hosted in a bare AppCompatActivity against the TestServer data, logged in
 * as LD10001 unless a test logs in as another member. openGenealogy adds the fragment and waits
 * for the top slot. text, list and rows then read the tree slots and the RecyclerView that the
 * Direct and Downline tabs fill, and showTab selects those tabs. toldOfChanges lets a test prove
 * that the adapter notified its RecyclerView. Several tests leave a tab or screen while a request
 * is still out, then wait for all requests so the late reply is handled before the test ends.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.shopping.laladirect.activity.GenAdd;
import com.shopping.laladirect.fragment.FragmentGenalogy;
import com.shopping.laladirect.subfragment.FragmentGenLevel;
import com.shopping.laladirect.subfragment.FragmentGenLevelLaypay;
import com.shopping.laladirect.utils.ExtractfromReply;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Genealogy (FragmentGenalogy in an activity): the tree, its details popup, search and the way to
 * GenAdd; the direct and downline lists. Seeded tree: stubs/server/data.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class GenealogyTest {

    /**
     * Built fresh by each test; every view lookup goes through it.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.login("LD10001", "Secret12");
    }

    /** Shows FragmentGenalogy (tree tab) and waits for the member's tree. */
    private void openGenealogy() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FragmentGenalogy()).commitNow();
        // Slot texts are ID, name and rank joined by newlines. Matching the trailing newline pins
        // the exact ID, so LD10001 followed by a newline cannot match a longer ID with the same
        // start.
        TestServer.waitFor(() -> text(R.id.txt1_1).startsWith("LD10001\n"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void showTab(int position) {
        ((TabLayout) activity.findViewById(R.id.tabsGenalogy)).getTabAt(position).select();
        // Selecting a tab swaps the child fragment. The wait is for a non-empty adapter, so it
        // would time out on a tab whose list stays empty.
        TestServer.waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() > 0);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerDiretctTree);
    }

    /** A flag that turns true once the list's adapter tells the RecyclerView its data changed. */
    private boolean[] toldOfChanges() {
        // A one-element array lets the anonymous observer set a value the caller still holds. It
        // only sees changes made after registration, and only on the adapter that is current at
        // the call.
        boolean[] told = {false};
        list().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is overridden, so the flag is set by notifyDataSetChanged. Range
                // notifications such as notifyItemRangeRemoved go to other callbacks and leave it
                // false.
                told[0] = true;
            }
        });
        return told;
    }

    /** The text of view id in every row of the list, after a layout tall enough for all rows. */
    private List<String> rows(int id) {
        RecyclerView rv = list();
        // RecyclerView only binds children that fit. A 20000-pixel-high layout makes it bind one
        // child for every row; at a normal height, rows below the fold would be missing from
        // getChildCount.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void treeShowsTheMemberAndFourLevelsWithNamesFromTheStore() {
        openGenealogy();
        // Slot texts join the ID, name and rank with newlines.
        assertEquals("LD10001\nAsha Rao\nDistributor", text(R.id.txt1_1));
        assertEquals("LD10002\nRavi Kumar\nDistributor", text(R.id.txt2_1));
        assertEquals("LD10003\nMeena Iyer\nCustomer", text(R.id.txt2_2));
        assertTrue(text(R.id.txt3_1).startsWith("LD10004\nSuresh Nair"));
        assertTrue(text(R.id.txt3_2).startsWith("LD10005\nDivya Menon"));
        assertTrue(text(R.id.txt3_3).startsWith("LD10006\nKaran Shah"));
        assertEquals("Empty", text(R.id.txt3_4));
        // An empty slot reads Empty, and its txtView label is made INVISIBLE rather than GONE, so
        // it still takes its space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.txtView3_4).getVisibility());
        assertTrue(text(R.id.txt4_1).startsWith("LD10007\nPooja Das"));
        assertEquals("Empty", text(R.id.txt4_2));
        assertTrue(text(R.id.txt4_3).startsWith("LD10010\nVikram Singh"));
        assertTrue(text(R.id.txt4_6).startsWith("LD10008\nArjun Pillai"));
        assertEquals("Empty", text(R.id.txt4_8));
    }

    @Test
    public void tappingFilledSlotsMakesThemTheTopAndBackGoesUp() {
        openGenealogy();
        // Tapping a filled slot's image reloads the tree with that member at the top. LD10007
        // moves into 1_1, and its left child LD10009 fills 2_1 while its right place shows Empty.
        activity.findViewById(R.id.imgPer4_1).performClick();
        TestServer.waitFor(() -> text(R.id.txt2_1).startsWith("LD10009\n"));
        assertTrue(text(R.id.txt1_1).startsWith("LD10007\n"));
        assertEquals("Empty", text(R.id.txt2_2));

        // layoutback goes up one step, back to the tree of the previous top.
        activity.findViewById(R.id.layoutback).performClick();
        TestServer.waitFor(() -> text(R.id.txt2_1).startsWith("LD10002\n"));
        assertTrue(text(R.id.txt1_1).startsWith("LD10001\n"));

        // A filled slot's label acts like its image.
        activity.findViewById(R.id.txtView2_2).performClick();
        TestServer.waitFor(() -> text(R.id.txt2_1).startsWith("LD10006\n"));
        assertTrue(text(R.id.txt1_1).startsWith("LD10003\n"));
        assertEquals("Empty", text(R.id.txt2_2));

        activity.findViewById(R.id.layoutback).performClick();
        TestServer.waitFor(() -> text(R.id.txt1_1).startsWith("LD10001\n") && text(R.id.txt2_2).startsWith("LD10003\n"));
        // The logged-in member's own tree has nothing above it, so back only toasts.
        activity.findViewById(R.id.layoutback).performClick();
        assertEquals("This is the parent ID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsADownlineMemberAndShowsItsLabelsAgain() {
        openGenealogy();
        activity.findViewById(R.id.btn_submit).performClick();
        // With no user ID typed, the search is refused with a toast.
        assertEquals("Enter User ID", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_userid)).setText("LD10006");
        activity.findViewById(R.id.btn_submit).performClick();
        TestServer.waitFor(() -> text(R.id.txt1_1).startsWith("LD10006\n"));
        // LD10006 has no left member, so that slot is emptied and its label hidden.
        assertEquals("Empty", text(R.id.txt2_1));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.txtView2_1).getVisibility());
        assertTrue(text(R.id.txt2_2).startsWith("LD10008\n"));

        // a slot hidden by the last search is filled by the next one: its label is shown again
        ((EditText) activity.findViewById(R.id.edt_userid)).setText("LD10002");
        activity.findViewById(R.id.btn_submit).performClick();
        TestServer.waitFor(() -> text(R.id.txt1_1).startsWith("LD10002\n"));
        assertTrue(text(R.id.txt2_1).startsWith("LD10004\n"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtView2_1).getVisibility());
        // The label shown again also works as a link again, opening LD10004's tree.
        activity.findViewById(R.id.txtView2_1).performClick();
        TestServer.waitFor(() -> text(R.id.txt1_1).startsWith("LD10004\n") && text(R.id.txt2_1).startsWith("LD10007\n"));
    }

    @Test
    public void searchOutsideTheDownlineIsRefused() {
        // Logged in as LD10002, whose downline does not include LD10003, so the search answers
        // NODATA and the tree keeps its top.
        TestServer.login("LD10002", "Pass1002");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FragmentGenalogy()).commitNow();
        TestServer.waitFor(() -> text(R.id.txt1_1).startsWith("LD10002\n"));
        ((EditText) activity.findViewById(R.id.edt_userid)).setText("LD10003");
        activity.findViewById(R.id.btn_submit).performClick();
        TestServer.waitFor(() -> "NODATA".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(R.id.txt1_1).startsWith("LD10002\n"));
    }

    @Test
    public void detailsPopupShowsTreePopupFigures() throws Exception {
        openGenealogy();
        activity.findViewById(R.id.imgPer2_1).performClick();
        // The wait checks for txtsponsor, so only the details dialog counts.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtsponsor) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The BV totals are compared with the raw strings of the same TreePopup reply, so the
        // popup must show them unchanged.
        JSONObject figures = new JSONObject(new ExtractfromReply().performPost("WSMember", "TreePopup", "MemberId=1002"))
                .getJSONArray("Table").getJSONObject(0);
        assertEquals("LD10001", popupText(popup, R.id.txtsponsor));
        assertEquals("Silver", popupText(popup, R.id.txtpkgname));
        assertEquals("5", popupText(popup, R.id.txttotalmember));
        assertEquals("1", popupText(popup, R.id.txttodaytotal));
        assertEquals("3", popupText(popup, R.id.txttotaleft));
        assertEquals("1", popupText(popup, R.id.txttodayleft));
        assertEquals("2", popupText(popup, R.id.txttotalright));
        assertEquals("0", popupText(popup, R.id.txttodayright));
        assertEquals("Eligible", popupText(popup, R.id.txtStartup));
        assertEquals(figures.getString("LeftTotalBV"), popupText(popup, R.id.txtlefttotalbv));
        assertEquals(figures.getString("RightTotalBV"), popupText(popup, R.id.txtrighttotalbv));
    }

    private static String popupText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void emptySlotsOpenGenAddWithSponsorPlacementAndSide() {
        openGenealogy();
        // 3_4 is the free right place under LD10003, so the intent carries that parent as placeid,
        // R as the side and the logged-in member as sponsor.
        activity.findViewById(R.id.imgPer3_4).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenAdd.class.getName(), add.getComponent().getClassName());
        assertEquals("LD10001", add.getStringExtra("sponsorid"));
        assertEquals("LD10003", add.getStringExtra("placeid"));
        assertEquals("R", add.getStringExtra("mode"));

        // Level-four slots take their parent from level three: 4_2 is right of LD10004 and 4_5 is
        // left of LD10006.
        activity.findViewById(R.id.imgPer4_2).performClick();
        add = shadowOf(activity).getNextStartedActivity();
        assertEquals("LD10004", add.getStringExtra("placeid"));
        assertEquals("R", add.getStringExtra("mode"));
        activity.findViewById(R.id.imgPer4_5).performClick();
        add = shadowOf(activity).getNextStartedActivity();
        assertEquals("LD10006", add.getStringExtra("placeid"));
        assertEquals("L", add.getStringExtra("mode"));

        // under a free place nothing can be added
        activity.findViewById(R.id.imgPer4_7).performClick();
        // 4_7 lies under the empty 3_4, so it only toasts and starts no activity.
        assertEquals("Empty root", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void directListsTheMembersTheMemberSponsored() {
        openGenealogy();
        showTab(1);
        // Tab 1 lists every member whose sponsor is LD10001, in the reply's order. LD10004 and
        // LD10010 sit deeper in the tree, but they are still listed.
        assertEquals(List.of("LD10002", "LD10003", "LD10004", "LD10010"), rows(R.id.txtUserName));
        assertEquals("Suresh Nair", rows(R.id.txtName).get(2));
        assertEquals("LD10001", rows(R.id.txtSponsorId).get(0));
    }

    @Test
    public void downlineListsAllLeftAndRight() {
        openGenealogy();
        showTab(2);
        // Nine rows, for all of LD10002 to LD10010 on both legs.
        assertEquals(9, rows(R.id.txtUserName).size());

        // Left and right split the nine members into six and three; containsAll ignores row order.
        activity.findViewById(R.id.radLeft).performClick();
        TestServer.waitFor(() -> list().getAdapter().getItemCount() == 6);
        assertTrue(rows(R.id.txtUserName).containsAll(List.of("LD10002", "LD10004", "LD10005", "LD10007", "LD10009", "LD10010")));

        activity.findViewById(R.id.radRight).performClick();
        TestServer.waitFor(() -> list().getAdapter().getItemCount() == 3);
        assertTrue(rows(R.id.txtUserName).containsAll(List.of("LD10003", "LD10006", "LD10008")));

        // the month picker empties the list and tells the RecyclerView (else it lays out stale rows)
        boolean[] told = toldOfChanges();
        Spinner month = activity.findViewById(R.id.spinner2);
        // Moves to the next month, wrapping position 11 to 0, so the selection always changes and
        // starts a new request.
        month.setSelection((month.getSelectedItemPosition() + 1) % 12);
        TestServer.waitFor(() -> told[0]);
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(0, rows(R.id.txtUserName).size());
    }

    @Test
    public void downlineOfAnEmptyLegDropsTheRowsShownAndRepliesAfterLeavingAreDropped() {
        // Logged in as LD10003, whose downline is only LD10006 and LD10008.
        TestServer.login("LD10003", "Pass1003");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentGenalogy genalogy = new FragmentGenalogy();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, genalogy).commitNow();
        TestServer.waitFor(() -> text(R.id.txt1_1).startsWith("LD10003\n"));
        showTab(2);
        assertEquals(List.of("LD10006", "LD10008"), rows(R.id.txtUserName));

        // LD10003's right place is free: NODATA, and the RecyclerView is told its rows are gone
        boolean[] told = toldOfChanges();
        // The Nodata toast must come with an onChanged call and an empty adapter, so the rows of
        // the previous pick do not stay on screen.
        activity.findViewById(R.id.radRight).performClick();
        TestServer.waitFor(() -> "Nodata".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(told[0]);
        assertEquals(0, list().getAdapter().getItemCount());

        // the same request again, whose reply comes after the tab was left
        activity.findViewById(R.id.radAll).performClick();
        // radAll refills the list first, so the radRight that follows is a fresh request rather
        // than a repeat of the one just answered.
        TestServer.waitFor(() -> list().getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.radRight).performClick();
        ((TabLayout) activity.findViewById(R.id.tabsGenalogy)).getTabAt(0).select();
        // Running the pending transactions removes the downline fragment before the reply arrives.
        // waitForRequests then lets that reply come in while the tree tab is showing.
        genalogy.getChildFragmentManager().executePendingTransactions();
        TestServer.waitFor(() -> text(R.id.txt1_1).startsWith("LD10003\n"));
        TestServer.waitForRequests();
    }

    @Test
    public void directPicksFilterByJoinDateAndRepliesAfterLeavingAreDropped() {
        // No login in this test, so the LD10001 session from setUp applies.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentGenalogy genalogy = new FragmentGenalogy();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, genalogy).commitNow();
        // the tree's reply comes after its tab was left
        ((TabLayout) activity.findViewById(R.id.tabsGenalogy)).getTabAt(1).select();
        // The tree tab's request is still out when tab 1 replaces it, and its reply must not
        // disturb the Direct list that loads next.
        FragmentManager tabs = genalogy.getChildFragmentManager();
        tabs.executePendingTransactions();
        showTab(1);
        assertEquals(List.of("LD10002", "LD10003", "LD10004", "LD10010"), rows(R.id.txtUserName));

        // a recreated view: 12 months and 21 years again
        Fragment direct = tabs.findFragmentById(R.id.genalogy_container);
        // Detaching and then attaching destroys and recreates the fragment's view without making a
        // new fragment. Counts of 12 and 21 show the spinners are rebuilt; appending to the old
        // lists would give 24 and 42.
        tabs.beginTransaction().detach(direct).commitNow();
        tabs.beginTransaction().attach(direct).commitNow();
        TestServer.waitForRequests();
        assertEquals(12, ((Spinner) activity.findViewById(R.id.spinner2)).getCount());
        assertEquals(21, ((Spinner) activity.findViewById(R.id.spinner3)).getCount());

        // LD10004 joined in January 2020, LD10010 in February 2020, nobody in 2021
        Spinner month = activity.findViewById(R.id.spinner2);
        // Picks whichever of January and February is not already selected, so the selection
        // changes and starts a request. If position 0 is already selected, February (position 1)
        // is picked and LD10010 is expected.
        boolean january = month.getSelectedItemPosition() != 0;
        month.setSelection(january ? 0 : 1);
        TestServer.waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 1);
        assertEquals(List.of(january ? "LD10004" : "LD10010"), rows(R.id.txtUserName));
        TestServer.waitForRequests();   // the year pick's reply is then the only one to come
        // Cleared so the wait below only matches a toast from the year pick.
        ShadowToast.reset();
        boolean[] told = toldOfChanges();
        ((Spinner) activity.findViewById(R.id.spinner3)).setSelection(1);
        TestServer.waitFor(() -> "Nodata".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(told[0]);
        assertEquals(0, list().getAdapter().getItemCount());

        // the same request again, whose reply comes after the tab was left
        activity.findViewById(R.id.refreshlayout1).performClick();
        ((TabLayout) activity.findViewById(R.id.tabsGenalogy)).getTabAt(0).select();
        tabs.executePendingTransactions();
        TestServer.waitFor(() -> text(R.id.txt1_1).startsWith("LD10001\n"));
        TestServer.waitForRequests();
    }

    @Test
    public void laypayTreeFilledSlotsLoseTheAddLinkAndRepliesAfterLeavingAreDropped() {
        // FragmentGenLevelLaypay loads for the logged-in LD10001 and is ready once txt_name3 shows
        // LD10003.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentGenLevelLaypay laypay = new FragmentGenLevelLaypay();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, laypay).commitNow();
        TestServer.waitFor(() -> text(R.id.txt_name3).startsWith("LD10003\n"));
        // LD10003's right place is free; LD10006's right place is LD10008
        activity.findViewById(R.id.txtview2).performClick();
        // txtview2 moves the tree down: LD10006 shows in 2_1, and the free place in txt_name3
        // reads Add.
        TestServer.waitFor(() -> text(R.id.txt2_1).startsWith("LD10006\n") && text(R.id.txt_name3).equals("Add"));
        // txtview1 then moves on to LD10006's tree, where txt_name3 holds LD10008. The filled slot
        // has lost its add link, so tapping img3 starts no activity.
        activity.findViewById(R.id.txtview1).performClick();
        TestServer.waitFor(() -> text(R.id.txt_name3).startsWith("LD10008\n"));
        activity.findViewById(R.id.img3).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a lookup whose reply comes after the screen was left, and the older tree screen's first load
        activity.findViewById(R.id.txtview2).performClick();
        activity.getSupportFragmentManager().beginTransaction().remove(laypay).commitNow();
        FragmentGenLevel level = new FragmentGenLevel();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, level).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(level).commitNow();
        TestServer.waitForRequests();
    }
}
