/*
 * Asks the user to rate the app, with a five-star bar preset to full. A full five-star rating
 * opens the app's store page and records positive feedback through Oracle. Any lower rating opens
 * the in-app feedback screen instead. The "later" text records a negative feedback value and
 * closes the dialog.
 */
package com.zalrator.utils.dialog;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalrator.app.Oracle;
import com.zalrator.municipium.R;
import com.zalrator.rateus.ActivityFeedBackOptions;

public class RateUsDialog extends DialogFragment {
    RatingBar ratingBar;
    Button buttonRate;
    TextView textView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater
                .inflate(R.layout.dialog_rate_us_layout, container, false);

        ratingBar = view.findViewById(R.id.rating_bar);
        buttonRate = view.findViewById(R.id.btn_rate);
        textView = view.findViewById(R.id.txt_later);
        // A step of 1 limits ratings to whole stars, and it starts at 5 so the store path is the
        // default.
        ratingBar.setStepSize(1f);
        ratingBar.setNumStars(5);
        ratingBar.setRating(5f);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        getDialog().getWindow().setLayout(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exact 5 goes to the store; for example, 4 opens ActivityFeedBackOptions.
                if(ratingBar.getRating() == 5) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                    Oracle.putFeedbackValue(true);
                    dismiss();
                } else {
                    // This path stores no feedback value through Oracle.
                    Intent intent = new Intent(getActivity(), ActivityFeedBackOptions.class);
                    startActivity(intent);
                    dismiss();
                }
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records false, unlike the store path, which records true.
                Oracle.putFeedbackValue(false);
                dismiss();
            }
        });
    }

}
