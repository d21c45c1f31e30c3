/*
 * Shows a list of Question items in a RecyclerView, each row with a name and an editable quantity,
 * and plays an animation on each row as it is bound. When a quantity field loses focus while
 * enabled and not empty, the holder reports the question, its adapter position and the typed text
 * to the listener. The adapter does not write that text into the Question itself; that is left to
 * the listener. Rows show getQuantity each time they are bound, so text in a recycled row is
 * replaced by the model's value.
 */
package com.zalrilia.ppe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.ppe.Models.Question;

import java.util.List;

public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.MyViewHolder> {

    /**
     * The caller's list is held by reference, so getItemCount and positions read it live and
     * changes need the matching notify call.
     */
    private List<Question> listItems;
    private Context context;
    private indicatorAdapterListener listener;

    public IndicatorAdapter(List<Question> listItems, Context context, indicatorAdapterListener listener) {
        this.listItems = listItems;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.indicator_display_layout, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Question indicator = listItems.get(position);


        holder.name.setText(indicator.getName());

        // The animation restarts on every bind, including when a recycled row scrolls back into
        // view.
        setFadeAnimation(holder.itemView);
        // A null quantity shows an empty field; a quantity of 5 shows "5" through string
        // concatenation.
        if (indicator.getQuantity() != null) {
            holder.Quantity.setText(indicator.getQuantity()+"");
        } else {
            holder.Quantity.setText("");
        }


    }

    @Override
    public int getItemCount() {

        return listItems.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public EditText Quantity;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            Quantity = itemView.findViewById(R.id.Quantity);

            // b is false when focus is lost. The NO_POSITION check skips holders that are no
            // longer bound to an item, where listItems.get(-1) would throw.
            Quantity.setOnFocusChangeListener((view, b) -> {
                if (!b) {
                    if (Quantity.isEnabled())
                        if (Quantity.length() != 0 && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.onindiSelected(listItems.get(getAdapterPosition()), getAdapterPosition(), Quantity.getText().toString());

                        }
                }
            });
        }
    }

    /**
     * Used only by setScaleAnimation; the bubble animation's timing comes from its resource and
     * the interpolator.
     */
    private static final int FADE_DURATION = 3000;
    private void setFadeAnimation(View view) {
        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.bubble_animation);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.15, 15);

        fadeIn.setInterpolator(interpolator);


        view.startAnimation(fadeIn);
    }

    private void setScaleAnimation(View view) {
        // X scales from 0 to 1 while Y stays at 1, pivoting on the left edge, so the view grows
        // rightward over 3000 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    public interface indicatorAdapterListener {
        /**
         * pos is the adapter position at the moment focus was lost.
         */
        void onindiSelected(Question indicator, int pos, String quantity);

    }
}
