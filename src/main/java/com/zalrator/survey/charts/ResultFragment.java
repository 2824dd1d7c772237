/*
 * Loads one survey's results from the server and shows them as pages in a pager, one pie chart per
 * question, with forward and back buttons and a "question n of m" header. onCreateView finds the
 * views and wires the buttons, and onStart sends a single GET request, guarded by surveyRequested.
 * The response listener parses the JSON with Gson and builds the pages, falling back to a
 * placeholder page when there are none. A page-change listener keeps isTheLastQuestion and the
 * forward button's label in step with the current page. setNextAction reads that flag to either
 * advance or leave by popping the back stack.
 */
package com.zalrator.survey.charts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.surveys.SurveyItem;
import com.zalrator.data.surveys.SurveyResults;
import com.zalrator.issues.adapter.FragmentIssuePageAdapter;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.survey.adapter.FragmentAdapter;
import com.zalrator.survey.charts.fragments.NoChartFragment;
import com.zalrator.survey.charts.fragments.PieChartFragment;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.pager.CustomViewPager;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.ArrayList;

/**
 * Shows the results of a survey
 */
public class ResultFragment extends Fragment {

    private final static String TAG = ResultsActivity.class.getSimpleName();

    Button buttonAvanti;
    Button buttonIndietro;
    ImageView imageView;
    RelativeLayout linearLayout;
    FragmentIssuePageAdapter pageAdapter;
    CustomViewPager pager;
    ProgressBarIndeterminate progressBarIndeterminate;
    private SurveyResults surveyQuestions;
    private SurveyItem surveyItem;
    TextView questionNumber;
    private View headerQuestionsNumber;
    /**
     * Set when the pages are built and on every page selection; when true, the forward button pops
     * this fragment instead of moving to the next page.
     */
    private boolean isTheLastQuestion;
    ImageView imageViewBack;
    private TextView textViewTitle;
    /**
     * Decides where the in-layout back arrow leads; it is only ever set to true, in the
     * notification branch of onStart.
     */
    private boolean fromPushNotification;
    private long surveyId;
    /**
     * Makes onStart send the request only once per created view; it is cleared here in
     * onCreateView and again by the error listener so a later start can retry.
     */
    private boolean surveyRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_issue_container_layout, container, false);
        pager = view.findViewById(R.id.pager);
        // Clearing the flag when the view is recreated, for example on return from the back stack,
        // lets onStart fetch the results again.
        surveyRequested = false;
        buttonAvanti = view.findViewById(R.id.button_avanti);
        buttonAvanti.setVisibility(View.VISIBLE);
        buttonIndietro = view.findViewById(R.id.button_indietro);
        progressBarIndeterminate = view.findViewById(R.id.progressbar);
        imageView = getActivity().findViewById(R.id.image_arrow_back);
        linearLayout = view.findViewById(R.id.linear_layout);
        questionNumber = view.findViewById(R.id.questions_number);
        headerQuestionsNumber = view.findViewById(R.id.header_questions_number);
        textViewTitle = view.findViewById(R.id.context_title_bar);
        // The back button starts hidden on the first page; the page-change listener and
        // setNextAction show it again.
        buttonIndietro.setVisibility(View.GONE);
        imageViewBack = view.findViewById(R.id.image_arrow_back);
        textViewTitle.setText("Sondaggi");
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened from a notification, the arrow goes to the main screen through
                // FragmentHelper rather than popping the fragment back stack.
                if(fromPushNotification){
                    FragmentHelper.backOnMain(getActivity());
                }else {
                    getFragmentManager().popBackStackImmediate();
                }
            }
        });

        //Inner frame to intercept clicks
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        buttonAvanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forward button always passes true, so setNextAction either advances a page
                // or pops the fragment on the last question.
                setNextAction(true);
            }
        });

        buttonIndietro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index, so going back from page 0 would stay on page 0; the
                // button is hidden there anyway.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This arrow is found in the activity's views, not the fragment's, and its click always
        // pops the back stack whatever fromPushNotification holds.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStackImmediate();
            }
        });

        if(getArguments() != null && !surveyRequested) {
            surveyRequested = true;
            // On the notification path the survey id comes from the hosting activity's intent
            // extras, not from the fragment arguments, and the stored "survey-list" and
            // "survey-timeout" preferences are removed.
            if(getArguments().getBoolean("isFromNotification")) {
                fromPushNotification = getArguments().getBoolean("isFromNotification");
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sondaggi,
                        AWSClientMetrics.MetricheActions.enterFromNotification, "notes", "section:sondaggio-chiuso");
                surveyId = getActivity().getIntent().getExtras().getLong("surveyId");
                Oracle.removePreference("survey-list");
                Oracle.removePreference("survey-timeout");
            }else {
                surveyId = getArguments().getLong("surveyId");
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sondaggi,
                        AWSClientMetrics.MetricheActions.enter, "notes", "section:sondaggio-chiuso");
            }

            // The URL is built from the stored municipality's subdomain and the survey id; success
            // and failure each go to their own listener.
            CustomStringRequest surveyDetailRequest =
                    new CustomStringRequest(com.android.volley.Request.Method.GET,
                            MunicipiumAPI.getSurveysDetailURL(Municipality.loadFromSharedPreferences().getSubdomain(),
                                    surveyId), new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            Log.debug(TAG, "Response: " + response);
                            // If the fragment is no longer attached when the reply arrives,
                            // getActivity is null and the reply is dropped.
                            if (getActivity() == null) {
                                return;
                            }
                            try {
                                // A null parse result goes to the error toast in the else branch;
                                // malformed JSON throws and is handled by the catch block.
                                surveyQuestions = new GsonBuilder().create().fromJson(response, SurveyResults.class);
                                if (surveyQuestions != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBarIndeterminate.setVisibility(View.GONE);

                                            ArrayList<Fragment> pages = new ArrayList<Fragment>();
                                            textViewTitle.setText(surveyQuestions.getTitle());

                                            PieChartFragment page;
                                            // Each result is turned back into JSON and passed to
                                            // its own PieChartFragment as the "data" argument.
                                            for (int i = 0; i < surveyQuestions.getResults().size(); i++) {
                                                page = new PieChartFragment();
                                                Bundle bundleData = new Bundle();
                                                bundleData.putString("data", surveyQuestions.getResults().get(i).toJson());
                                                page.setArguments(bundleData);
                                                pages.add(page);
                                            }
                                            //no answer or no questions (should never happen)
                                            if (pages.size() == 0){
                                                // The placeholder keeps the pager from being empty,
                                                // so the header below reads question 1 of 1.
                                                pages.add(new NoChartFragment());
                                            }
                                            headerQuestionsNumber.setVisibility(View.VISIBLE);
                                            // The pages are nested in this fragment, so the
                                            // adapter uses the child fragment manager.
                                            final FragmentAdapter mPagerAdapter = new FragmentAdapter(getChildFragmentManager(), pages);
                                            pager.setAdapter(mPagerAdapter);
                                            mPagerAdapter.notifyDataSetChanged();
                                            // No page selection happens for the first page, so its
                                            // flag and label are set here: with 1 page the button
                                            // reads "end", with 3 pages it reads "next".
                                            if(pages.size() == 1) {
                                                isTheLastQuestion = true;
                                                buttonAvanti.setText(getResources().getString(R.string.end));
                                            } else {
                                                buttonAvanti.setText(getResources().getString(R.string.next));
                                            }
                                            // The header always starts at question 1 of the
                                            // adapter's page count.
                                            questionNumber.setText(String.format(getResources().getString(R.string.questions_number), 1, mPagerAdapter.getCount()));
                                            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                                int currentPosition = 0;

                                                @Override
                                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                                    currentPosition = position;
                                                }

                                                @Override
                                                public void onPageSelected(int position) {
                                                    if(position == 0){
                                                        buttonIndietro.setVisibility(View.GONE);
                                                    }else{
                                                        buttonIndietro.setVisibility(View.VISIBLE);
                                                    }
                                                    questionNumber.setText(String.format(getResources().getString(R.string.questions_number), position + 1, mPagerAdapter.getCount()));
                                                    // For example, with 3 pages, selecting position 2
                                                    // gives 2 == 3 - 1, so the flag is true and the
                                                    // button shows "end"; position 1 gives false and
                                                    // "next".
                                                    isTheLastQuestion = (position == mPagerAdapter.getCount() - 1) ? true : false;
                                                    if(isTheLastQuestion) {
                                                        buttonAvanti.setText(getResources().getString(R.string.end));
                                                    } else {
                                                        buttonAvanti.setText(getResources().getString(R.string.next));
                                                    }

                                                }

                                                @Override
                                                public void onPageScrollStateChanged(int state) {

                                                }
                                            });
                                        }
                                    });
                                } else {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBarIndeterminate.setVisibility(View.GONE);
                                            ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.unknown_network_error));
                                        }
                                    });
                                    Log.error(TAG, "Error on getting surveys from server");
                                }
                            }catch (Exception e){
                                Log.error(TAG, "Error on getting surveys from server", e);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBarIndeterminate.setVisibility(View.GONE);
                                        ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.unknown_network_error));
                                    }
                                });
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            Log.error(TAG, "Response error code", error);
                            // The error listener clears the flag before checking for the activity,
                            // so a retry stays possible even if the fragment was detached.
                            surveyRequested = false; // a later start asks again
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBarIndeterminate.setVisibility(View.GONE);
                                    // The toast text comes from NetworkManager, which turns the
                                    // Volley error into a message.
                                    ToastBuilder.showToastErrorMessage(getActivity(),
                                            NetworkManager.manageRequestError(getActivity(), error, ResultsActivity.class));
                                }
                            });
                        }
                    }
                    );
            // HIGH priority lets Volley take this request ahead of lower-priority ones waiting in
            // the same queue.
            surveyDetailRequest.setPriority(com.android.volley.Request.Priority.HIGH);
            Oracle.getOracle().addToRequestQueue(surveyDetailRequest);
        }
    }

    public void goToNext() {
        // Moving the pager fires onPageSelected, which updates the header, the back button and the
        // last-question flag.
        pager.setCurrentItem(pager.getCurrentItem()+1);
    }

    /**
     * A false argument does nothing; with true, the back button is shown first because any page
     * reached by advancing has index 1 or higher.
     */
    public void setNextAction(boolean next) {
        if(next) {
            buttonIndietro.setVisibility(View.VISIBLE);
            if(isTheLastQuestion) {
                getFragmentManager().popBackStackImmediate();
            } else {
                goToNext();
            }
        }
    }
}
