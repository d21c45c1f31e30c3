package com.zalrilia.ppe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrilia.ppe.fragment.DashboardFragment;
import com.zalrilia.ppe.fragment.IndicatorFragment;

/**
 * The screen sign-in opens: the beds form and the PPE list, switched by the two buttons. The
 * fragments reach the running activity through main.
 */
public class MainActivity extends AppCompatActivity {

    public static MainActivity main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set before the first switchFragment, so that any fragment it creates can already reach
        // this activity through main.
        main = this;
        AppController.getInstance().activityContext = this;

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        // The network state is read only here, in onCreate. A network that comes or goes later is
        // not seen until the activity is created again.
        AppController.getInstance().hasinternetAccess = network != null && network.isConnected();

        findViewById(R.id.btn_beds).setOnClickListener(v -> switchFragment(0));
        findViewById(R.id.btn_ppe).setOnClickListener(v -> switchFragment(1));

        // On a restore the fragment manager brings back the shown screen itself, so adding one
        // here would stack a second.
        if (savedInstanceState == null) {
            switchFragment(0);
        }
    }

    /**
     * 0 shows the beds form, 1 the PPE list on top of it, so that back returns to the beds form.
     */
    public void switchFragment(int position) {
        FragmentManager manager = getSupportFragmentManager();
        // The back stack is emptied first, so tapping PPE again still leaves only one back step.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Reordering lets the pop and the new screen run as one step, so a popped beds form isn't
        // created only to be replaced.
        FragmentTransaction transaction = manager.beginTransaction().setReorderingAllowed(true);
        if (position == 1) {
            transaction.replace(R.id.container, new IndicatorFragment()).addToBackStack(null);
        } else {
            transaction.replace(R.id.container, new DashboardFragment());
        }
        transaction.commit();
    }
}
