/*
 * Shows the results of a closed survey as swipeable pages, with one pie-chart page per result, or
 * a single placeholder page when there are none. onCreate reads the intent extras, which carry
 * either a push flag with a survey id or a survey item as JSON. It then queues a high-priority GET
 * for the survey detail from a background thread. On success it builds the pages, the pager
 * adapter and a page listener that keeps the counter, the back and next buttons and the fragment
 * resume and pause in step. mPager is assigned only in that success path, so any pager navigation
 * assumes the results have loaded.
 */
package com.zalrator.survey.charts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.app.Oracle;
import com.zalrator.bottomnavigation.NavigationActivity;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.surveys.SurveyItem;
import com.zalrator.data.surveys.SurveyResults;
import com.zalrator.data.surveys.SurveySend;
import com.zalrator.font.FontIconMunicipium;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.survey.adapter.FragmentAdapter;
import com.zalrator.survey.charts.fragments.NoChartFragment;
import com.zalrator.survey.charts.fragments.PieChartFragment;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.common.StepperActions;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.ArrayList;

public class ResultsActivity extends AppCompatActivity implements StepperActions {

    /**
     * Five fixed colors parsed once when the class loads; Color.parseColor takes the #RRGGBB form
     * used here.
     */
    public static final int[] COLORS = { Color.parseColor("#f6511d"),
            Color.parseColor("#ffb400"), Color.parseColor("#00a6ed"),
            Color.parseColor("#7fb800"), Color.parseColor("#0d2c54")};

    private static final String TAG = "ResultsActivity";
    private Toolbar mToolbar;
    private SurveyResults surveyQuestions;
    private ViewPager mPager;
    private ProgressBarIndeterminate progressBar;
    private TextView questionsNumber;
    private View headerQuestionsNumber;
    private FontIconMunicipium backArrow;
    private FontIconMunicipium nextArrow;
    private TextView nextText;
    private TextView backText;
    private View backAction;
    private View nextAction;
    /**
     * Set only when the screen is not opened from a push, so it stays null on the push path.
     */
    private SurveyItem surveyItem;
    /**
     * Written on the first layout and on every page change, and read by setNextAction to pick what
     * the next button does.
     */
    private boolean isTheLastQuestion;
    private long surveyId;
    /**
     * Decides whether back, up and the final next button return to the home screen or simply close
     * this screen.
     */
    private boolean fromPushNotification;

