/*
 * Robolectric tests of the rank, LPC, GAC, tour and shirt-size screens, each run after a fresh
 * TestServer start and a login as LD10001. Screens load their data asynchronously, so every test
 * waits with TestServer.waitFor on a visible condition, such as an adapter's item count, before
 * reading rows. The rows helper forces a tall layout so that every row is bound and can be read by
 * child index. Expected texts are the values the server holds for that member.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedDrawable;

import com.shopping.laladirect.activity.RankTreeActivity;
import com.shopping.laladirect.activity.ShirtSizeActivity;
import com.shopping.laladirect.activity.ThailandTourActivity;
import com.shopping.laladirect.adapters.RanktreeListAdapter;
import com.shopping.laladirect.fragment.FragmentLPCList;
import com.shopping.laladirect.fragment.FragmentRank;
import com.shopping.laladirect.model.Ranktreemodel;
import com.shopping.laladirect.subfragment.FragmentAddGacIncentive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranks and achievers, the LPC and GAC lists with their name search, the extra perks (tour) levels
 * and the shirt sizes, for LD10001 against the stand-in (seed: stubs/server/data.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRanksListsTest {

    /**
     * Runs before each test, so each one starts from a freshly started server and the same
     * logged-in member.
     */
    @Before
    public void setUp() {
        TestServer.start();
        TestServer.login("LD10001", "Secret12");
    }

    /** The fragment in an activity, as MainActivity shows it in its frame. */
    private static AppCompatActivity host(Fragment fragment) {
        // setup() drives the activity through create, start and resume, and commitNow adds the
        // fragment synchronously, so its view exists when this returns.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The text of view id in every row of the list, after a layout tall enough for all rows. */
    private static List<String> rows(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        // No adapter yet means no rows, so an empty list comes back rather than a failure.
        if (rv.getAdapter() == null) {
            return texts;
        }
        // A RecyclerView creates child views only for the space it has. A height of 20000 pixels
        // lets every row of these short lists be laid out, so child i is position i.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each row must hold a TextView with the given id; otherwise findViewById returns null
            // and the read throws.
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void search(AppCompatActivity activity, RecyclerView list, String name, int rows) {
        ((EditText) activity.findViewById(R.id.edt_search)).setText(name);
        // Filtering publishes its result later, so the helper waits for the expected count instead
        // of reading at once.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void rankListShowsTheRanksAndATapListsThatRanksAchievers() {
        AppCompatActivity activity = host(new FragmentRank());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits until the adapter exists and holds all twelve ranks before any row is read.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        List<String> names = rows(list, R.id.txtTitle);
        // Rows come in server order: the first three and the twelfth are checked by name, and row
        // 1 by its BV text.
        assertEquals(List.of("Bronze", "Silver", "Gold"), names.subList(0, 3));
        assertEquals("Royal Crown Ambassador", names.get(11));
        assertEquals("5000 BV Match", rows(list, R.id.txtBV).get(1));

        // Tapping the first rank starts RankTreeActivity with from set to "1"; the intent is
        // captured, not run.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RankTreeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("from"));

        // The captured intent is used to build the activity, so it sees the same extras as the
        // real start would.
        RankTreeActivity tree = Robolectric.buildActivity(RankTreeActivity.class, started).setup().get();
        RecyclerView achievers = tree.findViewById(R.id.recyclerCompleted);
        // The achiever list loads on its own; four names are expected, each shown with the tapped
        // rank's title.
        TestServer.waitFor(() -> achievers.getAdapter() != null && achievers.getAdapter().getItemCount() == 4);
        assertEquals(List.of("Asha Rao", "Ravi Kumar", "Meena Iyer", "Karan Shah"), rows(achievers, R.id.txtName));
        assertEquals("Bronze", rows(achievers, R.id.txtTitele).get(0));
        // The back control only finishes the activity.
        tree.findViewById(R.id.layout_back).performClick();
        assertTrue(tree.isFinishing());

        // an achiever without a photo, bound into a row that showed another's: the placeholder
        RanktreeListAdapter adapter = new RanktreeListAdapter(tree,
                List.of(new Ranktreemodel("1010", "Bronze", "LD10010", "Vikram Singh", "Achieved", "")));
        // The holder is made directly, with a throwaway FrameLayout as parent, outside any
        // RecyclerView.
        RanktreeListAdapter.DirectView row = adapter.onCreateViewHolder(new FrameLayout(tree), 0);
        ImageView photo = row.itemView.findViewById(R.id.image);
        // A different image is set first, as a recycled row would hold, so the assertion proves
        // that binding replaces it.
        photo.setImageResource(R.drawable.greentick2);
        // The model's last value is "", the missing photo.
        adapter.onBindViewHolder(row, 0);
        // The image arrives as a RoundedDrawable, so its source bitmap is compared pixel by pixel
        // with the decoded placeholder.
        assertTrue(((RoundedDrawable) photo.getDrawable()).getSourceBitmap()
                .sameAs(BitmapFactory.decodeResource(tree.getResources(), R.drawable.blankprofile)));
    }

    @Test
    public void lpcListShowsTheTeamsCentresAndTheSearchNarrowsThemByName() {
        AppCompatActivity activity = host(new FragmentLPCList());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Four centres are expected; names and pin codes are then checked in the order the server
        // sent them.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals(List.of("Ravi Kumar", "Suresh Nair", "Karan Shah", "Arjun Pillai"), rows(list, R.id.txtNameID));
        assertEquals(List.of("560038", "560034", "400053", "600020"), rows(list, R.id.txtPinCode));
        // status 1 open (tick), 0 closed and null not reviewed (cross)
        int[] icons = {R.drawable.greentick2, R.drawable.redcross, R.drawable.redcross, R.drawable.greentick2};
        // getCreatedFromResId tells which drawable resource each status icon was made from.
        for (int i = 0; i < icons.length; i++) {
            ImageView status = list.getChildAt(i).findViewById(R.id.imgStatus);
            assertEquals(icons[i], shadowOf(status.getDrawable()).getCreatedFromResId());
        }

        // The search ignores case: "NAIR" still finds one row.
        search(activity, list, "NAIR", 1);
        assertEquals(List.of("Suresh Nair"), rows(list, R.id.txtNameID));
        // The text may sit anywhere in the name: "ra" matches two names and leaves out the other
        // two.
        search(activity, list, "ra", 2);
        assertEquals(List.of("Ravi Kumar", "Karan Shah"), rows(list, R.id.txtNameID));
        // Clearing the box brings all four rows back.
        search(activity, list, "", 4);
    }

    @Test
    public void gacListShowsTheTeamsGacMembersAndTheSearchNarrowsThemByName() {
        AppCompatActivity activity = host(new FragmentAddGacIncentive());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Three GAC members are expected; this row layout uses txtName, txtpincode and
        // txtpostalarea, unlike the LPC rows.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(List.of("Ravi Kumar", "Meena Iyer", "Karan Shah"), rows(list, R.id.txtName));
        assertEquals(List.of("560038", "600020", "400053"), rows(list, R.id.txtpincode));
        assertEquals(List.of("Indiranagar", "Adyar", "Andheri West"), rows(list, R.id.txtpostalarea));

        // Lower-case "meena" narrows the list to one row, again ignoring case.
        search(activity, list, "meena", 1);
        assertEquals(List.of("Meena Iyer"), rows(list, R.id.txtName));
        // Empty text restores all three rows.
        search(activity, list, "", 3);
    }

    @Test
    public void tourListsTheQualifiersOfEachLevel() {
        ThailandTourActivity tour = Robolectric.buildActivity(ThailandTourActivity.class).setup().get();
        RecyclerView list = tour.findViewById(R.id.recyclerview);
        TextView notFound = tour.findViewById(R.id.txtNotfound);
        Spinner levels = tour.findViewById(R.id.spinner);
        // The level spinner offers seven entries; index 0 is the one loaded at start.
        assertEquals(7, levels.getCount());
        // the first level loads on its own; both legs of LD10001 hold 3515 and 3550 BV
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Asha Rao"), rows(list, R.id.txtName));
        assertEquals(List.of("Left Pair Count: 3515"), rows(list, R.id.txt_lpcount));
        assertEquals(List.of("User ID: LD10001"), rows(list, R.id.txt_usedpin));

        // Selects each later level in turn and checks what the list shows.
        for (int level = 1; level < 7; level++) {
            // Keeps the adapter in place before the change, so a freshly installed one can be told
            // from the old.
            RecyclerView.Adapter<?> before = list.getAdapter();
            levels.setSelection(level);
            // Team Leader (3500 BV) still lists LD10001; Team Manager (4500 BV) and above list none
            boolean qualifies = level == 1;
            // A qualifying level must install a new adapter and hide the not-found text; any other
            // level must clear the adapter and show that text.
            TestServer.waitFor(() -> qualifies
                    ? list.getAdapter() != before && notFound.getVisibility() == View.GONE
                    : list.getAdapter() == null && notFound.getVisibility() == View.VISIBLE);
            // With no adapter, rows returns an empty list, matching List.of().
            assertEquals(qualifies ? List.of("Asha Rao") : List.of(), rows(list, R.id.txtName));
        }
        // The back control finishes the tour screen.
        tour.findViewById(R.id.layoutback).performClick();
        assertTrue(tour.isFinishing());
    }

    @Test
    public void shirtSizesAreSavedAndTheAppReturnsHome() {
        // Spinners 1, 2, 5 and 6 get picks; the others stay at position 0.
        ShirtSizeActivity shirts = Robolectric.buildActivity(ShirtSizeActivity.class).setup().get();
        ((Spinner) shirts.findViewById(R.id.spinner1)).setSelection(2);
        ((Spinner) shirts.findViewById(R.id.spinner2)).setSelection(3);
        ((Spinner) shirts.findViewById(R.id.spinner5)).setSelection(4);
        ((Spinner) shirts.findViewById(R.id.spinner6)).setSelection(1);
        TestServer.waitFor(() -> true);
        // Submitting sends the picked sizes; success opens MainActivity.
        shirts.findViewById(R.id.btnSumit).performClick();
        // peek leaves the intent in the queue, so the next line can still take it.
        TestServer.waitFor(() -> shadowOf(shirts).peekNextStartedActivity() != null);
        Intent home = shadowOf(shirts).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // MainActivity is started with page "1", and a success toast is shown.
        assertEquals("1", home.getStringExtra("page"));
        assertEquals("Shirt Size Submitted Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShirtWithoutItsSizeIsRefused() {
        ShirtSizeActivity shirts = Robolectric.buildActivity(ShirtSizeActivity.class).setup().get();
        ((Spinner) shirts.findViewById(R.id.spinner2)).setSelection(2);
        TestServer.waitFor(() -> true);
        // With only spinner 2 set, submitting is refused.
        shirts.findViewById(R.id.btnSumit).performClick();
        // Waits for the refusal toast, since it may come only after the request.
        TestServer.waitFor(() -> "Unable to process request".equals(ShadowToast.getTextOfLatestToast()));
        // No activity is started on refusal.
        assertNull(shadowOf(shirts).getNextStartedActivity());

        // nothing picked at all is refused too
        ((Spinner) shirts.findViewById(R.id.spinner2)).setSelection(0);
        TestServer.waitFor(() -> true);
        // Clearing the recorded toasts makes the next wait see only a new refusal, not the first
        // one.
        ShadowToast.reset();
        shirts.findViewById(R.id.btnSumit).performClick();
        TestServer.waitFor(() -> "Unable to process request".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(shirts).getNextStartedActivity());
    }
}
