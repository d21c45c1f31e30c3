/*
 * Shows the PPE questions for the stored location in a list, lets the user enter a quantity on
 * each row, and posts the whole list back to the server. The fragment and its adapter share the
 * same listItems instance: LoadIndicators fills it from the server, the adapter writes each
 * entered quantity into it through onindiSelected, and Submit checks it with validate before
 * sending it. Results and errors are shown through toasts or AppController popups built on the
 * static MainActivity.main activity.
 */
package com.zalrilia.ppe.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieDrawable;
import com.zalrilia.ppe.AppController;
import com.zalrilia.ppe.IndicatorAdapter;
import com.zalrilia.ppe.MainActivity;
import com.zalrilia.ppe.Models.GenericResponseForm;
import com.zalrilia.ppe.Models.Question;
import com.zalrilia.ppe.Models.QuestionModel;
import com.zalrilia.ppe.R;
import com.zalrilia.ppe.SharedPref;
import com.zalrilia.ppe.utils.ServerCalls;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives quantity edits from IndicatorAdapter rows through the listener interface.
 */
public class IndicatorFragment extends Fragment implements IndicatorAdapter.indicatorAdapterListener {
    private RecyclerView RV;
    public Context context;
    private List<Question> listItems;
    private IndicatorAdapter mAdapter;

    FragmentManager fragmentManager;
    Button save;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_indicator, container, false);
        RV = view.findViewById(R.id.recyclerView);
        save = view.findViewById(R.id.save);

        listItems = new ArrayList<>();

        // The adapter keeps this exact list, so later clear or addAll calls followed by
        // notifyDataSetChanged are what refresh the rows.
        mAdapter = new IndicatorAdapter(listItems, getActivity(), this);

        RV.setAdapter(mAdapter);
        RV.setHasFixedSize(true);
        RV.setLayoutManager(new LinearLayoutManager(context));

        fragmentManager = getFragmentManager();

        save.setOnClickListener(v -> Submit());

        // Runs last, because its callback writes into listItems and notifies mAdapter, and both
        // must already exist.
        LoadIndicators();

        return view;
    }

    public void LoadIndicators() {

        // The dialog cannot be cancelled, so the screen stays blocked until one of the two
        // callbacks dismisses it.
        ProgressDialog PD = new ProgressDialog(MainActivity.main);
        PD.setMessage("Fetching PPEs, Please Wait...");
        PD.setCancelable(false);
        PD.show();
        // Emptying the list first means a repeated load replaces the rows instead of appending
        // duplicates.
        listItems.clear();
        ServerCalls.getInstance().GetQuestions(new SharedPref(MainActivity.main).GetLocationCode(), new ServerCalls.OnGetQuestionsResult() {
            @Override
            public void onSuccess(QuestionModel result) {

                PD.dismiss();
                // An err value of "N" means success; any other value is shown as the toast text
                // further down.
                if(result.getErr().equals("N")){//If there are no errors
                    // A null list sends the user back, while an empty list only shows a toast and
                    // keeps this screen open.
                    if(result.getRes()!=null) {
                        //Get result list, check if its not null or has no data
                        if(result.getRes().size() >0) {
                            //If it receives a valid result and has data within
                            listItems.addAll(result.getRes());

                            // Sets the cache to the item count, for example 12 for 12 questions,
                            // so a built view is kept for every row instead of rows being rebound
                            // while scrolling.
                            RV.setItemViewCacheSize(listItems.size());

                            mAdapter.notifyDataSetChanged();

                        }
                        else{
                            //if return list is empty
                            Toast.makeText(getActivity(), "Error Loading PPEs!", Toast.LENGTH_LONG).show();

                        }
                    }
                    else{
                        //if no data has been returned on valid response
                        MainActivity.main.onBackPressed();
                        // Uses the activity as the toast context because this fragment is being
                        // left by the back press just before.
                        Toast.makeText(MainActivity.main, "Error Loading PPEs!", Toast.LENGTH_LONG).show();

                    }

                }
                else{
                    //if any error from the server
                    MainActivity.main.onBackPressed();
                    Toast.makeText(MainActivity.main, result.getErr(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int code, String error) {
                PD.dismiss();
                // On a transport failure the list stays empty and the user stays on this screen.
                Toast.makeText(MainActivity.main, error, Toast.LENGTH_SHORT).show();
            }
        });




    }

    /**
     * Each edit is stored on the shared item, so validate and SaveQuestions see the latest value.
     */
    @Override
    public void onindiSelected(Question data, int pos, String quantity) {
        // pos indexes listItems directly, so it must match the adapter position of the same list.
        // parseInt throws on empty or non-numeric text, so quantity has to be a whole number.
        listItems.get(pos).setQuantity(Integer.parseInt(quantity));

    }

    void Submit(){
        // The row still focused copies its quantity when it loses focus.
        RV.clearFocus();
        //if validation is successful
        if(validate()) {

            // Unlike the loading dialog, this one keeps the default cancelable setting.
            ProgressDialog PD = new ProgressDialog(getActivity());
            PD.setMessage("Saving PPEs, Please Wait...");
            PD.show();
            // Sends every item in listItems, and validate has already checked that each one has a
            // quantity.
            ServerCalls.getInstance().SaveQuestions(listItems, new ServerCalls.OnSaveResult() {
                @Override
                public void onSuccess(GenericResponseForm result) {
                    PD.dismiss();

                    if (result.getErr().equals("N")) {//if there are no errors
                        // Only the onNegative callback acts: it switches MainActivity to fragment
                        // 0. On errors both callbacks are empty, so the user stays here with the
                        // entered quantities and can submit again.
                        AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(),
                                "Data Saved Successfully", result.getMessages(), "-", "Close", "success.json",
                                MainActivity.main.getResources().getColor(R.color.green_900), LottieDrawable.INFINITE, true, new AppController.OnPopupResult() {
                                    @Override
                                    public void onNegative() {
                                        MainActivity.main.switchFragment(0);
                                    }

                                    @Override
                                    public void onPositive() {

                                    }
                                });
                    } else {
                        //if there is unexpected response from the server
                        AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Error",
                                result.getMessages(), "-", "Close", "error.json", MainActivity.main.getResources().getColor(R.color.red_900),
                                0, true, new AppController.OnPopupResult() {
                                    @Override
                                    public void onNegative() {

                                    }

                                    @Override
                                    public void onPositive() {

                                    }
                                });
                    }
                }

                @Override
                public void onFailed(int code, String error) {
                    PD.dismiss();
                    // Shows the error text from ServerCalls in the same red error popup used for
                    // server-side errors.
                    AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Error", error,
                            "-", "Close", "error.json", MainActivity.main.getResources().getColor(R.color.red_900), 0, true, new AppController.OnPopupResult() {
                                @Override
                                public void onNegative() {

                                }

                                @Override
                                public void onPositive() {

                                }
                            });
                }
            });
        }
    }

    /**
     * Returns false at the first item whose quantity is null and shows a single toast. For
     * quantities [3, null, 5] the loop stops at index 1. A quantity of 0 counts as filled, and an
     * empty list returns true.
     */
    public boolean validate(){
        boolean test = true;
        for (int x = 0; x< listItems.size();x++){
            if(listItems.get(x).getQuantity()==null){
                test =false;
                Toast.makeText(getActivity(), "Please submit complete PPEs", Toast.LENGTH_LONG).show();
                break;
            }
            else{
                test = true;
            }

        }
        // Is true only if the loop finished without reaching the null branch.
        return test;
    }
}