    private static volatile SurveySend uniqueInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_survey);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        progressBar = (ProgressBarIndeterminate) findViewById(R.id.progress_survey_activity);


        // The action bar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        backAction = findViewById(R.id.back_action);
        nextAction = findViewById(R.id.next_action);
        backArrow = (FontIconMunicipium) findViewById(R.id.back_arrow);
        nextArrow = (FontIconMunicipium) findViewById(R.id.next_arrow);
        nextText = (TextView) findViewById(R.id.next_text);
        backText = (TextView) findViewById(R.id.back_text);
        questionsNumber = (TextView) findViewById(R.id.questions_number);
        headerQuestionsNumber = findViewById(R.id.header_questions_number);

        backAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps the index, so on the first page this stays on page 0.
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);

            }
        });

        // Without extras no request is made and the progress bar keeps spinning.
        if(getIntent().getExtras() != null) {


            // Bundle.getBoolean gives false when the key is absent, which selects the normal path.
            fromPushNotification = getIntent().getExtras().getBoolean("pushNotification");

            if (fromPushNotification) {
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sondaggi, AWSClientMetrics.MetricheActions.enterFromNotification, "notes", "section:sondaggio-chiuso");

                // Bundle.getLong gives 0 when the key is absent, and 0 is then used as the survey
                // id in the URL.
                surveyId = getIntent().getExtras().getLong("surveyId");

                // Only the push path drops these two stored preferences; the normal path leaves
                // them in place.
                Oracle.removePreference("survey-list");
                Oracle.removePreference("survey-timeout");

            } else {
                Bundle args = getIntent().getExtras();

                surveyItem = new Gson().fromJson(args.getString("surveyItem"), SurveyItem.class);
                surveyId = surveyItem.getSurveyId();
                // On this path the title comes from the passed item; on the push path it is set
                // later from the response.
                getSupportActionBar().setTitle(surveyItem.getTitle());
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sondaggi, AWSClientMetrics.MetricheActions.enter, "notes", "section:sondaggio-chiuso");

            }


            // The thread only builds and enqueues the request. Every listener below moves UI work
            // onto the main thread through runOnUiThread, so it works whichever thread delivers
            // the callbacks.
            Thread t = new Thread() {
                public void run() {


                   // The URL combines the subdomain of the municipality saved in shared
                   // preferences with the survey id.
                   final CustomStringRequest jsObjRequest = new CustomStringRequest(Request.Method.GET,
                            MunicipiumAPI.getSurveysDetailURL(Municipality.loadFromSharedPreferences().getSubdomain(), surveyId), new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            Log.debug(TAG, "Response: " + response);
                            try {

                                // Gson returns null for an empty body, and that case goes to the
                                // null branch below rather than throwing.
                                surveyQuestions = new GsonBuilder().create().fromJson(response, SurveyResults.class);

                                if (surveyQuestions != null) {


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (fromPushNotification) {
                                                getSupportActionBar().setTitle(surveyQuestions.getTitle());
                                            }
                                            progressBar.setVisibility(View.GONE);

                                            // Each result becomes its own page and receives its
                                            // data as a JSON string under the "data" argument.
                                            ArrayList<Fragment> fragments = new ArrayList<>();

                                            for (int i = 0; i < surveyQuestions.getResults().size(); i++) {


                                                PieChartFragment newFragment = new PieChartFragment();

                                                Bundle args = new Bundle();
                                                args.putString("data", surveyQuestions.getResults().get(i).toJson());
                                                newFragment.setArguments(args);


                                                fragments.add(newFragment);
                                            }

                                            // no results to show
                                            if (fragments.size() == 0) {
                                                fragments.add(new NoChartFragment());
                                            } else {
                                                // The "question x of n" header shows only when there
                                                // is at least one real chart.
                                                headerQuestionsNumber.setVisibility(View.VISIBLE);
                                            }


                                            // The pager is looked up only here, after the data
                                            // exists, so earlier clicks on back or next cannot
                                            // reach it.
                                            mPager = (ViewPager) findViewById(R.id.pager);

                                            final FragmentAdapter mPagerAdapter = new FragmentAdapter(
                                                    getSupportFragmentManager(), fragments);

                                            mPager.setAdapter(mPagerAdapter);


                                            // A single page, whether one result or the
                                            // placeholder, is already the last, so the button
                                            // reads "end" and the arrow hides.
                                            if (fragments.size() == 1) {
                                                isTheLastQuestion = true;
                                                nextText.setText(getResources().getString(R.string.end));
                                                nextArrow.setVisibility(View.GONE);
                                            } else {
                                                nextText.setText(getResources().getString(R.string.next));
                                                nextArrow.setVisibility(View.VISIBLE);
                                            }


                                            // The counter starts at 1 of the adapter count; for
                                            // example, three results give 1 and 3.
                                            questionsNumber.setText(String.format(getResources().getString(R.string.questions_number), 1, mPagerAdapter.getCount()));

                                            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                                // Remembers the page shown before this scroll event
                                                // so that page can be paused.
                                                int currentPosition = 0;


                                                @Override
                                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                    // resume the page being shown and pause the previous one
                                                    FragmentLifecycle fragmentToShow = (FragmentLifecycle) mPagerAdapter.getItem(position);
                                                    // The cast requires every page fragment to implement
                                                    // FragmentLifecycle, including NoChartFragment.
                                                    fragmentToShow.onResumeFragment();

                                                    FragmentLifecycle fragmentToHide = (FragmentLifecycle) mPagerAdapter.getItem(currentPosition);
                                                    fragmentToHide.onPauseFragment();


                                                    // Updated on every scroll callback, not only when a
                                                    // page is selected.
                                                    currentPosition = position;
                                                }

                                                @Override
                                                public void onPageSelected(int position) {

                                                    // The back action is hidden on the first page and
                                                    // shown on every other page.
                                                    if (position == 0) {
                                                        setBackActionVisibility(false);
                                                    } else {
                                                        setBackActionVisibility(true);
                                                    }


                                                    // Positions are zero-based, so position 2 of 5 shows
                                                    // 3 and 5.
                                                    questionsNumber.setText(String.format(getResources().getString(R.string.questions_number), (position + 1), mPagerAdapter.getCount()));

                                                    // True only when position equals count minus one;
                                                    // with 4 pages, only position 3 sets it.
                                                    isTheLastQuestion = !(position != mPagerAdapter.getCount() - 1);
                                                    // This only relabels the button. What a click does
                                                    // changes only when setNextAction is called again
                                                    // and reads this flag.
                                                    if (isTheLastQuestion) {
                                                        nextText.setText(getResources().getString(R.string.end));
                                                        nextArrow.setVisibility(View.GONE);
                                                    } else {
                                                        nextText.setText(getResources().getString(R.string.next));
                                                        nextArrow.setVisibility(View.VISIBLE);
                                                    }


                                                }

                                                @Override
                                                public void onPageScrollStateChanged(int state) {

                                                }
                                            });

                                        }
                                    });
                                } else {
                                    // Runs when the parse yielded null; it hides the spinner and
                                    // shows a generic network error toast.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            ToastBuilder.showToastErrorMessage(ResultsActivity.this, getString(R.string.unknown_network_error));
                                        }
                                    });
                                    Log.error(TAG, "Error on getting surveys from server");
                                }
                            } catch (final Exception e) {
                                // This catches failures in parsing and in posting the runnables.
                                // An exception thrown later inside a posted runnable runs on the
                                // UI thread and is not caught here.
                                Log.error(TAG, "Error on getting surveys from server", e);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        ToastBuilder.showToastErrorMessage(ResultsActivity.this, getString(R.string.unknown_network_error));
                                    }
                                });
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(final VolleyError error) {

                            Log.error(TAG, "Response error code", error);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    // NetworkManager turns the Volley error into the message shown
                                    // in the toast.
                                    ToastBuilder.showToastErrorMessage(ResultsActivity.this, NetworkManager.manageRequestError(ResultsActivity.this, error, ResultsActivity.class));
                                }
                            });
                        }


                    });
                    // HIGH priority lets the queue run this request ahead of normal-priority ones
                    // that are still waiting.
                    jsObjRequest.setPriority(Request.Priority.HIGH);
                    // The shared request queue held by Oracle runs the request.
                    Oracle.getOracle().addToRequestQueue(jsObjRequest);
                }
            };
            t.start();


        }


    }

    /**
     * Called by the next click listener when the current page is not the last; ViewPager clamps a
     * step past the end.
     */
    public void goToNext() {

        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
    }


    @Override
    public void onBackPressed() {

        // Opened from a push, back leads to the home screen instead of the default back behaviour.
        if(fromPushNotification) {
            sendToHome();

        }
        else {
            super.onBackPressed();

        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the up button is handled. Control then still reaches the superclass call, and its
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                if(fromPushNotification) {
                   sendToHome();

                }
                else {
                    finish();

                }
        }
        return super.onOptionsItemSelected(item);
    }

    /** The main screen with the dashboard, in place of these results opened from a push. */
    private void sendToHome() {
        // NEW_TASK together with CLEAR_TASK clears the current task, so the home screen becomes
        // the root and this screen goes with the old task.
        startActivity(new Intent(this, NavigationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * When enabled, the text turns white and the click action is chosen by isTheLastQuestion at
     * this moment. When disabled, the text is dimmed and clicks do nothing.
     */
    @Override
    public void setNextAction(boolean enabled) {

        if (enabled) {

            nextArrow.setTextColor(getResources().getColor(R.color.white));
            nextText.setTextColor(getResources().getColor(R.color.white));
        // The choice is fixed when the listener is set; a later page change does not swap it
        // unless this method runs again.
        if (isTheLastQuestion) {
            nextAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fromPushNotification) {
                        sendToHome();
                    } else {
                        // RESULT_OK goes back to the caller with an empty intent that carries no
                        // extras.
                        Intent returnIntent = new Intent();
                        setResult(RESULT_OK, returnIntent);
                        finish();

                    }
                }
            });
        } else {
            nextAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToNext();
                }
            });
        }

    } else {

        nextArrow.setTextColor(getResources().getColor(R.color.white_opacity));
        nextText.setTextColor(getResources().getColor(R.color.white_opacity));
        // Removing the listener leaves the view in place, but a click on it runs nothing.
        nextAction.setOnClickListener(null);
    }


}

/**
 * INVISIBLE rather than GONE keeps the space in the layout, so the rest of the footer does not
 * shift, and an invisible view receives no clicks.
 */
public void setBackActionVisibility(boolean visible) {

        if (visible) {
            backAction.setVisibility(View.VISIBLE);
        } else {
            backAction.setVisibility(View.INVISIBLE);
        }
    }

}
