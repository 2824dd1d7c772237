/*
 * Runs one survey as a paged stepper. It reads a survey id from its launch extras, fetches the
 * survey's questions over the network, and builds one pager page per supported question, placed
 * between an optional start page, a privacy page and a closing page. Answers collect in the shared
 * result held by SurveyQuestionsFragment, whose id and device UDID are set in onCreate before any
 * page exists. The pages cannot be swiped, so movement goes through the back button, goToNext and
 * the listener that setNextAction installs. On the last counted page the next button becomes
 * "finish", which posts the result as JSON and then offers an exit that clears the shared result
 * and either returns to the caller or restarts the home screen for a push launch.
 */
package com.zalrator.survey.questions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zalrator.data.surveys.Question;
import com.zalrator.data.surveys.SurveyItem;
import com.zalrator.data.surveys.SurveyQuestions;
import com.zalrator.data.surveys.SurveySend;
import com.zalrator.font.FontIconMunicipium;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.survey.adapter.FragmentAdapter;
import com.zalrator.survey.questions.fragments.FragmentCheckboxes;
import com.zalrator.survey.questions.fragments.FragmentEnd;
import com.zalrator.survey.questions.fragments.FragmentMultiline;
import com.zalrator.survey.questions.fragments.FragmentNumber;
import com.zalrator.survey.questions.fragments.FragmentRadioboxes;
import com.zalrator.survey.questions.fragments.FragmentStart;
import com.zalrator.survey.questions.fragments.FragmentSurveyPrivacy;
import com.zalrator.survey.questions.fragments.FragmentTextSimple;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.common.StepperActions;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.pager.CustomViewPager;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * StepperActions supplies setNextAction, which enables or disables the next button. Every view
 * field below is bound in onCreate except mPager, which is assigned only once the question list
 * has loaded.
 */
public class SurveyActivity extends AppCompatActivity implements StepperActions {

    private static final String TAG = "SurveyActivity";

    private Toolbar mToolbar;
    private TextView questionsNumber;
    /**
     * Assigned only inside the question-load callback, so it is null until a survey has been
     * loaded successfully.
     */
    private CustomViewPager mPager;
    private View backAction;
    private FontIconMunicipium backArrow;
    private View nextAction;
    private FontIconMunicipium nextArrow;
    /**
     * Made visible, and given its exit handler, only after the finish click has posted the result.
     */
    private View middleAction;
    private TextView nextText;
    private TextView backText;
    /**
     * Header row for "question x of y". It is shown from the start only when there is no start
     * page.
     */
    private View headerQuestionsNumber;
    /**
     * Pages in display order, handed to the pager adapter. The list is cleared before each rebuild
     * so that a repeated load does not stack pages.
     */
    final ArrayList<Fragment> arrayListFragments = new ArrayList<Fragment>();

    private SurveyItem surveyItem;
    private SurveyQuestions surveyQuestions;
    /**
     * Id of the survey being run. It comes from the "surveyId" long in the push path and from the
     * parsed survey item otherwise, and it selects both the questions URL and the result's survey
     * id.
     */
    private long surveyId;
    /**
     * Set only by getResultInstance. The resets in this class clear
     * SurveyQuestionsFragment.uniqueInstance, not this field.
     */
    private static volatile SurveySend uniqueInstance;

    private ProgressBarIndeterminate progressBar;
    /**
     * Optional "style" extra, passed unchanged into every page's arguments. It stays null for push
     * launches and when the extra is missing, and the pages then receive that null.
     */
    private String styleString = null;

    /**
     * True when the activity was launched with the "pushNotification" extra set. It decides
     * whether the title comes from the fetched survey and whether exits restart the home screen
     * instead of returning a result.
     */
    private boolean fromPushNotification;
    /**
     * True while the current page is the last counted one, which is the privacy page.
     * setNextAction reads it to decide whether next means finish.
     */
    private boolean isTheLastQuestion = false;
    /**
     * True once a start page has been added as page 0. It shifts question numbering down by one
     * and hides the header on the first page.
     */
    private boolean startMessagePresent = false;

