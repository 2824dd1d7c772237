/*
 * Shows short error toasts built from the toast_custom layout with a red rounded border. The text
 * comes from a string resource id, a Volley error's message or a plain string. Each overload does
 * nothing when the context is null, and each builds a fresh layout and Toast on every call.
 */
package com.zalrator.utils.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalrator.municipium.R;

public class ToastBuilder {

    public static void showToastErrorMessage(Context context, int message) {


        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Toast toast = new Toast(context);
            View layout = inflater.inflate(R.layout.toast_custom, null, false);
            layout.setBackgroundResource(R.drawable.rounded_border_red);
            // The text view is found by this id, which must be the one declared in toast_custom,
            // or findViewById returns null.
            TextView text = layout.findViewById(butterknife.R.id.text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            // message is a string resource id, resolved here through the context.
            text.setText(context.getString(message));
            toast.show();
        }
    }

    public static void showToastErrorMessage(Context context, VolleyError e) {

        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Toast toast = new Toast(context);
            View layout = inflater.inflate(R.layout.toast_custom, null, false);
            layout.setBackgroundResource(R.drawable.rounded_border_red);
            TextView text = layout.findViewById(butterknife.R.id.text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            // The toast shows whatever getMessage returns; a null message leaves the text empty.
            text.setText(e.getMessage());
            toast.show();
        }
    }

    public static void showToastErrorMessage(Context context, String message) {

        if (context != null) {

            // Unlike the other overloads, this one swallows any exception raised while building or
            // showing the toast, so a failure shows nothing.
            try {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                Toast toast = new Toast(context);

                View layout = inflater.inflate(R.layout.toast_custom, null, false);

                layout.setBackgroundResource(R.drawable.rounded_border_red);
                TextView text = layout.findViewById(butterknife.R.id.text);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                text.setText(message);
                toast.show();

            } catch (Exception e) {
            }
        }

    }
}
