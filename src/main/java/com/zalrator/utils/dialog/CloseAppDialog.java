package com.zalrator.utils.dialog;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalrator.municipium.R;
import com.zalrator.splash.SplashActivity;

/**
 * Shown by ChangeLanguageDialog once a language is chosen: the app must be closed for the new
 * language to reach every screen. OK closes the app and starts it again from SplashActivity.
 */
public class CloseAppDialog extends DialogFragment {
    Button buttonOk;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.dialog_close_app_layout, container, false);
        buttonOk = view.findViewById(R.id.btnOk);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The app starts again from SplashActivity, whose screens take the new language.
                Intent splash = new Intent(requireActivity(), SplashActivity.class);
                splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(splash);
                requireActivity().finishAffinity();
            }
        });
    }
}
