/*
 * Offers to email an error report whose body is the "message" argument. The message is read in
 * onCreateView, so the dialog must be created with arguments, or getArguments() is null and that
 * call throws.
 */
package com.zalrator.utils.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalrator.municipium.R;

public class ErrorDialog extends DialogFragment {

    Button btnSend;
    TextView textViewLater;

    /**
     * Stays "" until onCreateView reads the argument; the send button sends this value.
     */
    String message = "";
    public ErrorDialog(){

    }
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_send_error_layout, container, false);
        btnSend = v.findViewById(R.id.btn_report_error);
        textViewLater = v.findViewById(R.id.txt_later);


        message = getArguments().getString("message");

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a send intent with a fixed recipient, a fixed subject and the stored
                // message as body, lets the user pick an app through a chooser, then closes the
                // dialog.
                Intent intent=new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@helpdesk.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Errore app android Municipium");
                intent.putExtra(Intent.EXTRA_TEXT,message);
                intent.setData(Uri.parse("mailto:"));
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Scegli un client di Email"));
                dismiss();
            }
        });
    }
}
