/*
 * Tests the sign-in screen through TestApp against the stub server. It covers a good sign-in,
 * empty fields, refusals by the app and by the server, an unreachable server, and the exit popup
 * on back.
 */
package com.zalrilia.ppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.zalrilia.ppe.fragment.DashboardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @Test
    public void signInSavesTheUserAndOpensTheBedsScreen() {
        assertEquals(LoginActivity.class.getName(), TestApp.launcher().getComponent().getClassName());
        MainActivity main = TestApp.signIn("nurse.ali", "ward-4411");
        assertEquals("HF-101", new SharedPref(main).GetLocationCode());
        // No saved preference may hold the password itself.
        assertFalse(main.getSharedPreferences("PPE", 0).getAll().containsValue("ward-4411"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndSendNothing() {
        LoginActivity login = TestApp.typeSignIn("", "");
        assertEquals("Enter a username", ((EditText) login.findViewById(R.id.input_email)).getError().toString());
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.input_password)).getError().toString());
        // No dialog at all means the empty fields stopped the sign-in before any request was made.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedSignInsSayWhyAndStayHere() {
        // clerk.sara is not refused by the server as a wrong password; the app turns the account
        // away with its own message instead.
        LoginActivity login = TestApp.typeSignIn("clerk.sara", "desk-7720");
        assertEquals("These Credentials are not valid for app.", TestApp.text(TestApp.popup(), R.id.detail));
        // A wrong password gets a 400, which LogIn reports through onLoginFailed.
        login = TestApp.typeSignIn("nurse.ali", "ward-0000");
        assertEquals("Username or password is incorrect.", TestApp.text(TestApp.popup(), R.id.detail));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        // Both refusals leave the button usable and start no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsTheFailure() {
        // Stopping the server makes the call fail with no HTTP answer, so ServerCalls reports code
        // 0 with the network error's text.
        StubServer.stop();
        LoginActivity login = TestApp.typeSignIn("nurse.ali", "ward-4411");
        Dialog popup = TestApp.popup();
        assertEquals("Error", TestApp.text(popup, R.id.title));
        // The detail is also the assertion message, so a failure shows the text actually seen.
        assertTrue(TestApp.text(popup, R.id.detail), TestApp.text(popup, R.id.detail).contains("Failed to connect"));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void backAsksBeforeExitingAndYesClosesTheApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onBackPressed();
        Dialog popup = TestApp.popup();
        assertEquals("Exit?", TestApp.text(popup, R.id.title));
        // On this popup, the Negative button is the one that exits.
        popup.findViewById(R.id.Negative).performClick();
        assertTrue(login.isFinishing());
    }
}
