/*
 * Tells the user that a municipality is disabled, with the name taken from the "municipality_name"
 * argument. onCreateView fills both texts, and onStart sizes the window and makes the single
 * button dismiss it.
 */
package com.zalrator.utils.dialog;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalrator.municipium.R;

public class MunicipalityDisabledDialog extends DialogFragment {
    Button buttonOk;
    String textFromBundle;
    TextView textViewSubtitle, textViewTitle;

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
                .inflate(R.layout.dialog_municipality_disabled_layout, container, false);

        buttonOk = view.findViewById(R.id.btnOk);
        textViewSubtitle = view.findViewById(R.id.txt_subtitle_municipality_disabled);
        textViewTitle = view.findViewById(R.id.txt_title_municipality_disabled);

        // getArguments must be non-null here, so the dialog has to be created with a bundle.
        textFromBundle = getArguments().getString("municipality_name");

        // The name leads both texts with a single space after it, for example "Roma " followed by
        // the localized string.
        textViewTitle.setText(textFromBundle + " " + getString(R.string.text_municipality_disabled));
        textViewSubtitle.setText(textFromBundle + " " + getString(R.string.text_municipality_disabled_body));

        // A transparent window background lets the layout's rounded or custom background show
        // through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is matched to the screen and the height wraps the content, set once the dialog
        // window exists.
        getDialog().getWindow().setLayout(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
