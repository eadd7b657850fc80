/*
 * Drives the login screen end to end against the test server that setUp starts before each test,
 * then checks where the app goes next and what it keeps on the device. submitLogin builds
 * LoginActivity, throws away the activity starts queued by onCreate, types the credentials and
 * taps Login. The reply arrives asynchronously, so each test waits for a started activity or a
 * toast before asserting. The last test points the static StaticDatas.hostURL at a port nothing
 * listens on, to see how ExtractfromReply.performPost reports a server it cannot reach.
 */
package com.shopping.laladirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.activity.LoginActivity;
import com.shopping.laladirect.utils.ExtractfromReply;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The web service as the app reaches it: login against the stand-in, and a server that is down. */
@RunWith(RobolectricTestRunner.class)
public class ServerServiceTest {

    @Before
    public void setUp() {
        // Started before every test so that each login request below has a server to reach.
        TestServer.start();
    }

    private LoginActivity submitLogin(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // drop what onCreate started (the permission request), so the next start is the login's
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        ((EditText) login.findViewById(R.id.txtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void goodPasswordStartsMainFromStaticAndFillsPrefs() {
        LoginActivity login = submitLogin("LD10001", "Secret12");
        // peekNextStartedActivity looks at the start without consuming it, so the intent is still
        // there for getNextStartedActivity on the next line.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("static", next.getStringExtra("from"));
        SharedPreferences pref = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The same user id must reach both the private MyPref preferences and the static
        // StaticDatas.userBasicData map that later screens read.
        assertEquals("1001", pref.getString("userid", null));
        assertEquals("Asha Rao", pref.getString("name", null));
        assertFalse(pref.contains("password"));   // neither password is kept on the device
        assertFalse(pref.contains("transactionpassword"));
        assertEquals("1001", StaticDatas.userBasicData.get("UserID"));
    }

    @Test
    public void wrongPasswordShowsInvalidLoginAndStartsNothing() {
        LoginActivity login = submitLogin("LD10001", "wrong");
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid Login!!!", ShadowToast.getTextOfLatestToast());
        // Null here means the click started nothing, because submitLogin already drained the
        // starts made by onCreate.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverDownGivesNodata() throws Exception {
        int freePort;
        // Binding port 0 lets the OS choose a free port, and closing the socket when the try ends
        // frees it again, so nothing is listening there when the request is sent.
        try (ServerSocket socket = new ServerSocket(0)) {
            freePort = socket.getLocalPort();
        }
        // hostURL is static, so this change holds for every request made after it in this test.
        StaticDatas.hostURL = "http://127.0.0.1:" + freePort + "/";

        // An unreachable host comes back as the string NODATA rather than as a thrown exception,
        // as this assertion requires.
        assertEquals("NODATA", new ExtractfromReply().performPost("WSMember", "Login", "username=LD10001&password=Secret12"));
    }
}
