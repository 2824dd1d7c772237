/*
 * Shows a confirmation dialog for one issue and, on confirm, asks the server to delete or cancel
 * it. onCreateView binds the views, and onStart reads the "id_issue" and "issue_status" arguments
 * into the titles and wires the buttons, so onStart relies on the views already being bound. The
 * OK button builds an IssueDelete payload from the issue id, device values read through Oracle and
 * the stored user, then queues a Gson-serialized PUT. A successful response closes the dialog,
 * while an error is only logged. onDismiss forwards the dismissal to a parent fragment that
 * listens for it.
 */
package com.zalrator.utils.dialog;

import android.app.ActionBar;
import android.content.DialogInterface;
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
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.app.Oracle;
import com.zalrator.data.issues.IssueDelete;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.user.User;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.logger.Log;

public class IssueCloseDialog extends DialogFragment {
    Button buttonBack, buttonOk;
    TextView textViewTitle, textViewSubTitle;
    String title, subtitle;
    /**
     * Boxed id that stays null until onStart reads the arguments; getLong gives 0 when the bundle
     * lacks "id_issue".
     */
    Long id;
    /**
     * Either "delete" or "cancel" picks the subtitle, and the same string is passed unchanged to
     * the endpoint builder.
     */
    String action;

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
                 .inflate(R.layout.dialog_issue_close_dialog_layout, container, false);

         buttonBack=(Button)view. findViewById(R.id.btnBack);
         buttonOk = view.findViewById(R.id.btnOk);
         textViewTitle = view.findViewById(R.id.txtTitle);
         textViewSubTitle = view.findViewById(R.id.txtSubtitle);

         // A transparent window background lets the layout's own shape show; onStart sets it again
         // before sizing the window.
         getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         return view;
     }

     @Override
     public void onStart(){
         super.onStart();

         getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

         // The dialog fills the screen width, and its height fits the content.
         getDialog().getWindow().setLayout(
                 ActionBar.LayoutParams.MATCH_PARENT,
                 ActionBar.LayoutParams.WRAP_CONTENT);

         // The arguments are read on every start, so the titles are rebuilt each time the dialog
         // becomes visible.
         if(getArguments() != null) {
           id = getArguments().getLong("id_issue");
           action = getArguments().getString("issue_status");

           // For example, id 42 gives the title "Segnalazione #42".
           title = "Segnalazione #" + id;
           // Any other action leaves subtitle unchanged, and it is null on the first start.
           if("delete".equals(action)) subtitle = getString(R.string.issue_delete);
           else if("cancel".equals(action)) subtitle = getString(R.string.issue_cancel);
           textViewSubTitle.setText(subtitle);
           textViewTitle.setText(title);
         }

         buttonOk.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The date pattern applies only to Date fields that Gson meets while serializing
                 // the payload.
                 Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                         .create();
                 IssueDelete issueDelete = new IssueDelete();
                 issueDelete.setIssueId(id.toString());
                 issueDelete.setUdid(Oracle.getStringValue("deviceUDID"));
                 issueDelete.setPlayerId(Oracle.getStringValue("player_id"));
                 // With no stored user, idAnagrafica is left unset and the request is sent without
                 // it.
                 User user = User.Companion.loadFromSharedPreferences();
                 if (user != null) {
                     issueDelete.setIdAnagrafica(user.getIdAnagrafica());
                 }
                 // The URL comes from the subdomain of the municipality in shared preferences plus
                 // the action, and the body is the JSON payload.
                 CustomStringRequest customStringRequest = new CustomStringRequest(
                         Request.Method.PUT, MunicipiumAPI.getIssueCancel(Municipality.loadFromSharedPreferences().getSubdomain(), action),
                         gson.toJson(issueDelete),
                         new Response.Listener<String>() {
                             @Override
                             public void onResponse(String response) {
                                 try {
                                     Log.info("RESPONSE DELETE", response);
                                 } catch (Exception e) {
                                     Log.info("RESPONSE DELETE", e.getMessage());
                                 }
                                 // The dialog is dismissed only after a successful response, and
                                 // that dismissal also reaches the parent through onDismiss.
                                 dismiss();
                             }
                         }, new Response.ErrorListener() {
                     @Override
                     public void onErrorResponse(VolleyError error) {
                         // On failure the dialog stays open, so the user can press OK again or go
                         // back.
                         Log.error(Oracle.TAG, "Response error code", error);
                     }
                 });

                 // IMMEDIATE asks Volley to run this request ahead of lower-priority requests in
                 // the queue.
                 customStringRequest.setPriority(Request.Priority.IMMEDIATE);
                 Oracle.getOracle().addToRequestQueue(customStringRequest);
             }
         });

         buttonBack.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 dismiss();
             }
         });
     }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Only a parent fragment that implements OnDismissListener is notified, and a missing or
        // different parent is ignored.
        Fragment fragment = getParentFragment();

        //Forward the event to the parent fragment
        if (fragment instanceof DialogInterface.OnDismissListener){
            ((DialogInterface.OnDismissListener)fragment).onDismiss(dialog);
        }
    }
}
