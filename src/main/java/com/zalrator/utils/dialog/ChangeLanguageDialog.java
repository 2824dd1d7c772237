/*
 * Lets the user pick the app language from radio buttons for Italian, English, Spanish, French or
 * the rdb_sy option. onCreateView inflates and binds the views; onStart, which runs each time the
 * dialog becomes visible, checks the button matching Lingver's current language and only then
 * attaches the change listener. Each change applies the language at once through both LocaleHelper
 * and Lingver, and OK closes this dialog and opens CloseAppDialog.
 */
package com.zalrator.utils.dialog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalrator.app.Oracle;
import com.zalrator.municipium.R;
import com.zalrator.splash.SplashActivity;
import com.zalrator.utils.LocaleHelper;
import com.yariksoffice.lingver.Lingver;

import java.util.Locale;

public class ChangeLanguageDialog extends DialogFragment {

    RadioGroup radiog_language;
    RadioButton radiob_it, radiob_en, radiob_es, radiob_fr, radiob_sy;
    Button buttonOk;

    public ChangeLanguageDialog(){

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_choose_language_layout, container, false);
        radiog_language = v.findViewById(R.id.rdg_language);
        radiob_it = v.findViewById(R.id.rdb_it);
        radiob_en = v.findViewById(R.id.rdb_en);
        radiob_es = v.findViewById(R.id.rdb_es);
        radiob_fr = v.findViewById(R.id.rdb_fr);
        radiob_sy = v.findViewById(R.id.rdb_sy);
        buttonOk = v.findViewById(R.id.btn_ok);

        // Clears the default window background; onStart sets it again along with the window size.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        String language = Lingver.getInstance().getLanguage();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The language was already applied by the change listener, so OK only moves on to
                // CloseAppDialog.
                dismiss();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                CloseAppDialog alertDialog = new CloseAppDialog();
                alertDialog.show(fm, "fragment_edit_name");
            }
        });

        // Any code other than the four listed languages, as well as "sy", checks the rdb_sy
        // button.
        switch (language){
            case "en":
                radiog_language.check(R.id.rdb_en);
                break;
            case "es":
                radiog_language.check(R.id.rdb_es);
                break;
            case "fr":
                radiog_language.check(R.id.rdb_fr);
                break;
            case "it":
                radiog_language.check(R.id.rdb_it);
                break;
            case "sy":
                radiog_language.check(R.id.rdb_sy);
                break;
                default:
                    radiog_language.check(R.id.rdb_sy);
        }

        // Attached after the initial check() so that pre-selecting the current language does not
        // fire this listener and re-apply the locale.
        radiog_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioButton, int i) {

                switch (i) {

                    case R.id.rdb_it:
                        com.zalrator.utils.LocaleHelper.setLocale(getActivity(), "it");
                        Lingver.getInstance().setLocale(getActivity(), "it");

                        break;
                    case R.id.rdb_en:
                        com.zalrator.utils.LocaleHelper.setLocale(getActivity(), "en");
                        Lingver.getInstance().setLocale(getActivity(), "en");
                        break;
                    case R.id.rdb_sy:
                        // The rdb_sy option passes whatever LocaleHelper.getLanguage returns for
                        // this context to both LocaleHelper and Lingver.
                        com.zalrator.utils.LocaleHelper.setLocale(getActivity(), com.zalrator.utils.LocaleHelper.getLanguage(getContext()));
                        Lingver.getInstance().setLocale(getActivity(), com.zalrator.utils.LocaleHelper.getLanguage(getContext()));
                        break;
                    case R.id.rdb_es:
                        com.zalrator.utils.LocaleHelper.setLocale(getActivity(), "es");
                        Lingver.getInstance().setLocale(getActivity(), "es");
                        break;
                    case R.id.rdb_fr:
                        LocaleHelper.setLocale(getActivity(), "fr");
                        Lingver.getInstance().setLocale(getActivity(), "fr");
                        break;
                }


            }

        });

    }

    /**
     * Schedules SplashActivity to start about 100 ms later through an RTC AlarmManager alarm, then
     * ends the process with System.exit(0); FLAG_CANCEL_CURRENT replaces any earlier pending
     * intent with the same request code.
     */
    private void reloadApp(){
            Intent mStartActivity = new Intent(getActivity(), SplashActivity.class);
            int mPendingIntentId = 123456;
            PendingIntent mPendingIntent = PendingIntent.getActivity(getActivity(), mPendingIntentId,    mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
           mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            System.exit(0);

    }

    /**
     * Stores lang under the key "locale" through Oracle.putKeyValue, then updates this fragment's
     * Resources configuration to that locale; getResources() throws IllegalStateException if the
     * fragment is not attached.
     */
    public void setLocale(String lang, Context context) {
        Oracle.putKeyValue("locale",lang);


        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        res.updateConfiguration(conf, dm);



    }

}
