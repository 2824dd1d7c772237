/*
 * Shows the report-sent layout and starts a four-second countdown that ticks every second; its
 * tick and finish callbacks do nothing.
 */
package com.zalrator.rateus;

import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrator.municipium.R;

public class FeedbackSendActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_report_layout);
        startTimer();

    }

    private void startTimer() {
        new CountDownTimer( 4000 , 1000 ) {
            @Override
            public void onTick( long millisUntilFinished ) {
            }
            @Override
            public void onFinish() {
            }
        }.start();
    }
}
