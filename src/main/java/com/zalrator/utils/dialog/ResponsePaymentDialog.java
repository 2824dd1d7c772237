/*
 * Shows the result of a payment in a plain Dialog, with a success or failure icon, the message
 * text and the payment provider's logo. present fills and shows the dialog, and its OK button
 * calls the callback before dismissing.
 */
package com.zalrator.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalrator.municipium.R;
import com.zalrator.utils.PaymentresultCallback;

class ResponsePaymentDialog extends Dialog {

    ResponsePaymentDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.response_message_layout);
        // Touching outside does not close it, so OK is the path that runs the callback.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Each call sets the OK listener again and calls show, so the callback must be non-null.
     */
    void present(boolean success, String message, PaymentresultCallback callback, boolean isPaypalPayment) {
        Button okButton = findViewById(R.id.ok_payment_complete);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.returnBack();
                dismiss();
            }
        });
        TextView receipt = findViewById(R.id.text_ricevuta);
        ImageView pspLogo  = findViewById(R.id.logo_psp);
        pspLogo.setImageResource(isPaypalPayment ? R.drawable.paypal_logo : R.drawable.pagopa_logo);
        ImageView imageResponse = findViewById(R.id.image_response);
        TextView textViewResponse = findViewById(R.id.label_response);
        // The receipt label is hidden for PayPal and shown for the other provider.
        receipt.setVisibility(isPaypalPayment ? View.GONE : View.VISIBLE);
        imageResponse.setImageResource(success ? R.drawable.check_mark : R.drawable.cancel);
        textViewResponse.setText(message);
        show();
    }

}
