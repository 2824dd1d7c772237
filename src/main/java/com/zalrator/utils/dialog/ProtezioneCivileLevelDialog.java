package com.zalrator.utils.dialog;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import com.zalrator.municipium.R;

/**
 * Explains one civil defence alert level: its name as the title and its description, which is
 * HTML (links in it can be tapped). OK only dismisses.
 */
public class ProtezioneCivileLevelDialog extends DialogFragment {
    Button buttonOk;
    TextView textViewTitle, textViewDescription;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.dialog_protezione_civile_level_layout, container, false);

        buttonOk = view.findViewById(R.id.btn_level_dialog_ok);
        textViewTitle = view.findViewById(R.id.txt_level_dialog_title);
        textViewDescription = view.findViewById(R.id.txt_level_dialog_description);

        // The level's "name" and "description" arguments; a missing one leaves its text empty.
        if (getArguments() != null) {
            String name = getArguments().getString("name");
            String description = getArguments().getString("description");
            textViewTitle.setText(name != null ? name : "");
            textViewDescription.setText(description != null
                    ? HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    : "");
            textViewDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart, once it exists: full width, height fitted to content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
