/*
 * Tests the e-wallet recharge and bill-payment forms under Robolectric against TestServer. Each
 * payment test logs in, which also seeds StaticDatasN.Balance, then fills the form through pick
 * and type. Plans are chosen by building the plan-picker activity from the form's started intent,
 * and the form is then submitted. After that the test reads back through TestServer the member's
 * wallet balance and newest recharge. The expected balances all start from the 5952.00 the first
 * test asserts on the prepaid form. The refusal tests check that empty fields, too little balance
 * and missing plans or bills are reported on screen and debit nothing.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.StaticData.StaticDatasN;
import com.shopping.laladirect.activity.DTHRechargeActivity;
import com.shopping.laladirect.activity.DatacardRechargeActivity;
import com.shopping.laladirect.activity.ElectricityRechargeActivity;
import com.shopping.laladirect.activity.GASRechargeActivity;
import com.shopping.laladirect.activity.LifeInsuranceRechargeActivity;
import com.shopping.laladirect.activity.PostpaidRechargeActivity;
import com.shopping.laladirect.activity.PrepaidRechargeActivity;
import com.shopping.laladirect.activity.SelectDTHPlanActivity;
import com.shopping.laladirect.activity.SelectPlanActivity;
import com.shopping.laladirect.activity.SelectPostpaidPlanActivity;
import com.shopping.laladirect.utils.ExtractfromReply;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharges and bill payments from the e-wallet, with the plan pickers, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void setUp() throws Exception {
        // Payment tests log in themselves, because the member changes between tests and the icon
        // test needs no login at all.
        TestServer.start();
    }

    // ---------------------------------------------------------------- payments

    @Test
    public void prepaidPlanFillsTheAmountAndTheRechargeDebitsTheWallet() throws Exception {
        // The login must run before the form is built, because the form reads StaticDatasN.Balance
        // when it is created.
        login("LD10001", "Secret12");
        PrepaidRechargeActivity a = Robolectric.buildActivity(PrepaidRechargeActivity.class).setup().get();
        // The total shown is the Currency entry of userBasicData followed by the balance that
        // login formatted with two decimals.
        assertEquals(StaticDatas.userBasicData.get("Currency") + "5952.00", text(a, R.id.txt_total));
        pick(a, R.id.spinner, 0);   // AIRTEL: plan code AT
        pick(a, R.id.spinner2, 4);  // Delhi: circle 5
        type(a, R.id.edt_mobileno, "9876543210");
        // Tapping "select plan" only starts the picker activity; Robolectric does not run it, so
        // the test builds it from the started intent.
        a.findViewById(R.id.txt_selectplan).performClick();

        Intent plans = shadowOf(a).getNextStartedActivity();
        // The picker receives the operator's plan code and circle code as string extras, taken
        // from the two spinner positions picked above.
        assertEquals("AT", plans.getStringExtra("opid"));
        assertEquals("5", plans.getStringExtra("circlecode"));
        choosePlan(Robolectric.buildActivity(SelectPlanActivity.class, plans).setup().get(), "Data", "98");
        // The picked plan amount is copied into the form's amount field after the picker finishes.
        assertEquals("98", text(a, R.id.edt_amt));

        a.findViewById(R.id.btn_recharge).performClick();
        assertBackHome(a);
        // 5952.00 − 98 = 5854.00.
        assertEquals("5854.00", balance());
    }

    @Test
    public void postpaidTakesThePickedContactAndAPlan() throws Exception {
        login("LD10001", "Secret12");
        PostpaidRechargeActivity a = Robolectric.buildActivity(PostpaidRechargeActivity.class).setup().get();
        a.findViewById(R.id.img_contactbook).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // The provider is registered under the contacts authority before the result is delivered,
        // so the activity's contact and phone lookups reach Contacts below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // A RESULT_OK reply pointing at contact 7, as if that contact had been chosen in the
        // platform picker.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The number comes from the phone-number query of the provider, not from the contact URI
        // itself.
        assertEquals("9123456780", text(a, R.id.edt_mobileno));

        pick(a, R.id.spinner, 0);   // AIRTEL: plan code ATP
        a.findViewById(R.id.txt_selectplan).performClick();
        choosePlan(Robolectric.buildActivity(SelectPostpaidPlanActivity.class, shadowOf(a).getNextStartedActivity())
                .setup().get(), "Postpaid", "499");
        assertEquals("499", text(a, R.id.txt_amt));

        a.findViewById(R.id.btn_recharge).performClick();
        assertBackHome(a);
        // 5952.00 − 499 = 5453.00.
        assertEquals("5453.00", balance());
        // The picked contact's number travels through the form into the recorded recharge.
        assertEquals("9123456780", lastRecharge().getString("Mobile"));
    }

    @Test
    public void dthPlanSendsTheNumberAndTheAmountEachInItsPlace() throws Exception {
        login("LD10001", "Secret12");
        DTHRechargeActivity a = Robolectric.buildActivity(DTHRechargeActivity.class).setup().get();
        pick(a, R.id.spinner, 5);   // Tata Sky: plan code TSD
        type(a, R.id.edt_dthnumber, "1122334455");
        a.findViewById(R.id.txt_selectplan).performClick();
        choosePlan(Robolectric.buildActivity(SelectDTHPlanActivity.class, shadowOf(a).getNextStartedActivity())
                .setup().get(), "DTH", "250");
        assertEquals("250", text(a, R.id.txt_amount));

        a.findViewById(R.id.btn_recharge).performClick();
        assertBackHome(a);
        JSONObject sent = lastRecharge();
        assertEquals("1122334455", sent.getString("Mobile"));
        // The amount is recorded with two decimals, although "250" was picked.
        assertEquals("250.00", sent.getString("RechargeAmount"));
        assertEquals("Tata Sky", sent.getString("Operator"));
        // 5952.00 − 250 = 5702.00.
        assertEquals("5702.00", balance());
    }

    @Test
    public void broadbandRechargeDebitsTheWallet() throws Exception {
        login("LD10001", "Secret12");
        DatacardRechargeActivity a = Robolectric.buildActivity(DatacardRechargeActivity.class).setup().get();
        pick(a, R.id.spinner, 3);   // Hathway Broadband
        type(a, R.id.edt_dcno, "HW445566");
        type(a, R.id.txt_amt, "700");
        a.findViewById(R.id.btn_recharge).performClick();
        assertBackHome(a);
        assertEquals("Hathway Broadband", lastRecharge().getString("Operator"));
        // 5952.00 − 700 = 5252.00.
        assertEquals("5252.00", balance());
    }

    @Test
    public void electricityFetchesTheBillThenPays() throws Exception {
        login("LD10001", "Secret12");
        ElectricityRechargeActivity a = Robolectric.buildActivity(ElectricityRechargeActivity.class).setup().get();
        pick(a, R.id.spinner, 1);   // BENGALURU ELECTRICITY: biller BESCOM
        type(a, R.id.edt_cid, "1234567890");
        a.findViewById(R.id.txt_selectplan).performClick();
        // Waits for the bill-fetch progress dialog to close, which happens once the reply has been
        // handled.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The toast was cleared at login, so any toast here came from this fetch.
        assertNull(ShadowToast.getTextOfLatestToast());   // the bill was found: no "No Data"

        type(a, R.id.edt_number, "9876543210");
        type(a, R.id.txt_amt, "842");
        a.findViewById(R.id.btn_recharge).performClick();
        assertBackHome(a);
        // For electricity the customer id from edt_cid is recorded in the Mobile field, not the
        // contact number typed below.
        assertEquals("1234567890", lastRecharge().getString("Mobile"));
        // 5952.00 − 842 = 5110.00.
        assertEquals("5110.00", balance());
    }

    @Test
    public void anAmpersandInTheOperatorNameStaysInItsValue() throws Exception {
        login("LD10001", "Secret12");
        ElectricityRechargeActivity a = Robolectric.buildActivity(ElectricityRechargeActivity.class).setup().get();
        pick(a, R.id.spinner, 8);   // DADRA & NAGAR HAVELI
        type(a, R.id.edt_cid, "5566778899");
        type(a, R.id.edt_number, "9876543210");
        type(a, R.id.txt_amt, "300");
        a.findViewById(R.id.btn_recharge).performClick();
        assertBackHome(a);
        // The full operator name comes back with the ampersand, so it was not cut off or split
        // when it was sent.
        assertEquals("DADRA & NAGAR HAVELI", lastRecharge().getString("Operator"));
    }

    @Test
    public void electricityOperatorsEachShowTheirOwnIcon() {
        // No login is needed, because only the operator spinner's rows are inspected.
        ElectricityRechargeActivity a = Robolectric.buildActivity(ElectricityRechargeActivity.class).setup().get();
        Spinner spinner = a.findViewById(R.id.spinner);
        // Each pair holds a spinner position and the drawable resource its row must show.
        int[][] rows = {{19, R.drawable.odishaelec}, {20, R.drawable.paschimkshetra}, {28, R.drawable.uppclelec}};
        for (int[] row : rows) {
            // getView is called without a view to reuse, so each row is built fresh and the icons
            // cannot carry over from another row.
            View v = spinner.getAdapter().getView(row[0], null, spinner);
            ImageView icon = v.findViewById(R.id.img_icon);
            // getCreatedFromResId tells which resource the ImageView's drawable was loaded from.
            assertEquals(row[1], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void gasBillIsPaid() throws Exception {
        login("LD10001", "Secret12");
        GASRechargeActivity a = Robolectric.buildActivity(GASRechargeActivity.class).setup().get();
        pick(a, R.id.spinner, 1);   // GUJARAT GAS
        type(a, R.id.edt_consumerid, "GJ778899");
        type(a, R.id.txt_amt, "450");
        a.findViewById(R.id.btn_recharge).performClick();
        assertBackHome(a);
        // 5952.00 − 450 = 5502.00.
        assertEquals("5502.00", balance());
    }

    @Test
    public void insurancePremiumIsPaidAndTheFormStays() throws Exception {
        login("LD10001", "Secret12");
        LifeInsuranceRechargeActivity a = Robolectric.buildActivity(LifeInsuranceRechargeActivity.class).setup().get();
        pick(a, R.id.spinner, 0);   // LIC India
        type(a, R.id.edt_no, "LIC123456");
        type(a, R.id.txt_amt, "1200");
        a.findViewById(R.id.btn_recharge).performClick();
        // Right after the click, before any reply is handled, the button is disabled.
        assertFalse(a.findViewById(R.id.btn_recharge).isEnabled());   // no second payment while one runs
        // Waits for the start of the next activity, which marks the end of the payment.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(a.findViewById(R.id.btn_recharge).isEnabled());
        // Home is started with "page" "1" as for the other forms, but this form is not finished,
        // unlike assertBackHome.
        assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("page"));
        assertFalse(a.isFinishing());
        // 5952.00 − 1200 = 4752.00.
        assertEquals("4752.00", balance());
    }

    // ---------------------------------------------------------------- refusals

    @Test
    public void anEmptyNumberOrAmountIsRefusedBeforeAnythingIsSent() {
        login("LD10001", "Secret12");
        PrepaidRechargeActivity prepaid = Robolectric.buildActivity(PrepaidRechargeActivity.class).setup().get();
        type(prepaid, R.id.edt_amt, "100");
        prepaid.findViewById(R.id.btn_recharge).performClick();
        // The mobile number is checked first: with only the amount filled, the number is what gets
        // reported.
        assertEquals("Mobile Number is empty", ShadowToast.getTextOfLatestToast());
        type(prepaid, R.id.edt_mobileno, "9876543210");
        // Clearing the amount after filling the number shows that the amount check is separate and
        // comes second.
        type(prepaid, R.id.edt_amt, "");
        prepaid.findViewById(R.id.btn_recharge).performClick();
        assertEquals("Amount is empty", ShadowToast.getTextOfLatestToast());

        DTHRechargeActivity dth = Robolectric.buildActivity(DTHRechargeActivity.class).setup().get();
        type(dth, R.id.txt_amount, "250");
        dth.findViewById(R.id.btn_recharge).performClick();
        // For DTH the number field is checked even though an amount is present.
        assertEquals("DTH Number is empty", ShadowToast.getTextOfLatestToast());

        ElectricityRechargeActivity elec = Robolectric.buildActivity(ElectricityRechargeActivity.class).setup().get();
        type(elec, R.id.edt_cid, "1234567890");
        type(elec, R.id.txt_amt, "842");
        elec.findViewById(R.id.btn_recharge).performClick();
        // Electricity needs the contact mobile number as well as the customer id and amount.
        assertEquals("Mobile Number is empty", ShadowToast.getTextOfLatestToast());

        // Login reset the dialog shadow, so a null here means none of the three refused taps
        // opened a progress dialog.
        assertNull(ShadowDialog.getLatestDialog());   // no request was started
    }

    @Test
    public void tooLittleBalanceShowsTheFailureAndDebitsNothing() throws Exception {
        // 299 and 300 both exceed 151.00, so both recharges must fail.
        login("LD10002", "Pass1002");   // 151.00 in the e-wallet
        PrepaidRechargeActivity prepaid = Robolectric.buildActivity(PrepaidRechargeActivity.class).setup().get();
        type(prepaid, R.id.edt_mobileno, "9876500002");
        type(prepaid, R.id.edt_amt, "299");
        prepaid.findViewById(R.id.btn_recharge).performClick();
        TestServer.waitFor(() -> "Recharge Failed".equals(ShadowToast.getTextOfLatestToast()));

        DTHRechargeActivity dth = Robolectric.buildActivity(DTHRechargeActivity.class).setup().get();
        // Clears the prepaid failure toast, so the wait below can only be met by the DTH attempt's
        // own toast.
        ShadowToast.reset();
        type(dth, R.id.edt_dthnumber, "1122334455");
        type(dth, R.id.txt_amount, "300");
        dth.findViewById(R.id.btn_recharge).performClick();
        TestServer.waitFor(() -> "Recharge Failed".equals(ShadowToast.getTextOfLatestToast()));

        // A failed payment starts nothing, neither the home screen nor anything else.
        assertNull(shadowOf(prepaid).getNextStartedActivity());
        assertNull(shadowOf(dth).getNextStartedActivity());
        // The newest record is the DTH attempt, and it is recorded with the status Failed rather
        // than left out.
        assertEquals("Failed", lastRecharge().getString("Status"));
        // Balance unchanged: neither failed attempt debited anything.
        assertEquals("151.00", balance());
    }

    @Test
    public void noPlanOrNoBillIsReported() throws Exception {
        login("LD10001", "Secret12");
        PostpaidRechargeActivity postpaid = Robolectric.buildActivity(PostpaidRechargeActivity.class).setup().get();
        // Position 7 has no plan code, so the plan lookup has nothing to match.
        pick(postpaid, R.id.spinner, 7);   // Aircel Postpaid: no plan code
        type(postpaid, R.id.edt_mobileno, "9876543210");
        postpaid.findViewById(R.id.txt_selectplan).performClick();
        SelectPostpaidPlanActivity plans = Robolectric.buildActivity(SelectPostpaidPlanActivity.class,
                shadowOf(postpaid).getNextStartedActivity()).setup().get();
        // Waits for any toast, then checks its text; login cleared the toasts, so it belongs to
        // this picker.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No plans for this operator/circle", ShadowToast.getTextOfLatestToast());
        // The plan list is hidden when there are no plans, not shown empty.
        assertEquals(View.GONE, plans.findViewById(R.id.recyclerview).getVisibility());

        // Clears the postpaid toast, so the wait below is met only by the electricity reply.
        ShadowToast.reset();
        ElectricityRechargeActivity elec = Robolectric.buildActivity(ElectricityRechargeActivity.class).setup().get();
        pick(elec, R.id.spinner, 1);
        type(elec, R.id.edt_cid, "1111111111");
        elec.findViewById(R.id.txt_selectplan).performClick();
        // This customer id has no bill, unlike 1234567890 in the fetch test.
        TestServer.waitFor(() -> "No Data".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in and loads the e-wallet balance the way MainActivity does (the forms show it). */
    private static void login(String user, String password) {
        TestServer.login(user, password);
        // The balance is fetched again after login, so a form built afterwards shows the current
        // amount.
        StaticDatasN.Balance = balance();
        // Both shadows are cleared, so toasts and dialogs from the login or an earlier test cannot
        // satisfy later checks.
        ShadowToast.reset();
        ShadowDialog.reset();
    }

    /** The member's e-wallet balance on the stand-in, formatted as MainActivity formats it. */
    private static String balance() {
        try {
            // Uses the same performPost call the app uses, so it goes through the same server as
            // the screens.
            String reply = new ExtractfromReply().performPost("WSMember", "GetEwalletbalanceTranspwd",
                    "MemberId=" + StaticDatas.userBasicData.get("UserID"));
            // Takes the Balance string of the first array element, parses it as a float and
            // formats it with two decimals, for example "5854" → "5854.00", so it compares as text
            // with the assertions.
            return String.format("%.2f", Float.parseFloat(new JSONArray(reply).getJSONObject(0).getString("Balance")));
        } catch (Exception e) {
            // Any failure to fetch or parse becomes an AssertionError, so the test fails there
            // instead of declaring a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The member's newest recharge as the stand-in recorded it. */
    private static JSONObject lastRecharge() throws Exception {
        String reply = new ExtractfromReply().performPost("WSMember", "RechargeHistory",
                "CustomerID=" + StaticDatas.userBasicData.get("UserID"));
        // Element 0 of "Table" is taken as the newest recharge; an empty history throws here.
        return new JSONObject(reply).getJSONArray("Table").getJSONObject(0);
    }

    private static void pick(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        // Setting the selection does not notify the listener right away; idling the main looper
        // runs the pending callback, so the activity reacts before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the plans, picks the recharge type, taps the plan of that amount. */
    private static void choosePlan(Activity plans, String type, String amount) {
        RecyclerView list = plans.findViewById(R.id.recyclerview);
        // The picker fetches its plans itself; rows are searched only after at least one row is on
        // screen.
        TestServer.waitFor(() -> list.getChildCount() > 0);
        Spinner types = plans.findViewById(R.id.spinner2);
        for (int i = 0; i < types.getCount(); i++) {
            // The type is matched by String.equals against the spinner items, and each match is
            // picked at once, so any reaction to the type change runs before the rows are
            // searched.
            if (type.equals(types.getItemAtPosition(i))) pick(plans, R.id.spinner2, i);
        }
        // Only the rows currently attached to the RecyclerView are searched, and every row with
        // the amount is clicked, not only the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (amount.equals(((TextView) row.findViewById(R.id.txt_planamount)).getText().toString())) {
                row.performClick();
            }
        }
        // A picked plan finishes the picker; if no row matched the amount, nothing was clicked and
        // this fails.
        assertTrue(plans.isFinishing());
    }

    /** The recharge went through: home (MainActivity, page 1) is started and the form is closed. */
    private static void assertBackHome(Activity a) {
        // Waits for a started activity without removing it, then takes it from the queue on the
        // next line.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("page"));
        // The extras "page" "1" and "from" "pref" are what a successful payment passes home.
        assertEquals("pref", home.getStringExtra("from"));
        assertEquals("Recharge done successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** The platform's contacts, holding one contact (id 7) with one phone number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A phone-number query is recognised by its URI prefix and answered with one number,
            // whatever the projection or selection.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"9123456780"});
                return phones;
            }
            // Any other query, such as the contact lookup, gets a single row: id 7,
            // HAS_PHONE_NUMBER "1" and a display name.
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
            contact.addRow(new Object[]{"7", "1", "Ravi"});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider methods are never used by the tests and do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