    public SurveyActivity() {

    }

    /**
     * Lazily created double-checked instance. The field is volatile so a thread that skips the
     * lock never sees a half-built object. Being static, it outlives this activity, so every exit
     * path sets it back to null to give the next survey a fresh one. The pages store their answers
     * in SurveyQuestionsFragment's result, which this activity fills, posts and clears instead.
     */
    public static SurveySend getResultInstance() {
        // The first unlocked check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an object.
        if (uniqueInstance == null) {
            synchronized (SurveySend.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new SurveySend();
                }
            }
        }

        return uniqueInstance;
    }

    /**
     * Binds the views, reads the launch extras, primes the shared result and starts the question
     * fetch. With no extras at all it returns right after binding, so no fetch starts and no pages
     * are ever built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_survey);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);

        progressBar = findViewById(R.id.progress_survey_activity);

        backAction = findViewById(R.id.back_action);
        nextAction = findViewById(R.id.next_action);
        backArrow = (FontIconMunicipium) findViewById(R.id.back_arrow);
        nextArrow = findViewById(R.id.next_arrow);
        nextText = findViewById(R.id.next_text);
        backText = findViewById(R.id.back_text);
        questionsNumber = findViewById(R.id.questions_number);
        headerQuestionsNumber = findViewById(R.id.header_questions_number);
        middleAction = findViewById(R.id.middle_action);

        // Moves one page left. Bounds are not checked here; onPageSelected hides this action on
        // the first and last pages.
        backAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }
        });

        // Shows the toolbar up arrow, which onOptionsItemSelected receives as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle;
        if (getIntent().getExtras() != null) {
            // getBoolean returns false when the key is absent, so any launch without this extra
            // takes the survey-item path.
            fromPushNotification = getIntent().getExtras().getBoolean("pushNotification");
            if (fromPushNotification) {
                // The usage metric records whether the survey was entered from a notification
                // rather than through a survey item.
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sondaggi, AWSClientMetrics.MetricheActions.enterFromNotification, "notes", "section:sondaggio-aperto");
                // Only the id arrives with a push, and getLong yields 0 if it is missing. The
                // title is set later from the fetched survey.
                surveyId = getIntent().getExtras().getLong("surveyId");
                /* Resetting survey list cache and timeout.
                */
                Oracle.removePreference("survey-list");
                Oracle.removePreference("survey-timeout");
            } else {
                bundle = getIntent().getExtras();
                // The survey item arrives as a JSON string, and Gson maps it to SurveyItem. Only
                // its id and title are used here.
                String jsonObjectString = bundle.getString("surveyItem");
                surveyItem = new Gson().fromJson(jsonObjectString, SurveyItem.class);
                surveyId = surveyItem.getSurveyId();
                getSupportActionBar().setTitle(surveyItem.getTitle());

                if (bundle.containsKey("style"))
                    styleString = bundle.getString("style");

                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sondaggi, AWSClientMetrics.MetricheActions.enter, "notes", "section:sondaggio-aperto");
            }

            // The survey id and device UDID go on the shared result before any question page
            // exists. The request body posted at the end therefore always carries them. The pages
            // store their answers in SurveyQuestionsFragment's result, so this survey starts it afresh.
            SurveyQuestionsFragment.uniqueInstance = null;
            // getResultInstance builds a new result after the null assignment above, so these
            // setters write to a fresh object.
            SurveyQuestionsFragment.getResultInstance().setSurveyId(surveyId);
            SurveyQuestionsFragment.getResultInstance().setUdid(Oracle.getStringValue("deviceUDID"));
        } else return;

        // The thread only builds the request and hands it to the shared request queue. The
        // callbacks run wherever that queue delivers them, which is why every UI change below is
        // wrapped in runOnUiThread.
        Thread getSurveyDataThread = new Thread() {
            @Override
            public void run() {
                // The URL is built from the municipality subdomain stored in shared preferences
                // together with the survey id.
                CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getSurveysGetQuestionsURL(Municipality.loadFromSharedPreferences().getSubdomain(), surveyId),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                Log.debug(TAG, "Response: " + response);
                                // The try covers the Gson parse and the posting of the runnable.
                                // The page building inside the runnable runs later on the main
                                // thread, outside this try.
                                try {
                                    surveyQuestions = new GsonBuilder().create().fromJson(response, SurveyQuestions.class);
                                    // A null parse result takes the else branch below, which shows
                                    // a generic error toast instead of pages.
                                    if (surveyQuestions != null) {
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                // A push launch had no title in its extras, so the
                                                // title is taken from the fetched survey here.
                                                if (fromPushNotification)
                                                    getSupportActionBar().setTitle(surveyQuestions.getTitle());

                                                progressBar.setVisibility(View.GONE);
                                                // Clearing first keeps pages from any earlier load
                                                // out of the new list.
                                                arrayListFragments.clear();

                                                // A blank or whitespace-only start message counts as
                                                // absent. Page 0 is then the first question, so the
                                                // question header is shown straight away.
                                                if (surveyQuestions.getStartMessage() != null && !surveyQuestions.getStartMessage().trim().isEmpty()) {
                                                    FragmentStart fragmentStart = new FragmentStart();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("survey_start_message", surveyQuestions.getStartMessage());
                                                    bundle.putString("style", styleString);
                                                    fragmentStart.setArguments(bundle);
                                                    arrayListFragments.add(fragmentStart);
                                                    startMessagePresent = true;
                                                } else
                                                    headerQuestionsNumber.setVisibility(View.VISIBLE);

                                                //domande
                                                for (Question question : surveyQuestions.getQuestions()) {
                                                    //String stringa libera
                                                    if (question.getType().equals("string")) {
                                                        // Each supported type gets its own page class, with
                                                        // the question serialized back to JSON as "data"
                                                        // plus the shared style. A type matching none of the
                                                        // five strings adds no page, so that question is
                                                        // neither shown nor counted.
                                                        FragmentTextSimple fragmentTextSimple = new FragmentTextSimple();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("data", question.toJson());
                                                        bundle.putString("style", styleString);
                                                        fragmentTextSimple.setArguments(bundle);
                                                        arrayListFragments.add(fragmentTextSimple);
                                                    }

                                                    //Checkboxes
                                                    if (question.getType().equals("checkbox")) {
                                                        FragmentCheckboxes fragmentCheckboxes = new FragmentCheckboxes();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("data", question.toJson());
                                                        bundle.putString("style", styleString);
                                                        fragmentCheckboxes.setArguments(bundle);
                                                        arrayListFragments.add(fragmentCheckboxes);
                                                    }

                                                    //Radioboxes
                                                    if (question.getType().equals("radiobox")) {
                                                        FragmentRadioboxes fragmentRadioboxes = new FragmentRadioboxes();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("data", question.toJson());
                                                        bundle.putString("style", styleString);
                                                        fragmentRadioboxes.setArguments(bundle);
                                                        arrayListFragments.add(fragmentRadioboxes);
                                                    }

                                                    //Numero
                                                    if (question.getType().equals("number")) {
                                                        FragmentNumber fragmentNumber = new FragmentNumber();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("data", question.toJson());
                                                        bundle.putString("style", styleString);
                                                        fragmentNumber.setArguments(bundle);
                                                        arrayListFragments.add(fragmentNumber);
                                                    }

                                                    ////String (campo di inserimento multiriga)
                                                    if (question.getType().equals("string-multiline")) {
                                                        FragmentMultiline fragmentMultiline = new FragmentMultiline();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("data", question.toJson());
                                                        bundle.putString("style", styleString);
                                                        fragmentMultiline.setArguments(bundle);
                                                        arrayListFragments.add(fragmentMultiline);
                                                    }

                                                }
                                                //fragment informazioni sulla privacy
                                                FragmentSurveyPrivacy fragmentPrivacy = new FragmentSurveyPrivacy();
                                                // The privacy page always follows the questions and
                                                // is counted in the "x of y" total. For example,
                                                // with three questions and no start page the total
                                                // reads 4, and the privacy page is number 4.
                                                arrayListFragments.add(fragmentPrivacy);

                                                // Example: with no start page and two questions, the
                                                // list holds those two plus privacy at this point,
                                                // so the header reads "1 of 3"; the end page is
                                                // added afterwards and is not counted. With no
                                                // questions the size is 1, page 0 is the privacy
                                                // page, and the button says finish at once.
                                                if (!startMessagePresent) {
                                                    // ViewPager does not call onPageSelected for the
                                                    // initial page, so the header and next label for
                                                    // page 0 are set here, with the page-based total.
                                                    questionsNumber.setText(String.format(getResources().getString(R.string.questions_number), 1, arrayListFragments.size()));
                                                    if (arrayListFragments.size() == 1) {
                                                        isTheLastQuestion = true;
                                                        nextText.setText(getResources().getString(R.string.finish));
                                                        nextArrow.setVisibility(View.GONE);
                                                    } else {
                                                        nextText.setText(getResources().getString(R.string.next));
                                                        nextArrow.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    // With a start page, page 0 is never the last
                                                    // counted page, so next is always offered there.
                                                    nextText.setText(getResources().getString(R.string.next));
                                                    nextArrow.setVisibility(View.VISIBLE);
                                                }

                                                //fragment messaggio di chiusura
                                                FragmentEnd fragmentEnd = new FragmentEnd();
                                                // The end page is always appended last.
                                                // onPageSelected hides the back action and the
                                                // question header there.
                                                Bundle bundle = new Bundle();
                                                bundle.putString("survey_end_message", surveyQuestions.getEndMessage());
                                                bundle.putString("style", styleString);
                                                fragmentEnd.setArguments(bundle);
                                                arrayListFragments.add(fragmentEnd);

                                                //setup del pager
                                                mPager = (CustomViewPager) findViewById(R.id.pager);
                                                // With paging disabled, pages change only through
                                                // the back action, goToNext and the finish click.
                                                mPager.setPagingEnabled(false);

                                                final FragmentAdapter mPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), arrayListFragments);
                                                mPager.setAdapter(mPagerAdapter);

                                                mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                                    // The last position reported to onPageScrolled. It
                                                    // starts at 0 because the pager opens on page 0.
                                                    int currentPosition = 0;

                                                    @Override
                                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                                        // Every page fragment must implement
                                                        // FragmentLifecycle, or this cast throws on the
                                                        // first scroll. The previously reported page is paused,
                                                        // then the page scrolled to is resumed, so a page
                                                        // reported twice stays resumed.
                                                        FragmentLifecycle fragmentToHide = (FragmentLifecycle) mPagerAdapter.getItem(currentPosition);
                                                        fragmentToHide.onPauseFragment();

                                                        FragmentLifecycle fragmentToShow = (FragmentLifecycle) mPagerAdapter.getItem(position);
                                                        fragmentToShow.onResumeFragment();

                                                        currentPosition = position;
                                                    }

                                                    @Override
                                                    public void onPageSelected(int position) {
                                                        // The first and last pages hide the back action. The
                                                        // header disappears on the end page, but on page 0
                                                        // only when that page is the start message; without
                                                        // a start page, page 0 is a question and keeps its
                                                        // header.
                                                        if (position == 0 || position == mPagerAdapter.getCount() - 1) {
                                                            setBackActionVisibility(false);
                                                            if (startMessagePresent || position == mPagerAdapter.getCount() - 1) {
                                                                headerQuestionsNumber.setVisibility(View.GONE);
                                                            }
                                                        } else {
                                                            setBackActionVisibility(true);
                                                            headerQuestionsNumber.setVisibility(View.VISIBLE);
                                                            // Numbering example: with a start page and three
                                                            // questions the adapter has 6 pages. Position 2
                                                            // shows "2 of 4" (three questions plus privacy), and
                                                            // position 4, the privacy page, shows "4 of 4" and
                                                            // sets isTheLastQuestion. Without a start page the
                                                            // same survey has 5 pages, and position 2 shows "3
                                                            // of 4".
                                                            questionsNumber.setText(String.format(getResources().getString(R.string.questions_number), startMessagePresent ? position : position + 1, mPagerAdapter.getCount() - (startMessagePresent ? 2 : 1)));
                                                            if ((startMessagePresent ? position : position + 1) == mPagerAdapter.getCount() - (startMessagePresent ? 2 : 1))
                                                                isTheLastQuestion = true;
                                                            else
                                                                isTheLastQuestion = false;

                                                            // This changes only the label and the arrow. The
                                                            // click behaviour comes from the listener that
                                                            // setNextAction installs, which reads
                                                            // isTheLastQuestion at the moment it is called.
                                                            if (isTheLastQuestion) {
                                                                nextText.setText(getResources().getString(R.string.finish));
                                                                nextArrow.setVisibility(View.GONE);
                                                            } else {
                                                                nextText.setText(getResources().getString(R.string.next));
                                                                nextArrow.setVisibility(View.VISIBLE);
                                                            }
                                                        }

                                                    }

                                                    @Override
                                                    public void onPageScrollStateChanged(int state) {

                                                    }
                                                });
                                            }
                                        });

                                    } else {
                                        // Reached when parsing produced null. The spinner is
                                        // hidden, a generic error toast appears in place of the
                                        // pages, and mPager stays unassigned.
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.GONE);
                                                ToastBuilder.showToastErrorMessage(SurveyActivity.this, getString(R.string.unknown_network_error));
                                            }

                                        });
                                        Log.error(TAG, "Error on getting surveys from server");
                                    }
                                } catch (final Exception e) {
                                    // Any exception thrown while parsing lands here and gets the
                                    // same error toast as a null result.
                                    Log.error(TAG, "Error on getting surveys from server", e);
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            ToastBuilder.showToastErrorMessage(SurveyActivity.this, getString(R.string.unknown_network_error));
                                        }

                                    });
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(final VolleyError error) {
                                // Network and HTTP failures go through NetworkManager, which turns
                                // the error into the toast text.
                                Log.error(TAG, "Response error code", error);
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        ToastBuilder.showToastErrorMessage(SurveyActivity.this, NetworkManager.manageRequestError(SurveyActivity.this, error, SurveyActivity.class));
                                    }

                                });
                            }
                        }
                );


                // HIGH asks the queue to serve this fetch ahead of normal-priority requests. The
                // survey post later uses IMMEDIATE.
                request.setPriority(Request.Priority.HIGH);
                // si aggiunge la richiesta alla coda di quelle da eseguire
                Oracle.getOracle().addToRequestQueue(request);
            }

        };

        // onCreate returns right after starting the thread, and pages appear only when the
        // response callback runs.
        getSurveyDataThread.start();


    }

    /**
     * Moves one page forward with animation. mPager must already have been set by a successful
     * load.
     */
    public void goToNext() {
        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, so the other controls do
     * not shift between pages.
     */
    public void setBackActionVisibility(boolean visible) {
        if (visible)
            backAction.setVisibility(View.VISIBLE);
        else backAction.setVisibility(View.INVISIBLE);
    }


    /**
     * When enabled, the button gets white text and a click listener chosen from isTheLastQuestion
     * as it stands now; if the flag changes later, the old listener stays until this is called
     * again. When disabled, the colors are dimmed and the listener is removed, so clicks do
     * nothing.
     */
    @Override
    public void setNextAction(boolean visible) {
        if (visible) {
            nextArrow.setTextColor(getResources().getColor(R.color.white));
            nextText.setTextColor(getResources().getColor(R.color.white));
            if (isTheLastQuestion) {
                // The finish sequence runs in order: advance to the end page, post the shared
                // result, then swap next and back for the middle action. The post is asynchronous,
                // so its toast can arrive after the end page is already showing.
                nextAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToNext();

                        // Sends whatever the pages have stored in the shared result, along with
                        // the id and UDID set in onCreate.
                        eventSurveyCompleted(SurveyQuestionsFragment.getResultInstance());

                        nextAction.setVisibility(View.INVISIBLE);
                        backAction.setVisibility(View.INVISIBLE);
                        middleAction.setVisibility(View.VISIBLE);

                        // The exit handler is installed only now, so the middle action does
                        // nothing before the survey has been posted.
                        middleAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dropping the shared result makes the next survey start with a
                                // new one.
                                SurveyQuestionsFragment.uniqueInstance = null;
                                if (fromPushNotification)
                                    sendToHome();
                                else {
                                    Intent returnIntent = new Intent();
                                    // RESULT_OK goes back with an empty intent, so no data reaches
                                    // the caller.
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                }
                            }
                        });


                    }
                });
            } else
                nextAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToNext();
                    }
                });
        } else {
            nextArrow.setTextColor(getResources().getColor(R.color.white_opacity));
            nextText.setTextColor(getResources().getColor(R.color.white_opacity));
            nextAction.setOnClickListener(null);
        }

    }


    /**
     * Back, like the up arrow, leaves at once from any page without posting answers. In the push
     * case the shared result is not cleared here; onCreate clears it on the next launch.
     */
    @Override
    public void onBackPressed() {
        if (fromPushNotification)
            sendToHome();
        else {
            Intent returnIntent = new Intent();
            SurveyQuestionsFragment.uniqueInstance = null;
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    /** The main screen with the dashboard, in place of this survey opened from a push. */
    private void sendToHome() {
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, this one
        // included, and starts the navigation screen as the new root.
        startActivity(new Intent(this, NavigationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Serializes surveySend with Gson twice: once for the debug log and once as the POST body sent
     * to the vote URL for the result's survey id.
     */
    public void eventSurveyCompleted(SurveySend surveySend) {
        Log.debug(TAG, new Gson().toJson(surveySend));

        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, MunicipiumAPI.getSurveysVoteURL(Municipality.loadFromSharedPreferences().getSubdomain(), surveySend.getSurveyId()),
                new GsonBuilder().create().toJson(surveySend),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        android.util.Log.d(TAG, "response: " + response);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The body is read as a JSON object with a boolean "success" and a
                                // "message" string. Success shows the message as a normal toast,
                                // and failure shows it as an error toast. A missing key or a
                                // non-JSON body throws into the catch and shows nothing.
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getBoolean("success"))
                                        Toast.makeText(SurveyActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                    else
                                        ToastBuilder.showToastErrorMessage(SurveyActivity.this, jsonObject.getString("message"));

                                    /* Resetting survey list cache and timeout.
                                     */
                                    Oracle.removePreference("survey-list");
                                    // These preferences are removed only after a parseable
                                    // response. If the parse throws, both are left in place.
                                    Oracle.removePreference("survey-timeout");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every network failure shows the fixed network-problem text rather than
                        // any message from the server.
                        android.util.Log.e(TAG, error.getMessage(), error);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastBuilder.showToastErrorMessage(SurveyActivity.this, getString(R.string.network_problem));
                            }
                        });
                    }
                });

        // IMMEDIATE is Volley's highest priority, so the vote goes ahead of queued lower-priority
        // requests.
        request.setPriority(Request.Priority.IMMEDIATE);
        // si aggiunge la richiesta alla coda di quelle da eseguire
        Oracle.getOracle().addToRequestQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, and it exits exactly as onBackPressed does.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (fromPushNotification)
                    sendToHome();
                else {
                    Intent returnIntent = new Intent();
                    SurveyQuestionsFragment.uniqueInstance = null;
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
                break;
        }
        // super is called even after home has been handled, and its result is what this method
        // returns.
        return super.onOptionsItemSelected(item);

    }

}
