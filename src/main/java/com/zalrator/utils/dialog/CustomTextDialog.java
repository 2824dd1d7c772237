/*
 * Shows a title and an HTML description passed as fragment arguments, with one OK button that
 * dismisses it. The description is rendered in a WebView inside a zero-margin body, and without
 * arguments the views keep whatever the layout holds.
 */
package com.zalrator.utils.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalrator.municipium.R;

public class CustomTextDialog extends DialogFragment {
    Button buttonOk;

    TextView textViewTitle;
    WebView textViewDescription;

    public CustomTextDialog(){

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_issue_description_category_layout, container, false);
        buttonOk = v.findViewById(R.id.btn_ok_issue);
        textViewTitle = v.findViewById(R.id.privacy_text);
        textViewDescription = (WebView) v.findViewById(R.id.txt_description);

        if(getArguments() != null){
            String title =  getArguments().getString("title");
            String description = getArguments().getString("description");
            textViewTitle.setText(title);
            // WebView.loadData treats the string as URL-encoded, so % and # are escaped to %25 and
            // %23; % is replaced first so the added % signs are not encoded twice. A null
            // description is inserted as the text "null".
            textViewDescription.loadData(("<body style=\"margin: 0; width=100%\">"+description+"</body>").replace("%", "%25").replace("#", "%23"), "text/html", "charset=UTF-8");

        }


        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width with height fitted to the content; the transparent background is set earlier,
        // in onCreateView.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
             }
        });
    }


}
