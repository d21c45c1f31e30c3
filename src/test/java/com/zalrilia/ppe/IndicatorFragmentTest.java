/*
 * Checks the PPE list against the stub server. Most tests sign in, open the list with the PPE
 * button, type one quantity per row and save; one drives IndicatorAdapter directly to check row
 * reuse. Each test restarts the stub server, which clears saved quantities and issued tokens, and
 * one test restarts it mid-test to make the signed-in token stale.
 */
package com.zalrilia.ppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.ppe.Models.Question;
import com.zalrilia.ppe.fragment.DashboardFragment;
import com.zalrilia.ppe.fragment.IndicatorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IndicatorFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /** Opens the PPE list and waits for its rows. */
    private static RecyclerView openPpe(MainActivity main) {
        // The button runs switchFragment(1). Settling waits for the list's load, so its rows exist
        // when the list is returned.
        main.findViewById(R.id.btn_ppe).performClick();
        TestApp.settle();
        return main.findViewById(R.id.recyclerView);
    }

    /** Types each quantity into its row in turn, as a user moving from row to row, then taps Save. */
    private static void fillAndSave(MainActivity main, RecyclerView list, String... quantities) {
        for (int i = 0; i < quantities.length; i++) {
            // getChildAt counts laid-out rows, so the i-th child is the i-th item only while every
            // row is on screen, as with the four items here.
            EditText quantity = list.getChildAt(i).findViewById(R.id.Quantity);
            quantity.requestFocus();
            quantity.setText(quantities[i]);
        }
        main.findViewById(R.id.save).performClick();
    }

    private static Object screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void savedQuantitiesShowWhenTheListOpensAgain() {
        MainActivity main = TestApp.signIn("nurse.ali", "ward-4411");
        RecyclerView list = openPpe(main);
        assertEquals(4, list.getChildCount());
        assertEquals("N95 masks", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        fillAndSave(main, list, "120", "300", "0", "45");
        Dialog popup = TestApp.popup();
        assertEquals("Data Saved Successfully", TestApp.text(popup, R.id.title));
        popup.findViewById(R.id.Negative).performClick();
        TestApp.settle();
        // Negative on the success popup leaves the list for the beds form, so the list is opened
        // again to read the quantities back.
        assertTrue(screen(main) instanceof DashboardFragment);

        list = openPpe(main);
        String[] shown = new String[list.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((EditText) list.getChildAt(i).findViewById(R.id.Quantity)).getText().toString();
        }
        // Comparing all four at once shows that the 0 came back as "0", not as an empty box.
        assertEquals("[120, 300, 0, 45]", Arrays.toString(shown));
    }

    @Test
    public void aRowReusedForAnUnansweredItemShowsNoOldQuantity() {
        Question answered = new Question();
        answered.setQuantity(120);
        // No RecyclerView is involved and the third argument is null: the test calls the adapter's
        // create and bind methods itself.
        IndicatorAdapter adapter = new IndicatorAdapter(Arrays.asList(answered, new Question()),
                RuntimeEnvironment.getApplication(), null);
        IndicatorAdapter.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // Binding the second item, whose Quantity is null, into the same holder imitates a reused
        // row. The bind must clear the 120 left from the first item.
        adapter.onBindViewHolder(row, 1);
        assertEquals("", row.Quantity.getText().toString());
    }

    @Test
    public void anEmptyRowIsAskedForAndNothingIsSent() {
        MainActivity main = TestApp.signIn("nurse.ali", "ward-4411");
        fillAndSave(main, openPpe(main), "120", "300", "0");
        assertEquals("Please submit complete PPEs", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusedRequestIsToldAndTheListStays() throws Exception {
        MainActivity main = TestApp.signIn("nurse.ali", "ward-4411");
        // Settling first lets the sign-in calls finish. Restarting the server then forgets the
        // token it issued, so the list's load is refused with 401 and its reason phrase becomes
        // the toast.
        TestApp.settle();
        TestApp.startServer();
        openPpe(main);
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(main) instanceof IndicatorFragment);
    }

    @Test
    public void aLoadingErrorReturnsToTheBedsScreenWithTheMessage() {
        // This user's facility, HF-909, has no PPE list on the stub server, which answers with an
        // error text rather than an HTTP failure. Unlike the 401 case, the list closes.
        MainActivity main = TestApp.signIn("nurse.omar", "ward-9090");
        openPpe(main);
        assertTrue(screen(main) instanceof DashboardFragment);
        assertEquals("Unknown facility HF-909", ShadowToast.getTextOfLatestToast());
    }
}
