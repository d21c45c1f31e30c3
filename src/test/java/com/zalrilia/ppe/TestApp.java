package com.zalrilia.ppe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrilia.ppe.utils.HttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubs.StubServer;

/**
 * What the tests share: the stand-in server behind HttpClient, the sign-in screen as a user fills
 * it, waiting for the server's answers on the main looper, and the popup on screen.
 */
final class TestApp {

    private TestApp() {
    }

    static void startServer() throws IOException {
        // Each start clears what earlier tests saved and the tokens they were issued, so tests
        // don't see each other's data.
        HttpClient.url = StubServer.start();
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // 30 seconds bounds the wait, so an answer that never comes fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Retrofit posts answers to the main looper, and only idling it runs their callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the network threads time between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no server call is under way, then runs the answers that wait on the main looper. */
    static void settle() {
        waitFor(() -> {
            try {
                // The private static field client is read by reflection, so renaming it or
                // changing its type breaks every test that settles.
                Field client = HttpClient.class.getDeclaredField("client");
                client.setAccessible(true);
                // This counts only calls still on OkHttp's threads. An answer received but not yet
                // delivered is run by the idle below.
                return ((OkHttpClient) ((Retrofit) client.get(null)).callFactory()).dispatcher().runningCallsCount() == 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // This final idle delivers answers that arrived after the last check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the app from its launcher entry and taps Login with the given user name and password. */
    static LoginActivity typeSignIn(String user, String password) {
        // Built from the launch intent, so the activity gets the same intent as when it is opened
        // from the launcher.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher()).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalrilia.ppe");
    }

    /** Signs in and opens the screen that sign-in starts. */
    static MainActivity signIn(String user, String password) {
        LoginActivity login = typeSignIn(user, password);
        // Sign-in answers asynchronously, so the next screen is started only once the looper has
        // run that answer.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent started = shadowOf(login).getNextStartedActivity();
        // Robolectric records the started intent but does not create the activity, so it is built
        // here.
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    /** Waits for the app's popup and returns it. */
    static Dialog popup() {
        // Only a showing dialog that has the title view counts, so a dialog without it is waited
        // past.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }
}
