package com.zalrator.network.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalrator.municipium.R;
import com.zalrator.utils.logger.Log;

/**
 * Connectivity check and the user message for a failed Volley request.
 */
public class NetworkManager {

    /**
     * True when the device has an active, connected network. A null context gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Logs the error under the caller's name and returns the message to show: no connection,
     * timeout, an error answered by the server (including a refused authorisation), or the generic
     * network error for anything else. With a null context the error's own message is returned.
     */
    public static String manageRequestError(Context context, VolleyError error, Class<?> caller) {
        String tag = caller != null ? caller.getSimpleName() : NetworkManager.class.getSimpleName();
        Log.error(tag, "Request error"
                + (error != null && error.networkResponse != null ? ", status " + error.networkResponse.statusCode : ""), error);

        if (context == null) {
            return error != null ? error.getMessage() : null;
        }

        int message;
        if (error instanceof NoConnectionError) {
            message = R.string.network_problem;
        } else if (error instanceof TimeoutError) {
            message = R.string.timeout_network_error;
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            message = R.string.server_network_error;
        } else if (error instanceof NetworkError) {
            message = R.string.network_problem;
        } else {
            message = R.string.unknown_network_error;
        }
        return context.getString(message);
    }
}
