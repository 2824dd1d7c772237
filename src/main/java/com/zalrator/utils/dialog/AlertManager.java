/*
 * Static helpers that create a dialog, show it through its present method and then resize its
 * window to full width, centred, with height wrapping the content.
 */
package com.zalrator.utils.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.zalrator.utils.Callback;
import com.zalrator.utils.PaymentresultCallback;

public class AlertManager {
    public static void showPaymentPopupResponse(@NonNull Activity activity, String message, boolean ok, PaymentresultCallback callback, boolean dismissDialog){
        ResponsePaymentDialog responsePaymentDialog = new ResponsePaymentDialog(activity);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps every other window setting, so only gravity, width
        // and height change.
        lp.copyFrom(responsePaymentDialog.getWindow().getAttributes());
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        responsePaymentDialog.present(ok, message, callback, dismissDialog);
        responsePaymentDialog.getWindow().setAttributes(lp);
    }
    public static void showAlert(@NonNull Activity activity, String message,  Callback callback){
        Alert alert = new Alert(activity);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        alert.present(message, callback);
        // Applied after present(), which has already called show(), so the resize acts on the
        // visible window.
        alert.getWindow().setAttributes(lp);
    }
}
