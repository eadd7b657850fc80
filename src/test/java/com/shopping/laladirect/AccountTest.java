/*
 * Robolectric tests of the account screens, driven through their views and checked both on screen
 * and by asking TestServer directly. setUp starts the server and empties
 * StaticDatas.userProfileData and bankDetailsMap, which are static and would otherwise carry one
 * test's profile or bank account into the next. Each test then logs in as the member it needs.
 * Helpers read and type view text, open MainActivity as after a login, query the server (ask,
 * kycStatus, uploaded), fill the KYC form, and feed an image back to it as a picker would.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.activity.CompensationActivity;
import com.shopping.laladirect.activity.KYCProcessingActivity;
import com.shopping.laladirect.activity.LegalActivity;
import com.shopping.laladirect.activity.ManageBankActivity;
import com.shopping.laladirect.activity.PersonalInfoActivity;
import com.shopping.laladirect.activity.StartupIncentivesActivity;
import com.shopping.laladirect.fragment.FragmentProfile;
import com.shopping.laladirect.utils.ExtractfromReply;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Account screens against the stand-in (seed: stubs/server/data.txt): personal info, the profile
 * page and its bank details, KYC, and the plain compensation, legal and startup screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestServer.start();
        // The maps are static and outlive a single test. Emptying them means a later wait on a key
        // can pass only once this test's own load has filled it.
        StaticDatas.userProfileData.clear();
        StaticDatas.bankDetailsMap.clear();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same lookup inside a fragment's view rather than an activity.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the field's text watchers just as typing would.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** MainActivity as the app opens it after a login; its start loads profile and bank details. */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("from", "static"))
                .setup().get();
        // Takes every intent MainActivity started while opening, so later getNextStartedActivity
        // calls see only starts the test itself causes.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** A reply of the stand-in, asked directly: what it now holds. */
    private static String ask(String method, String body) throws Exception {
        // Goes straight to the WSMember service, bypassing every screen, so tests can check what
        // the server stored.
        return new ExtractfromReply().performPost("WSMember", method, body);
    }

    /** The stand-in's answer to a GET of one of its uploads. */
    private static int uploaded(String name) throws Exception {
        // Only the status code is read: the tests expect 200 for a stored upload and 404 for none.
        return ((HttpURLConnection) new URL(StaticDatas.hostURL + "Uploads/" + name).openConnection()).getResponseCode();
    }

    private static String kycStatus(String memberId) throws Exception {
        // The reply is a JSON array; the kycapply field of its first object is the member's KYC
        // status.
        return new JSONArray(ask("MemberSearch", "MemberId=" + memberId)).getJSONObject(0).getString("kycapply");
    }

    @Test
    public void personalInfoShowsTheMembersRecord() {
        // Login is done per test because each test picks its own member.
        TestServer.login("LD10001", "Secret12");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Waits until the loaded record reaches the screen, shown by the name field, before
        // reading the other fields.
        TestServer.waitFor(() -> text(info, R.id.txt_name).equals("Asha Rao"));
        assertEquals("LD10001", text(info, R.id.txt_userid));
        assertEquals("Silver", text(info, R.id.txt_rank));
        // The joining date is shown as MM/dd/yyyy.
        assertEquals("06/10/2019", text(info, R.id.txt_doj));
        assertEquals("Yes", text(info, R.id.txt_brand));
        assertEquals("No", text(info, R.id.txt_gac));
        // A member with no sponsor shows an empty sponsor field.
        assertEquals("", text(info, R.id.txt_sponsorid));
    }

    @Test
    public void profileShowsTheMemberAndItsBankEntryOpensBankDetails() {
        TestServer.login("LD10001", "Secret12");
        MainActivity main = main();
        // CustomerID comes only with MainActivity's MemberSearch reload (Email is restored from MyPref before it)
        TestServer.waitFor(() -> "1001".equals(StaticDatas.userProfileData.get("CustomerID")));
        // drawer row 2, "Accounts"
        ((ListView) main.findViewById(R.id.lst_nave)).performItemClick(null, 2, 2);
        // Waits until the frame holds FragmentProfile and its view has been created, because the
        // fragment swap is not immediate.
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentProfile
                && main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView() != null);
        View page = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        // The page fills in asynchronously; its name field shows when the profile has arrived.
        TestServer.waitFor(() -> text(page, R.id.txt_name).equals("Asha Rao"));
        assertEquals("LD10001", text(page, R.id.txt_username));
        assertEquals("asha.rao@example.com", text(page, R.id.txt_email));
        assertEquals("9876543210", text(page, R.id.txt_phone));
        assertEquals("04/12/1985", text(page, R.id.txt_dob));
        assertEquals("12 MG Road", text(page, R.id.txt_address));
        assertEquals("Bengaluru", text(page, R.id.txt_city));
        assertEquals("India", text(page, R.id.txt_country));

        // The bank row opens ManageBankActivity; only the started intent is checked.
        page.findViewById(R.id.layoutBank).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ManageBankActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void bankDetailsOnFileAreShownReadOnly() {
        TestServer.login("LD10001", "Secret12");
        main();
        // The bank screen is opened only after MainActivity's load has put this member's account
        // into bankDetailsMap.
        TestServer.waitFor(() -> "123456789012".equals(StaticDatas.bankDetailsMap.get("AccountNumber")));
        ManageBankActivity bank = Robolectric.buildActivity(ManageBankActivity.class).setup().get();
        assertEquals("Asha Rao", text(bank, R.id.txtAccountName));
        assertEquals("123456789012", text(bank, R.id.txtAccountNumber));
        assertEquals("State Bank of India", text(bank, R.id.txtBankName));
        assertEquals("MG Road", text(bank, R.id.txtBranchName));
        assertEquals("SBIN0001234", text(bank, R.id.txtIFSC));
        assertEquals("asha.rao@example.com", text(bank, R.id.txtEmail));
        Spinner type = bank.findViewById(R.id.spinner3);
        assertEquals("Savings", type.getSelectedItem());
        // With an account on file, the number field can't take focus and the account-type spinner
        // is disabled.
        assertFalse(bank.findViewById(R.id.txtAccountNumber).isFocusable());
        assertFalse(type.isEnabled());
    }

    @Test
    public void aNewAccountIsSavedAndSearchThenReturnsIt() throws Exception {
        // LD10002 starts with no bank account, so the form opens editable.
        TestServer.login("LD10002", "Pass1002");
        main();
        ManageBankActivity bank = Robolectric.buildActivity(ManageBankActivity.class).setup().get();
        // With no account on file, the number field can take focus.
        assertTrue(bank.findViewById(R.id.txtAccountNumber).isFocusable());
        type(bank, R.id.txtAccountName, "Ravi Kumar");
        type(bank, R.id.txtAccountNumber, "998877665544");
        type(bank, R.id.txtBankName, "Canara Bank");
        // The '&' and '+' here check that form values are encoded: unencoded, '&' would split the
        // field and '+' would arrive as a space.
        type(bank, R.id.txtBranchName, "Indiranagar & HAL + Domlur");
        type(bank, R.id.txtIFSC, "CNRB0000123");
        ((Spinner) bank.findViewById(R.id.spinner3)).setSelection(1);
        TestServer.waitFor(() -> true);
        bank.findViewById(R.id.btnupdate).performClick();

        // Success finishes the screen and shows a toast.
        TestServer.waitFor(bank::isFinishing);
        assertEquals("Bank details updated successfully", ShadowToast.getTextOfLatestToast());
        // the reload MainActivity makes afterwards (MemberbankSearch) brings the saved account back
        TestServer.waitFor(() -> "998877665544".equals(StaticDatas.bankDetailsMap.get("AccountNumber")));
        assertEquals("Canara Bank", StaticDatas.bankDetailsMap.get("BankName"));
        assertEquals("CNRB0000123", StaticDatas.bankDetailsMap.get("BankCode"));
        // The branch comes back exactly as typed, special characters included.
        assertEquals("Indiranagar & HAL + Domlur", StaticDatas.bankDetailsMap.get("Branch"));
        assertEquals("2", StaticDatas.bankDetailsMap.get("AccountType"));
    }

    @Test
    public void anEmptyRequiredBankFieldIsRefused() throws Exception {
        TestServer.login("LD10002", "Pass1002");
        main();
        ManageBankActivity bank = Robolectric.buildActivity(ManageBankActivity.class).setup().get();
        type(bank, R.id.txtAccountName, "Ravi Kumar");
        type(bank, R.id.txtAccountNumber, "998877665544");
        type(bank, R.id.txtBankName, "Canara Bank");
        type(bank, R.id.txtBranchName, "Indiranagar");
        // The check runs before any request, so the toast naming the empty IFSC field is there at
        // once.
        bank.findViewById(R.id.btnupdate).performClick();
        assertEquals("IFSC Code is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(bank.isFinishing());

        type(bank, R.id.txtIFSC, "CNRB0000123");
        type(bank, R.id.txtAccountName, "");
        bank.findViewById(R.id.btnupdate).performClick();
        // With IFSC filled, the empty name is the one now reported.
        assertEquals("Name is empty", ShadowToast.getTextOfLatestToast());

        // the stand-in saves no blank account number ("0"): the refusal shows and the form stays
        type(bank, R.id.txtAccountName, "Ravi Kumar");
        // Spaces alone get past the form's empty checks, so the request is sent and the refusal
        // comes back from the server; hence the wait that follows.
        type(bank, R.id.txtAccountNumber, "   ");
        bank.findViewById(R.id.btnupdate).performClick();
        TestServer.waitFor(() -> "Unable to update details".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bank.isFinishing());
        // The server holds no account for member 1002, so none of the three tries saved anything.
        assertEquals("[]", ask("MemberbankSearch", "MemberId=1002"));
    }

    /** Fills the KYC form of LD10003 (Meena Iyer), the date of birth through its picker. */
    private static KYCProcessingActivity kycForm() {
        TestServer.login("LD10003", "Pass1003");
        KYCProcessingActivity kyc = Robolectric.buildActivity(KYCProcessingActivity.class).setup().get();
        // The user name field arrives already filled after the login.
        assertEquals("Meena Iyer", text(kyc, R.id.edt_uname));
        type(kyc, R.id.edt_fname, "Meena");
        type(kyc, R.id.edt_lname, "Iyer");
        type(kyc, R.id.edt_phno, "9876500003");
        type(kyc, R.id.edt_address, "7 LB Road");
        type(kyc, R.id.edt_state, "Tamil Nadu");
        type(kyc, R.id.edt_city, "Chennai");
        type(kyc, R.id.edt_zip, "600020");
        type(kyc, R.id.edt_country, "India");
        // The date of birth can be set only through its picker dialog.
        kyc.findViewById(R.id.txt_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 0 is January; the screen then shows 01/22/1990.
        picker.updateDate(1990, 0, 22);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> text(kyc, R.id.txt_dob).equals("01/22/1990"));
        return kyc;
    }

    /** Taps an attach button and hands back an image from the gallery or the camera. */
    private static void attach(KYCProcessingActivity kyc, int button, boolean fromGallery) {
        // The attach button opens a choice dialog, whose gallery or camera row is tapped next.
        kyc.findViewById(button).performClick();
        Dialog source = ShadowDialog.getLatestDialog();
        source.findViewById(fromGallery ? R.id.txt_gallery : R.id.txt_take_photo).performClick();
        // The intent the screen launched for the chosen source; its action is checked below.
        Intent asked = shadowOf(kyc).getNextStartedActivity();
        // A blank 40×30 bitmap serves as the image either way.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Intent result = new Intent();
        if (fromGallery) {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, png);
            Uri picked = Uri.parse("content://media/external/images/media/7");
            // The URI is registered with the shadow content resolver so the screen can open the
            // PNG bytes as the picked file.
            shadowOf(kyc.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
            result.setData(picked);
        } else {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            // A camera result carries its bitmap in the "data" extra, as ACTION_IMAGE_CAPTURE
            // returns a thumbnail when no output URI is given.
            result.putExtra("data", image);
        }
        // Delivers RESULT_OK to the screen's onActivityResult as if the picker had returned.
        shadowOf(kyc).receiveResult(asked, Activity.RESULT_OK, result);
    }

    @Test
    public void kycWithPassportDocumentsIsFiledOnTheStandIn() throws Exception {
        KYCProcessingActivity kyc = kycForm();
        // Choosing passport shows its upload section and the common section, and hides the
        // ID-front row.
        kyc.findViewById(R.id.passportlayout).performClick();
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.passportselectlayout).getVisibility());
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.commonlayout).getVisibility());
        assertEquals(View.GONE, kyc.findViewById(R.id.idfrontlayout).getVisibility());

        // the passport alone is not the full set
        attach(kyc, R.id.btn_passport, true);
        ((CheckBox) kyc.findViewById(R.id.checktc)).setChecked(true);
        ((CheckBox) kyc.findViewById(R.id.checkpersonalinfo)).setChecked(true);
        // Both boxes are ticked, so the only refusal left is the one about the incomplete
        // documents.
        kyc.findViewById(R.id.btn_verify).performClick();
        assertEquals("Please upload Passport Documents", ShadowToast.getTextOfLatestToast());

        // The photo, taken with the camera this time, completes the set.
        attach(kyc, R.id.btn_photo, false);
        // Before submitting, the server still lists the member as Not Applied, so the refused try
        // filed nothing.
        assertEquals("Not Applied", kycStatus("1003"));
        kyc.findViewById(R.id.btn_verify).performClick();
        // kycStatus throws checked exceptions, which the lambda rethrows as AssertionError.
        TestServer.waitFor(() -> {
            try {
                return kycStatus("1003").equals("Pending");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // then the set's two images, the passport and the photo, reach SaveImage
        TestServer.waitForRequests();
        // Exactly two uploads exist: img1 and img2 answer 200, and img3 answers 404.
        assertEquals(200, uploaded("img1.jpg"));
        assertEquals(200, uploaded("img2.jpg"));
        assertEquals(404, uploaded("img3.jpg"));
    }

    @Test
    public void kycWithoutTheTermsAcceptedIsRefused() throws Exception {
        KYCProcessingActivity kyc = kycForm();
        kyc.findViewById(R.id.passportlayout).performClick();
        ((CheckBox) kyc.findViewById(R.id.checkpersonalinfo)).setChecked(true);
        kyc.findViewById(R.id.btn_verify).performClick();
        assertEquals("Please accept Terms and Conditions", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> true);
        // Once pending work has run, the status is unchanged, so nothing was filed.
        assertEquals("Not Applied", kycStatus("1003"));
    }

    @Test
    public void compensationLegalAndStartupScreensOpenAndTheirBackControlClosesThem() {
        CompensationActivity plan = Robolectric.buildActivity(CompensationActivity.class).setup().get();
        // Each screen's header text starts with its title, and the back control finishes the
        // screen.
        assertTrue(text(plan, R.id.trxtvire).startsWith("Compensation Plan"));
        plan.findViewById(R.id.layout_back).performClick();
        assertTrue(plan.isFinishing());

        LegalActivity legal = Robolectric.buildActivity(LegalActivity.class).setup().get();
        assertTrue(text(legal, R.id.trxtvire).startsWith("Legal"));
        legal.findViewById(R.id.layout_back).performClick();
        assertTrue(legal.isFinishing());

        StartupIncentivesActivity startup = Robolectric.buildActivity(StartupIncentivesActivity.class).setup().get();
        startup.findViewById(R.id.layout_back).performClick();
        assertTrue(startup.isFinishing());
        // Leaving the startup screen starts no other activity.
        assertNull(shadowOf(startup).getNextStartedActivity());
    }
}
