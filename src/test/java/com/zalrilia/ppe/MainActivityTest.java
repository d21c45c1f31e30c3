/*
 * Checks the PPE button and back: the list is pushed onto the back stack over the beds form, and
 * back returns to it.
 */
package com.zalrilia.ppe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrilia.ppe.fragment.DashboardFragment;
import com.zalrilia.ppe.fragment.IndicatorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @Test
    public void ppeOpensTheListAndBackReturnsToTheBedsScreen() {
        MainActivity main = TestApp.signIn("nurse.ali", "ward-4411");
        main.findViewById(R.id.btn_ppe).performClick();
        TestApp.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof IndicatorFragment);
        // Back pops the transaction that switchFragment(1) added to the back stack, so the beds
        // form returns and the activity stays open.
        main.onBackPressed();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
        assertFalse(main.isFinishing());
    }
}
