/*
 * Keeps one lazily created shared instance that carries an activity context and a flag, and builds
 * a custom popup dialog with a Lottie animation, title, detail text and two buttons. Callers must
 * set activityContext before calling PopupDialog, because the dialog builder takes its context
 * from that field. Each button dismisses the dialog and then reports the choice through
 * OnPopupResult.
 */
package com.zalrilia.ppe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;

public class AppController {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static AppController instance;
    public Boolean hasinternetAccess =false;
    /**
     * LoginActivity sets this to itself in onCreate, and PopupDialog builds its dialog with it.
     */
    public Context activityContext;

    private AppController() {
    }

    public static AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    /**
     * When HidePositive is true, the negative button is the only way to close the dialog, since it
     * cannot be cancelled. repeatcount goes straight to the animation; callers pass
     * LottieDrawable.INFINITE or 0 (play once).
     */
    public void PopupDialog(LayoutInflater Layoutinflater, String title, String detail, String positivetext, String negativetext, String animationName, int colorTextTitle,int repeatcount, Boolean HidePositive, final OnPopupResult result) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(AppController.getInstance().activityContext);
        View dialogView = Layoutinflater.inflate(R.layout.generic_popup_layout, null);
        LottieAnimationView animationView = dialogView.findViewById(R.id.animation);
        TextView Detail = dialogView.findViewById(R.id.detail);
        TextView Title = dialogView.findViewById(R.id.title);
        Button Positive = dialogView.findViewById(R.id.Positive);
        Button Negative = dialogView.findViewById(R.id.Negative);

        if (HidePositive) {
            Positive.setVisibility(View.GONE);
        }

        Title.setText(title);
        animationView.setAnimation(animationName);
        animationView.setRepeatCount(repeatcount);
        Detail.setText(detail);
        Title.setTextColor(colorTextTitle);

        Positive.setText(positivetext);
        Negative.setText(negativetext);

        dialog.setView(dialogView);
        // Back presses and outside touches do not close the dialog, so one of the buttons has to
        // be pressed.
        dialog.setCancelable(false);
        final AlertDialog alertDialog = dialog.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        // The dialog is dismissed before the callback runs, so the callback can open another
        // dialog or finish the activity.
        Positive.setOnClickListener(v -> {
            alertDialog.dismiss();
            result.onPositive();
        });
        Negative.setOnClickListener(v -> {
            alertDialog.dismiss();
            result.onNegative();
        });
    }


    public interface OnPopupResult {
        void onPositive();
        void onNegative();
    }

}
