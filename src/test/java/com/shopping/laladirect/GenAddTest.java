/*
 * Tests the member-join screen GenAdd against the TestServer web service, logged in as LD10001
 * before each test. open builds GenAdd with the extras an empty tree slot sends and waits for its
 * background lookups. fillForm then types a valid form for a given phone, and create clicks Create
 * and waits for the result dialog. Outcomes are checked on screen and also by posting directly to
 * the service's WSMember methods through post, so the stored tree is verified as well as the
 * dialog.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.shopping.laladirect.activity.GenAdd;
import com.shopping.laladirect.fragment.FragmentGenalogy;
import com.shopping.laladirect.utils.ExtractfromReply;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** GenAdd: adding a member under a free place of the tree (extras as the tree's empty slots send them). */
@RunWith(RobolectricTestRunner.class)
public class GenAddTest {

    /**
     * Set by open, or directly in a test; every helper reads views from it, so the activity must
     * be built first.
     */
    private GenAdd activity;

    @Before
    public void setUp() {
        TestServer.start();
        // The logged-in member is the same ID the tests pass as sponsorid.
        TestServer.login("LD10001", "Secret12");
    }

    /** Opens GenAdd as an empty slot does and waits for the sponsor, placement and pin lookups. */
    private void open(String placeid, String mode) {
        Intent intent = new Intent().putExtra("sponsorid", "LD10001").putExtra("placeid", placeid).putExtra("mode", mode);
        activity = Robolectric.buildActivity(GenAdd.class, intent).setup().get();
        // The sponsor, placement and pin lookups reply in the background. Until the sponsor's
        // first name, the placement name and the area spinner's adapter are all set, asserting on
        // the form would race those replies.
        TestServer.waitFor(() -> text(R.id.txtsponsorfname2).equals("Asha") && !text(R.id.txtplacename).isEmpty()
                && spinner(R.id.spinner4).getAdapter() != null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Fills every field the Create check looks at with valid values and matching password pairs.
     * The phone comes from the caller because it becomes the new user ID, so each test that
     * creates a user needs its own.
     */
    private void fillForm(String phone) {
        type(R.id.txtFirstName, "Kiran");
        type(R.id.txtLastName, "Bose");
        type(R.id.txtEmail, "kiran.bose@example.com");
        type(R.id.txtPhone, phone);
        type(R.id.txtPAN, "ABCDE1234F");
        type(R.id.edtmonth, "7");
        type(R.id.edtday, "15");
        type(R.id.txtPassword, "Kiran123");
        type(R.id.txtConfirmPassword, "Kiran123");
        type(R.id.txtTransPassword, "4321");
        type(R.id.txtConfirmTransPassword, "4321");
    }

    /** Clicks Create and waits for the join result dialog; returns its message. */
    private Dialog create() {
        activity.findViewById(R.id.btnCreate).performClick();
        // The wait requires a dialog holding txt_data, so a progress dialog shown while the join
        // runs is not taken for the result.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_data) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static JSONObject post(String method, String body) throws Exception {
        // The service replies either as a bare JSON array or as an object with a Table array. Both
        // forms are reduced to the first row, so a reply with no rows throws JSONException.
        String reply = new ExtractfromReply().performPost("WSMember", method, body);
        return reply.startsWith("[") ? new JSONArray(reply).getJSONObject(0)
                : new JSONObject(reply).getJSONArray("Table").getJSONObject(0);
    }

    @Test
    public void joinPlacesTheNewMemberInThatPlaceAndReturnsToPage9() throws Exception {
        open("LD10003", "R");
        assertEquals("LD10001", text(R.id.txtSponserId));
        assertEquals("LD10003", text(R.id.txtplacementid));
        assertEquals("Meena", text(R.id.txtplacename));
        // Mode R must select position 1 of the side spinner.
        assertEquals(1, spinner(R.id.spinner3).getSelectedItemPosition());

        // pin and area: the second pin's areas
        Spinner pins = spinner(R.id.spinner1);
        assertEquals("560001", pins.getItemAtPosition(0));
        // Picking the second pin starts a new area lookup. The wait is for the area spinner to be
        // refilled, checked through its first entry.
        pins.setSelection(1);
        TestServer.waitFor(() -> "Koramangala".equals(spinner(R.id.spinner4).getItemAtPosition(0)));

        // photo from the camera
        activity.findViewById(R.id.imgCamera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_take_photo).performClick();
        // The camera request is answered with a small bitmap in the data extra, the form in which
        // ACTION_IMAGE_CAPTURE returns a thumbnail when no output URI is given.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.BLUE);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));

        fillForm("9123456780");
        Dialog result = create();
        assertEquals("New User Joined Successfully!", ((TextView) result.findViewById(R.id.txt_data)).getText().toString());
        // The new user ID shown is the phone typed in fillForm.
        assertEquals("User ID: 9123456780", ((TextView) result.findViewById(R.id.txt_orderud)).getText().toString());
        assertEquals("Username: Kiran Bose", ((TextView) result.findViewById(R.id.txt_amt)).getText().toString());

        // the stand-in's tree: right of LD10003, sponsored by LD10001, with the pin, area and photo
        assertTrue(post("Geneology", "MemberId=1003").getString("Level3").startsWith("9123456780&lt;br&gt;Kiran Bose"));
        // MemberID maps the username to customerid, the numeric ID that MemberSearch takes.
        String id = post("MemberID", "Username=9123456780").getString("customerid");
        JSONObject member = post("MemberSearch", "MemberId=" + id);
        assertEquals("Kiran", member.getString("Firstname"));
        assertEquals("Asha Rao", member.getString("Sponsorname"));
        assertEquals("560034", member.getString("Zipcode"));
        // A photo other than the blank default shows that the camera bitmap was stored with the
        // member.
        assertNotEquals("../Images/blank.png", member.getString("photo"));

        result.findViewById(R.id.btn_ok).performClick();
        // OK both starts MainActivity with page 9 and finishes GenAdd.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("9", main.getStringExtra("page"));
        assertTrue(activity.isFinishing());

        // page 9 is the genealogy, whose tree now holds the new member
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The new member must appear in slot 3_4, the free place under LD10003 that the tree sends
        // as placeid LD10003 with side R.
        TestServer.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentGenalogy
                && ((TextView) home.findViewById(R.id.txt3_4)).getText().toString().startsWith("9123456780\n"));
    }

    @Test
    public void joiningIntoATakenPlaceIsRefused() throws Exception {
        // In the seeded tree, the left place under LD10001 is already taken, so this join must
        // fail.
        open("LD10001", "L");
        fillForm("9123456781");
        Dialog result = create();
        assertEquals("Sorry!Unable to add new user", ((TextView) result.findViewById(R.id.txt_data)).getText().toString());
        // After the failure no progress dialog may still be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
        // An empty array for the username shows nothing was stored.
        assertEquals("[]", new ExtractfromReply().performPost("WSMember", "MemberID", "Username=9123456781"));
    }

    @Test
    public void emptyOrMismatchedFieldsAndAnUnknownSponsorAreRefused() {
        open("LD10003", "R");
        // Each row sets one field, named by its id in the second column with the value in the
        // third, and then expects the toast for the next check, so the rows follow the order in
        // which Create validates. A mismatch row types a wrong confirm value that the next row
        // corrects; for example, Kiran124 gives the password mismatch, then Kiran123 leads on to
        // the transaction password check.
        String[][] steps = {
                {"First Name is empty", null, null},
                {"Last Name is empty", "txtFirstName", "Kiran"},
                {"Email is empty", "txtLastName", "Bose"},
                {"Mobile Number is empty", "txtEmail", "kiran.bose@example.com"},
                {"PAN Number is empty", "txtPhone", "9123456782"},
                {"Password is empty", "txtPAN", "ABCDE1234F"},
                {"Confirm Password is empty", "txtPassword", "Kiran123"},
                {"Passwords do not match", "txtConfirmPassword", "Kiran124"},
                {"Transaction Password is empty", "txtConfirmPassword", "Kiran123"},
                {"Confirm Transaction Password is empty", "txtTransPassword", "4321"},
                {"Transaction Passwords do not match", "txtConfirmTransPassword", "4322"},
        };
        for (String[] step : steps) {
            if (step[1] != null) {
                type(activity.getResources().getIdentifier(step[1], "id", activity.getPackageName()), step[2]);
            }
            activity.findViewById(R.id.btnCreate).performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }

        type(R.id.txtConfirmTransPassword, "4321");
        // Editing the sponsor ID alone starts a lookup that toasts the error before any click.
        type(R.id.txtSponserId, "LD99999");
        TestServer.waitFor(() -> "Incorrect Sponsor ID".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the next wait only matches the toast from the Create click, not the one left
        // over from typing.
        ShadowToast.reset();
        activity.findViewById(R.id.btnCreate).performClick();
        TestServer.waitFor(() -> "Incorrect Sponsor ID".equals(ShadowToast.getTextOfLatestToast()));
        // No result dialog and no stored username: the unknown sponsor blocks the join at both
        // steps.
        assertFalse(ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_data) != null);
        assertEquals("[]", new ExtractfromReply().performPost("WSMember", "MemberID", "Username=9123456782"));
    }

    @Test
    public void openedWithoutSideOrPlacementItStartsOnLeft() {
        // With no mode or placeid extras, the side spinner falls back to position 0 and is
        // disabled.
        activity = Robolectric.buildActivity(GenAdd.class, new Intent().putExtra("sponsorid", "LD10001")).setup().get();
        TestServer.waitFor(() -> text(R.id.txtsponsorfname2).equals("Asha"));
        assertEquals(0, spinner(R.id.spinner3).getSelectedItemPosition());
        assertFalse(spinner(R.id.spinner3).isEnabled());
    }
}
