/*
 * Declares an activity with nothing beyond the AppCompatActivity it extends.
 */
package com.zalrator.choose;

import androidx.appcompat.app.AppCompatActivity;

public class ChooseMunicipalityActivity extends AppCompatActivity {
}
