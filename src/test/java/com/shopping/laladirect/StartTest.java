/*
 * Runs the first screens of the app under Robolectric, with the local web service reset before
 * each test by TestServer.start. splashNext drives the splash screen and returns the next activity
 * it starts, once the 5 s of fake clock have passed. The walkthrough tests check that the pager
 * and its dot row stay in step, and that slides stop once the screen is destroyed. The login tests
 * drive the form by clicks alone and check only local behaviour: field errors, the password eye
 * and the sign-up link.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.androidpagecontrol.PageControl;
import com.shopping.laladirect.activity.LoginActivity;
import com.shopping.laladirect.activity.Login_test;
import com.shopping.laladirect.activity.SplashActivity;
import com.shopping.laladirect.activity.WalkthroughActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Start of the app: splash, walkthrough, and the login form's own checks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Resetting the server's store each time gives every test the same seed data, and it first
        // delivers any replies an earlier test left running.
        TestServer.start();
    }

    /**
     * The splash must start nothing right after setup. idleFor then advances the paused main
     * looper's clock by 5 s, so posts delayed up to that long run without real waiting. After that
     * the splash must be finishing, and the intent it started is taken from the shadow's queue.
     */
    private Intent splashNext() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashWithoutStoredUserOpensWalkthrough() {
        // Robolectric gives each test a fresh application, so MyPref holds no username here.
        Intent next = splashNext();
        assertEquals(WalkthroughActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashWithStoredUserOpensMainFromPref() {
        // This writes the key the splash reads. commit() is synchronous, so the value is stored
        // before the splash is built in splashNext.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putString("username", "LD10001").commit();
        Intent next = splashNext();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // WalletTest opens MainActivity with "static" in the same extra; here the splash marks the
        // start as coming from the stored preference.
        assertEquals("pref", next.getStringExtra("from"));
    }

    @Test
    public void walkthroughPagesFollowTheIndicatorAndSkipOpensLogin() {
        WalkthroughActivity activity = Robolectric.buildActivity(WalkthroughActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        PageControl dots = activity.findViewById(R.id.page_controller);
        // PageControl adds one child view per adapter page, so these two counts agree only while
        // the dots are built from this pager.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        int from = pager.getCurrentItem();
        assertTrue(dots.getChildAt(from).isSelected());

        // The modulo wraps the last page to the first, so with from = 4 the target is 0 and the
        // step works whatever page the pager starts on.
        int to = (from + 1) % 5;
        pager.setCurrentItem(to, true);
        assertEquals(to, pager.getCurrentItem());
        assertTrue(dots.getChildAt(to).isSelected());
        // Exactly one dot is selected: the old one loses its mark when the page changes.
        assertTrue(!dots.getChildAt(from).isSelected());

        activity.findViewById(R.id.txt_skip).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void walkthroughSlidesStopWithTheScreen() throws Exception {
        ActivityController<WalkthroughActivity> controller = Robolectric.buildActivity(WalkthroughActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        // The screen is torn down before the wait, so a slide that went on after destroy would
        // show as a changed page.
        controller.pause().stop().destroy();
        int page = pager.getCurrentItem();
        // This is a real sleep, not idleFor, so a slide driven by wall-clock time on another
        // thread would have had its chance. idle then runs anything it posted to the main looper.
        Thread.sleep(3500);   // a slide every 3 s while the screen lives
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void loginWithAnEmptyFieldShowsTheErrorAndPostsNothing() {
        // The empty-bodied loop that follows works because getNextStartedActivity removes each
        // intent it returns. That leaves the queue empty, so the later assertNull sees only what
        // the clicks started.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // drop what onCreate started (the permission request)
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        EditText username = activity.findViewById(R.id.txtUsername);
        EditText password = activity.findViewById(R.id.txtPassword);

        password.setText("secret");
        activity.findViewById(R.id.btnLogin).performClick();
        // getError returns a CharSequence; String.valueOf turns a missing error into "null", so
        // the assertion fails with a readable message.
        assertEquals("Enter UserName", String.valueOf(username.getError()));

        username.setText("LD10001");
        // The username is now filled in, so this click reaches the password check on its own.
        password.setText("");
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter Password", String.valueOf(password.getError()));

        // Idling runs whatever the clicks posted before the checks, so a request started late
        // would still show its dialog here.
        shadowOf(Looper.getMainLooper()).idle();
        // LoginAsync shows its progress dialog before it posts; none was shown, nothing started
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginEyeShowsThePasswordAndSignUpOpensTheForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        EditText password = activity.findViewById(R.id.txtPassword);
        activity.findViewById(R.id.img_eye).performClick();
        // A null transformation method shows the password as plain text; the second click restores
        // the masking.
        assertNull(password.getTransformationMethod());
        activity.findViewById(R.id.img_eye).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        activity.findViewById(R.id.lblSignUP).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login_test.class.getName(), next.getComponent().getClassName());
    }
}
