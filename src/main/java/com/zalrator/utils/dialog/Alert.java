/*
 * Shows a modal message dialog with one OK button that a touch outside can also close; present()
 * fills in the text, wires the button and shows the dialog.
 */
package com.zalrator.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalrator.municipium.R;
import com.zalrator.utils.Callback;

class Alert extends Dialog{


    Alert(@NonNull Context context) {
        super(context);

        setContentView(R.layout.alert_layout);
        setCanceledOnTouchOutside(true);
    }

    void present( final String message, final Callback callback) {

        final Button okButton = findViewById(R.id.alert_btn_ok);
        final TextView textView = findViewById(R.id.alert_message);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the callback runs with the dialog gone; a null
                // callback throws here, and closing by an outside touch never calls it.
                Alert.this.dismiss();
                callback.go();
            }
        });

        textView.setText(message);
        show();
    }
}
