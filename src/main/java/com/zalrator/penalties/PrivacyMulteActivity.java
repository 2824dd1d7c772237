/*
 * Asks the user to consent to personal-data processing before showing the details of a fine. The
 * fine arrives as a JSON string in the "multa" intent extra and is parsed into EstremiMulta when
 * the activity starts. Ticking the checkbox enables the confirm button. Confirming re-serializes
 * the fine and starts DettaglioSanzioneActivity with it, and the other button opens
 * PrivacyPolicyIubenda.
 */
package com.zalrator.penalties;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.data.concilia.multa.EstremiMulta;
import com.zalrator.iubenda.PrivacyPolicyIubenda;
import com.zalrator.municipium.R;

public class PrivacyMulteActivity extends AppCompatActivity {

    Button buttonOk,buttonInformativa;
    CheckBox checkConsenso;
    RelativeLayout relativeLayout;
    private Toolbar mToolbar;
    Gson gson;
    private EstremiMulta multa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacymulte_layout);

        buttonOk = findViewById(R.id.btn_concludi);
        buttonInformativa = findViewById(R.id.btn_consenso);
        checkConsenso = findViewById(R.id.chk_consenso);
        relativeLayout = findViewById(R.id.relativeLayoutPrivacy);

        // Inizializzazione Toolbar
        mToolbar = findViewById(R.id.toolbar_actionbar);
        // After this call getSupportActionBar returns this toolbar, which the next lines rely on.
        setSupportActionBar(mToolbar);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.privacy_policy);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation finishes the activity, and the event is still passed on to super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs every time the activity becomes visible, so the fine is parsed again and
        // the listeners are rebound each time. If there are no extras, none of the buttons get a
        // listener.
        if(getIntent().getExtras()!=null){
            gson = new GsonBuilder().create();
            Bundle extras = getIntent().getExtras();
            // If the "multa" key is missing, Gson receives null and returns null, and that null is
            // what would later be passed on.
            multa = gson.fromJson(extras.getString("multa"), EstremiMulta.class);

            buttonInformativa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(PrivacyMulteActivity.this, PrivacyPolicyIubenda.class);
                    startActivity(i);

                }
            });

            // The checkbox alone drives whether the confirm button is enabled.
            checkConsenso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buttonOk.setEnabled(true);
                    } else {
                        buttonOk.setEnabled(false);
                    }
                }
            });

            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consent is checked again at click time, so confirming without it only
                    // disables the button and shows the message.
                    if(checkConsenso.isChecked()){
                        buttonOk.setEnabled(true);
                        Intent i = new Intent(PrivacyMulteActivity.this, DettaglioSanzioneActivity.class);
                        // The fine is serialized again from the parsed object, so only the fields
                        // that EstremiMulta maps are forwarded.
                        i.putExtra("multa",gson.toJson(multa));
                        startActivity(i);
                    }else{
                        buttonOk.setEnabled(false);
                        Snackbar.make(relativeLayout, "Per concludere l'azione devi acconsentire ai dati personali", Snackbar.LENGTH_LONG).show();
                    }
                }
            });

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
