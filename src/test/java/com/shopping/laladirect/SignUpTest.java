/*
 * Exercises the forgot-password dialog of the login screen and the Login_test sign-up form against
 * the test server. forgotPassword opens the dialog, submits a username and returns the toast the
 * reply produces. Sign-up goes through fillForm, then submitCode, which taps Create, runs the main
 * looper so the phone code is written to the log, reads the six-digit code back through codeSentTo
 * and submits it or a different one. isMember then asks the server for the MemberID of a username,
 * so a test can tell whether an account was created.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.activity.LoginActivity;
import com.shopping.laladirect.activity.Login_test;
import com.shopping.laladirect.utils.ExtractfromReply;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

/** The start screens' account forms: forgot password and sign-up (Login_test) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private String forgotPassword(String username) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_forgotpwd).performClick();
        // The dialog opened by the tap, and its fields are looked up on the dialog rather than on
        // the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.txtUsername)).setText(username);
        dialog.findViewById(R.id.btnLogin).performClick();
        // The reply arrives asynchronously, and its toast is the only output checked.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void forgotPasswordShowsTheReplyAndTheRefusalOfAnUnknownUser() {
        assertEquals("Password sent to registered mobile ******3210", forgotPassword("LD10001"));
        // Without this reset, the first toast would satisfy the next wait at once and be returned
        // a second time.
        ShadowToast.reset();
        assertEquals("Username not found", forgotPassword("LD99999"));
    }

    private Login_test fillForm(String sponsor, String phone) {
        // Every field gets a valid value, so each test changes only the field it is checking.
        Login_test a = Robolectric.buildActivity(Login_test.class).setup().get();
        set(a, R.id.txtSponserId, sponsor);
        set(a, R.id.txtFirstName, "Kiran");
        set(a, R.id.txtLastName, "Joshi");
        set(a, R.id.txtEmail, "kiran@example.com");
        set(a, R.id.txtPhone, phone);
        set(a, R.id.edtmonth, "7");
        set(a, R.id.edtday, "4");
        set(a, R.id.txtAddressLine1, "12 MG Road");
        set(a, R.id.txtCity, "Pune");
        set(a, R.id.txtState, "Maharashtra");
        set(a, R.id.txtPincode, "411001");
        set(a, R.id.txtPassword, "Kir&an+12%");
        set(a, R.id.txtConfirmPassword, "Kir&an+12%");
        set(a, R.id.txtTransPassword, "4321");
        set(a, R.id.txtConfirmTransPassword, "4321");
        return a;
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The last code the stand-in sign-in wrote to the log for this number (what the SMS would show), or null. */
    private static String codeSentTo(String phone) {
        String code = null;
        // Reads every entry under the tag and keeps the last match, so a second send to the same
        // number yields the newest code.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAuthStandIn")) {
            // The prefix ends with the colon, so a longer number that begins with the same digits
            // does not match.
            if (item.msg.startsWith("stand-in SMS to " + phone + ":")) {
                // The code is taken as the last six characters of the message.
                code = item.msg.substring(item.msg.length() - 6);
            }
        }
        return code;
    }

    /** Taps Create, takes the stand-in's code for the number and submits it (or another one). */
    private void submitCode(Login_test a, String phone, boolean rightCode) {
        a.findViewById(R.id.btnCreate).performClick();
        Dialog otp = ShadowDialog.getLatestDialog();
        // Idling the main looper runs the posted send, so the code is in the log before codeSentTo
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        String sent = codeSentTo("+91" + phone);
        assertNotNull(sent);
        // Yields a six-digit value that is always different from the code that was sent.
        String wrong = sent.equals("000000") ? "111111" : "000000";
        ((EditText) otp.findViewById(R.id.edt_otp)).setText(rightCode ? sent : wrong);
        // Cleared so that the waits after submitting see only the toast caused by this submission.
        ShadowToast.reset();
        otp.findViewById(R.id.btnsubmit).performClick();
    }

    private static boolean isMember(String username) {
        // An empty JSON array in the reply means no member has this username.
        return !new ExtractfromReply().performPost("WSMember", "MemberID", "Username=" + username).equals("[]");
    }

    @Test
    public void signUpWithPhoneCodeSponsorAndPhotoJoinsAndTheMemberCanLogIn() throws Exception {
        // LD10003 is the sponsor whose name is checked on the new member at the end of the test.
        Login_test a = fillForm("LD10003", "9822001122");

        // photo from the gallery
        a.findViewById(R.id.imgCamera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_gallery).performClick();
        // The gallery choice launches ACTION_PICK, and the test answers that intent as the gallery
        // would.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 × 40 bitmap encoded as PNG gives the content resolver real image bytes to return
        // for the picked Uri.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(a.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the picked Uri to the activity's result handler with RESULT_OK.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        submitCode(a, "9822001122", true);
        // A successful sign-up ends by starting LoginActivity, so the toast is read only once that
        // start has been recorded.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        TestServer.login("9822001122", "Kir&an+12%");   // the password arrives and is checked as typed
        assertEquals("Kiran Joshi", StaticDatas.userBasicData.get("Name"));
        // The member's photo path contains "Uploads", which shows the picked image went up with
        // the sign-up.
        assertTrue(StaticDatas.userBasicData.get("Photo").contains("Uploads"));
        // placed under the sponsor found by MemberID
        assertTrue(new ExtractfromReply().performPost("WSMember", "MemberSearch",
                "MemberId=" + StaticDatas.userBasicData.get("UserID")).contains("\"Sponsorname\":\"Meena Iyer\""));
    }

    @Test
    public void aWrongCodeOrAnUnknownSponsorDoesNotJoin() {
        Login_test a = fillForm("LD10003", "9822003344");
        // Submits a code other than the one that was sent.
        submitCode(a, "9822003344", false);
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Incorrect OTP", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the form open and creates no member.
        assertFalse(a.isFinishing());
        assertFalse(isMember("9822003344"));

        Login_test b = fillForm("LD99999", "9822005566");
        // The right code is entered here, so the refusal can only come from the unknown sponsor
        // LD99999.
        submitCode(b, "9822005566", true);
        // the sponsor lookup finds nobody: its error is shown and the chain stops there
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedActivity());
        assertFalse(isMember("9822005566"));
    }

    @Test
    public void formChecksStopBeforeTheCodeAndTheBirthDatePickerOpensOnToday() {
        // An empty sponsor must be caught before any code is sent.
        Login_test a = fillForm("", "9822007788");
        a.findViewById(R.id.btnCreate).performClick();
        assertEquals("Sponsor ID is empty", ShadowToast.getTextOfLatestToast());
        set(a, R.id.txtSponserId, "LD10003");
        set(a, R.id.txtConfirmPassword, "Other123");
        a.findViewById(R.id.btnCreate).performClick();
        // The password-match check is reached once the sponsor is filled in.
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Even after idling, nothing was logged for this number, so neither failed check sent a
        // code.
        assertNull(codeSentTo("+919822007788"));

        a.findViewById(R.id.txt_dob).performClick();
        ShadowDatePickerDialog picker = shadowOf((android.app.DatePickerDialog) ShadowDialog.getLatestDialog());
        // The picker opens on the current date, and only the year is compared.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), picker.getYear());
    }
}
