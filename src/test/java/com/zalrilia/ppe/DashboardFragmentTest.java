/*
 * Drives the beds form end to end against the stub server. Each test signs in through TestApp,
 * types into the form's boxes, taps Save and reads the popup or toast that follows. setUp restarts
 * the stub server before each test, which drops counts saved by earlier tests, so every test
 * starts from a facility with nothing saved.
 */
package com.zalrilia.ppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /**
     * FIELDS and COUNTS pair by index. fillAndSave fills only as many boxes as it is given values,
     * so shorter lists leave the last boxes empty.
     */
    private static final int[] FIELDS = {R.id.TotalBeds, R.id.RoomsFilled, R.id.RoomsVacant, R.id.WardsFilled,
            R.id.WardsVacant, R.id.HDUsFilled, R.id.HDUsVacant, R.id.TotalVentilators, R.id.DedicatedVentilators,
            R.id.CoronaFilled, R.id.CoronaVacant};
    private static final String[] COUNTS = {"60", "12", "3", "30", "7", "8", "2", "10", "4", "3", "1"};

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /** Types each value into its box in turn, as a user moving from box to box, then taps Save. */
    private static void fillAndSave(MainActivity main, String... values) {
        // Lets the server calls started when the form opened finish, and their answers run, before
        // any box is typed in.
        TestApp.settle();
        for (int i = 0; i < values.length; i++) {
            EditText field = main.findViewById(FIELDS[i]);
            field.requestFocus();
            field.setText(values[i]);
        }
        main.findViewById(R.id.Save).performClick();
    }

    @Test
    public void savedCountsShowWhenTheFormOpensAgain() {
        MainActivity main = TestApp.signIn("nurse.ali", "ward-4411");
        fillAndSave(main, COUNTS);
        Dialog popup = TestApp.popup();
        assertEquals("Data Saved Successfully", TestApp.text(popup, R.id.title));
        popup.findViewById(R.id.Negative).performClick();
        // Negative on the success popup brings the form back. Settling lets its load from the
        // server fill the boxes before they are read.
        TestApp.settle();
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(COUNTS[i], ((EditText) main.findViewById(FIELDS[i])).getText().toString());
        }
    }

    @Test
    public void anEmptyBoxIsAskedForAndNothingIsSent() {
        MainActivity main = TestApp.signIn("nurse.ali", "ward-4411");
        // Ten values leave the eleventh box, CoronaVacant, empty, so the check before sending
        // names that box.
        fillAndSave(main, "60", "12", "3", "30", "7", "8", "2", "10", "4", "3");
        assertEquals("Please enter corona vacant", ShadowToast.getTextOfLatestToast());
        // No dialog is left on screen, so no result popup was opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutANetworkNothingIsSent() {
        // Must come before signIn, because MainActivity reads the network state only once, in
        // onCreate, into AppController's hasinternetAccess.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = TestApp.signIn("nurse.ali", "ward-4411");
        fillAndSave(main, COUNTS);
        assertEquals("No internet access", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theServersRefusalOfANonNumberIsShown() {
        MainActivity main = TestApp.signIn("nurse.ali", "ward-4411");
        // The eighth box, TotalVentilators, gets "ten". Nothing on the client refuses it, so the
        // server's refusal text is what reaches the popup's detail.
        fillAndSave(main, "60", "12", "3", "30", "7", "8", "2", "ten", "4", "3", "1");
        Dialog popup = TestApp.popup();
        assertEquals("Error", TestApp.text(popup, R.id.title));
        assertEquals("ten is not a whole number.", TestApp.text(popup, R.id.detail));
    }
}
