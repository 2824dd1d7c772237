package com.zalrator.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrator.AppInfo;
import com.zalrator.bottomnavigation.NavigationActivity;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipality.change.ChangeMunicipalityActivity;

/**
 * The launcher. A first start, with no town chosen yet, goes to the list of towns (which leads on
 * to loading the town and the onboarding); a later start goes to the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfo.get().setTipoFromShared(this);
        Class<?> next = Municipality.loadFromSharedPreferences() == null
                ? ChangeMunicipalityActivity.class : NavigationActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
