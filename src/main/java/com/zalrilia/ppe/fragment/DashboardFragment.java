/*
 * Shows a form of bed, room, ward, HDU and ventilator counts, loads the current counts for the
 * stored location and lets the user edit and send them back. onCreateView binds the eleven boxes
 * and starts DisplayCount, whose response fills both the boxes and the matching String value
 * fields and stores the server record ids. Edits reach the value fields only through the
 * focus-loss listeners, so validate checks and Save sends those fields, not the box text. Save
 * packs the values and ids into five Equipment records, posts them through ServerCalls and reports
 * the outcome in a popup.
 */
package com.zalrilia.ppe.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieDrawable;
import com.zalrilia.ppe.AppController;
import com.zalrilia.ppe.MainActivity;
import com.zalrilia.ppe.Models.Equipment;
import com.zalrilia.ppe.Models.EquipmentModel;
import com.zalrilia.ppe.Models.GenericResponseForm;
import com.zalrilia.ppe.R;
import com.zalrilia.ppe.SharedPref;
import com.zalrilia.ppe.utils.ServerCalls;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends Fragment {

    /**
     * Input boxes bound in onCreateView. They show the text, while the String fields below hold
     * what is checked and sent; the two can differ until the box loses focus.
     */
    private EditText TotalBeds, RoomsFilled, RoomsVacant, WardsFilled, WardsVacant, HDUsFilled, HDUsVacant;
    private EditText CoronaFilled, CoronaVacant, TotalVentilators;
    private Button Save;

    /**
     * Cached form values, where null means not entered. The focus listeners and DisplayCount set
     * them, validate rejects any null, and Save copies them into Equipment records.
     */
    private String TotalBedsValue = null;
    private String RoomsFilledValue = null;
    private String RoomsVacantValue = null;
    private String WardsFilledValue = null;
    private String WardsVacantValue = null;
    private String HDUsFilledValue = null;
    private String HDUsVacantValue = null;
    private String TotalVentilatorsValue = null;
    private String CoronaFilledValue = null;
    private String CoronaVacantValue = null;
    private String DedicatedVentilatorsValue = null;
    /**
     * Server record ids copied from the DisplayCount response. They stay null until a successful
     * load, and Save sends whatever they hold at that moment, null included.
     */
    private String TotalBedsID = null;
    private String RoomsID = null;
    private String WardsID = null;
    private String HDUsID = null;
    private String VentilatorsID = null;
    /**
     * Bound and handled like the other boxes; its value travels on the ventilator record, not a
     * record of its own.
     */
    private EditText DedicatedVentilators;

    public DashboardFragment() {
        // Required empty public constructor
    }

    /**
     * Drops every item from the options menu while this fragment is shown. The framework calls
     * this only because onCreateView calls setHasOptionsMenu(true).
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }




    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        setHasOptionsMenu(true);

        TotalBeds = view.findViewById(R.id.TotalBeds);
        RoomsFilled = view.findViewById(R.id.RoomsFilled);
        RoomsVacant = view.findViewById(R.id.RoomsVacant);
        WardsFilled = view.findViewById(R.id.WardsFilled);
        WardsVacant = view.findViewById(R.id.WardsVacant);
        HDUsFilled = view.findViewById(R.id.HDUsFilled);
        HDUsVacant = view.findViewById(R.id.HDUsVacant);
        TotalVentilators = view.findViewById(R.id.TotalVentilators);
        CoronaFilled = view.findViewById(R.id.CoronaFilled);
        CoronaVacant = view.findViewById(R.id.CoronaVacant);
        Save = view.findViewById(R.id.Save);
        DedicatedVentilators = view.findViewById(R.id.DedicatedVentilators);


        // Starts the load before the listeners are attached. The response writes both text and
        // value fields, so if it arrives after the user has typed in a box, it replaces that
        // entry.
        DisplayCount();


        // Values are captured when a box loses focus; Save clears the focus first, so the box still
        // focused is copied too. An empty box maps to null so validate() rejects it.
        TotalBeds.setOnFocusChangeListener((v, hasFocus) -> {
            // A disabled box never updates its value, so the field keeps whatever DisplayCount
            // loaded or stays null.
            if (!hasFocus && TotalBeds.isEnabled()) {
                if (TotalBeds.length() != 0) {
                    TotalBedsValue = TotalBeds.getText().toString();
                } else {
                    TotalBedsValue = null;
                }
            }
        });


        RoomsFilled.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && RoomsFilled.isEnabled()) {
                if (RoomsFilled.length() != 0) {
                    RoomsFilledValue = RoomsFilled.getText().toString();
                } else {
                    RoomsFilledValue = null;
                }
            }
        });


        RoomsVacant.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && RoomsVacant.isEnabled()) {
                if (RoomsVacant.length() != 0) {
                    RoomsVacantValue = RoomsVacant.getText().toString();
                } else {
                    RoomsVacantValue = null;
                }
            }
        });


        WardsFilled.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && WardsFilled.isEnabled()) {
                if (WardsFilled.length() != 0) {
                    WardsFilledValue = WardsFilled.getText().toString();
                } else {
                    WardsFilledValue = null;
                }
            }
        });


        WardsVacant.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && WardsVacant.isEnabled()) {
                if (WardsVacant.length() != 0) {
                    WardsVacantValue = WardsVacant.getText().toString();
                } else {
                    WardsVacantValue = null;
                }
            }
        });


        HDUsFilled.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && HDUsFilled.isEnabled()) {
                if (HDUsFilled.length() != 0) {
                    HDUsFilledValue = HDUsFilled.getText().toString();
                } else {
                    HDUsFilledValue = null;
                }
            }
        });


        HDUsVacant.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && HDUsVacant.isEnabled()) {
                if (HDUsVacant.length() != 0) {
                    HDUsVacantValue = HDUsVacant.getText().toString();
                } else {
                    HDUsVacantValue = null;
                }
            }
        });


        TotalVentilators.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && TotalVentilators.isEnabled()) {
                if (TotalVentilators.length() != 0) {
                    TotalVentilatorsValue = TotalVentilators.getText().toString();
                } else {
                    TotalVentilatorsValue = null;
                }
            }
        });

        DedicatedVentilators.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && DedicatedVentilators.isEnabled()) {
                if (DedicatedVentilators.length() != 0) {
                    DedicatedVentilatorsValue = DedicatedVentilators.getText().toString();
                } else {
                    DedicatedVentilatorsValue = null;
                }
            }
        });


        CoronaFilled.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && CoronaFilled.isEnabled()) {
                if (CoronaFilled.length() != 0) {
                    CoronaFilledValue = CoronaFilled.getText().toString();
                } else {
                    CoronaFilledValue = null;
                }
            }
        });


        CoronaVacant.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && CoronaVacant.isEnabled()) {
                if (CoronaVacant.length() != 0) {
                    CoronaVacantValue = CoronaVacant.getText().toString();
                } else {
                    CoronaVacantValue = null;
                }
            }
        });


        Save.setOnClickListener(v -> {
            view.clearFocus();
            // validate runs before the connectivity check, so missing fields are reported even
            // when offline.
            if (validate()) {
                if (AppController.getInstance().hasinternetAccess) {
                    Save();
                } else {
                    Toast.makeText(MainActivity.main, "No internet access", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Builds one Equipment record per group and posts the list. The ProgressDialog is shown first
     * and dismissed in both onSuccess and onFailed, so each server outcome closes it.
     */
    void Save() {
        ProgressDialog PD = new ProgressDialog(getActivity());
        PD.setMessage("Saving, Please Wait...");
        PD.show();
        List<Equipment> list = new ArrayList<>();

        // The record with equipment id "26" carries only a count, taken from TotalBedsValue, plus
        // the id loaded at position 4.
        Equipment equipment = new Equipment();
        equipment.setEquipmentId("26");
        equipment.setId(TotalBedsID);
        equipment.setCount(TotalBedsValue);
        list.add(equipment);


        // Records are sent in the order beds, wards, ventilators, HDUs, rooms. DisplayCount reads
        // the response by position in a different order: rooms 0, HDUs 1, ventilators 2, wards 3,
        // beds 4.
        Equipment equipment1 = new Equipment();
        equipment1.setEquipmentId("16");
        equipment1.setId(WardsID);
        equipment1.setUnderUsed(WardsFilledValue);
        equipment1.setVacant(WardsVacantValue);
        list.add(equipment1);

        // The ventilator record carries four values: the total, the dedicated count, CoronaFilled
        // as usedByCovid and CoronaVacant as vacant. The Corona boxes have no record of their own.
        Equipment equipment2 = new Equipment();
        equipment2.setEquipmentId("15");
        equipment2.setId(VentilatorsID);
        equipment2.setCount(TotalVentilatorsValue);
        equipment2.setDedicatedCovidVentilators(DedicatedVentilatorsValue);
        equipment2.setUsedByCovid(CoronaFilledValue);
        equipment2.setVacant(CoronaVacantValue);
        list.add(equipment2);

        Equipment equipment3 = new Equipment();
        equipment3.setEquipmentId("14");
        equipment3.setId(HDUsID);
        equipment3.setUnderUsed(HDUsFilledValue);
        equipment3.setVacant(HDUsVacantValue);
        list.add(equipment3);


        Equipment equipment4 = new Equipment();
        equipment4.setEquipmentId("12");
        equipment4.setId(RoomsID);
        equipment4.setUnderUsed(RoomsFilledValue);
        equipment4.setVacant(RoomsVacantValue);
        list.add(equipment4);

        ServerCalls.getInstance().SaveEquipment(list, new ServerCalls.OnSaveResult() {
            @Override
            public void onSuccess(GenericResponseForm res) {
                PD.dismiss();
                // Only the exact string "N" counts as success; any other err value shows the
                // server's message in an error popup.
                if (res.getErr().equals("N")) {
                    AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Data Saved Successfully", res.getMessages(), "-", "Close", "success.json", MainActivity.main.getResources().getColor(R.color.green_900), LottieDrawable.INFINITE, true, new AppController.OnPopupResult() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {
                            // The success popup's onNegative callback switches MainActivity to
                            // fragment 0, leaving this form; onPositive does nothing.
                            MainActivity.main.switchFragment(0);
                        }
                    });
                } else {
                    // Both error popups have empty callbacks, so the form, its cached values and
                    // ids stay as they were for a retry.
                    AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Error", res.getMessages(), "-", "Close", "error.json", MainActivity.main.getResources().getColor(R.color.red_900), 0, true, new AppController.OnPopupResult() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {
                        }
                    });
                }
            }

            // The numeric code is ignored; only the error text reaches the user.
            @Override
            public void onFailed(int code, String error) {
                PD.dismiss();
                AppController.getInstance().PopupDialog(MainActivity.main.getLayoutInflater(), "Error", error, "-", "Close", "error.json", MainActivity.main.getResources().getColor(R.color.red_900), 0, true, new AppController.OnPopupResult() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                    }
                });
            }
        });
    }


    /**
     * Checks every cached value rather than stopping at the first gap, so a form with three empty
     * boxes shows three toasts and returns false. It tests only for null; the text itself is sent
     * as typed.
     */
    public boolean validate() {
        boolean valid = true;

        if (TotalBedsValue == null) {
            valid = false;
            Toast.makeText(MainActivity.main, "Please enter total beds", Toast.LENGTH_SHORT).show();
        }
        if (RoomsFilledValue == null) {
            valid = false;
            Toast.makeText(MainActivity.main, "Please enter rooms filled", Toast.LENGTH_SHORT).show();
        }
        if (RoomsVacantValue == null) {
            valid = false;
            Toast.makeText(MainActivity.main, "Please enter room vacant", Toast.LENGTH_SHORT).show();
        }
        if (WardsFilledValue == null) {
            valid = false;
            Toast.makeText(MainActivity.main, "Please enter wards filled", Toast.LENGTH_SHORT).show();
        }
        if (WardsVacantValue == null) {
            valid = false;
            Toast.makeText(MainActivity.main, "Please enter wards vacant", Toast.LENGTH_SHORT).show();
        }

        if (HDUsFilledValue == null) {
            valid = false;
            Toast.makeText(MainActivity.main, "Please enter HDUs filled", Toast.LENGTH_SHORT).show();
        }
        if (HDUsVacantValue == null) {
            valid = false;
            Toast.makeText(MainActivity.main, "Please enter HDUs vacant", Toast.LENGTH_SHORT).show();
        }
        if (TotalVentilatorsValue == null) {
            valid = false;
            Toast.makeText(MainActivity.main, "Please enter total ventilators", Toast.LENGTH_SHORT).show();
        }
        if (DedicatedVentilatorsValue == null) {
            valid = false;
            Toast.makeText(MainActivity.main, "Please enter dedicated for corona ventilators", Toast.LENGTH_SHORT).show();
        }

        if (CoronaFilledValue == null) {
            valid = false;
            Toast.makeText(MainActivity.main, "Please enter corona filled", Toast.LENGTH_SHORT).show();
        }
        if (CoronaVacantValue == null) {
            valid = false;
            Toast.makeText(MainActivity.main, "Please enter corona vacant", Toast.LENGTH_SHORT).show();
        }

        return valid;
    }

    /**
     * Fetches the stored counts for this device's location and copies them into the boxes, the
     * value fields and the five record ids.
     */
    void DisplayCount() {

        // The location code comes from SharedPref each time, so a changed code takes effect on the
        // next load.
        ServerCalls.getInstance().GetEquipment(new SharedPref(MainActivity.main).GetLocationCode(), new ServerCalls.OnGetEquipmentResult() {
            @Override
            public void onSuccess(EquipmentModel res) {
                if (res != null) {
                    // On "N" the list is read by fixed positions 0 to 4, so the response must hold
                    // at least five entries in the order rooms, HDUs, ventilators, wards, beds.
                    if (res.getErr().equals("N")) {

                        // A null entry skips its whole group, leaving that group's id and values
                        // at their previous state.
                        if (res.getRes().get(0) != null) {
                            RoomsID = res.getRes().get(0).getId();
                            // Within a group, each null sub-value leaves its box text and cached
                            // value untouched, so the user must enter it before validate passes.
                            if (res.getRes().get(0).getUnderUsed() != null) {
                                RoomsFilledValue = res.getRes().get(0).getUnderUsed();
                                RoomsFilled.setText(RoomsFilledValue);
                            }
                            if (res.getRes().get(0).getVacant() != null) {
                                RoomsVacantValue = res.getRes().get(0).getVacant();
                                RoomsVacant.setText(RoomsVacantValue);
                            }
                        }

                        if (res.getRes().get(1) != null) {
                            HDUsID = res.getRes().get(1).getId();
                            if (res.getRes().get(1).getUnderUsed() != null) {
                                HDUsFilledValue = res.getRes().get(1).getUnderUsed();
                                HDUsFilled.setText(HDUsFilledValue);
                            }
                            if (res.getRes().get(1).getVacant() != null) {
                                HDUsVacantValue = res.getRes().get(1).getVacant();
                                HDUsVacant.setText(HDUsVacantValue);
                            }
                        }

                        // Position 2 fills four boxes: total, Corona filled, Corona vacant and
                        // dedicated ventilators.
                        if (res.getRes().get(2) != null) {
                            VentilatorsID = res.getRes().get(2).getId();
                            if (res.getRes().get(2).getCount() != null) {
                                TotalVentilatorsValue = res.getRes().get(2).getCount();
                                TotalVentilators.setText(TotalVentilatorsValue);
                            }
                            if (res.getRes().get(2).getUsedByCovid() != null) {
                                CoronaFilledValue = res.getRes().get(2).getUsedByCovid();
                                CoronaFilled.setText(CoronaFilledValue);
                            }
                            if (res.getRes().get(2).getVacant() != null) {
                                CoronaVacantValue = res.getRes().get(2).getVacant();
                                CoronaVacant.setText(CoronaVacantValue);
                            }

                            if (res.getRes().get(2).getDedicatedCovidVentilators() != null) {
                                DedicatedVentilatorsValue = res.getRes().get(2).getDedicatedCovidVentilators();
                                DedicatedVentilators.setText(DedicatedVentilatorsValue);
                            }
                        }


                        if (res.getRes().get(3) != null) {
                            WardsID = res.getRes().get(3).getId();
                            if (res.getRes().get(3).getUnderUsed() != null) {
                                WardsFilledValue = res.getRes().get(3).getUnderUsed();
                                WardsFilled.setText(WardsFilledValue);
                            }
                            if (res.getRes().get(3).getVacant() != null) {
                                WardsVacantValue = res.getRes().get(3).getVacant();
                                WardsVacant.setText(WardsVacantValue);
                            }
                        }

                        // Unlike the other groups, the beds count is copied without a null check.
                        // A null count sets TotalBedsValue to null, and validate then asks for
                        // total beds.
                        if (res.getRes().get(4) != null) {
                            TotalBedsID = res.getRes().get(4).getId();
                            TotalBedsValue = res.getRes().get(4).getCount();
                            TotalBeds.setText(TotalBedsValue);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String error) {
                // On a failed load only a toast appears; the ids stay null and the boxes stay
                // empty until the user fills them.
                Toast.makeText(MainActivity.main, error, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
