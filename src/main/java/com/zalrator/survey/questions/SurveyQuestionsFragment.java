/*
 * Runs a survey as a step-by-step pager: onStart fetches the survey's questions over the network
 * and builds one page per supported question, with an optional start page before them and a
 * privacy page and an end page after. The Next and Back buttons move through these pages. Passing
 * the privacy page with consent posts the shared SurveySend result as the vote. Page indexes
 * depend on arrayListFragments and startMessagePresent, and the result object is a static
 * singleton reset when the survey id changes. onCreateView must bind the views before onStart's
 * network callbacks use them, and Next stays hidden until the questions have loaded.
 */
package com.zalrator.survey.questions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.privacy.Informativa;
import com.zalrator.data.surveys.Question;
import com.zalrator.data.surveys.SurveyItem;
import com.zalrator.data.surveys.SurveyQuestions;
import com.zalrator.data.surveys.SurveySend;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.privacy.PrivacyFragment;
import com.zalrator.services.InformativaService;
import com.zalrator.survey.adapter.FragmentAdapter;
import com.zalrator.survey.questions.fragments.FragmentCheckboxes;
import com.zalrator.survey.questions.fragments.FragmentEnd;
import com.zalrator.survey.questions.fragments.FragmentMultiline;
import com.zalrator.survey.questions.fragments.FragmentNumber;
import com.zalrator.survey.questions.fragments.FragmentRadioboxes;
import com.zalrator.survey.questions.fragments.FragmentStart;
import com.zalrator.survey.questions.fragments.FragmentTextSimple;
import com.zalrator.utils.common.StepperActions;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.pager.CustomViewPager;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class SurveyQuestionsFragment extends Fragment implements StepperActions
{
    private static final String TAG = "SurveyActivity";

    private SurveyItem surveyItem;

    /**
     * Static, so it outlives any single fragment instance. It is volatile so that a write made
     * under the lock is seen by the unlocked first check in getResultInstance on another thread.
     */
    static volatile SurveySend uniqueInstance;

    /**
     * Pages in display order. The adapter is built from this list, and the Next button tells the
     * privacy and end pages apart by comparing the pager index with its size, so the order of the
     * adds defines the navigation.
     */
    final ArrayList<Fragment> arrayListFragments = new ArrayList<>();

    /**
     * No method here assigns this field, so every page receives null under its "style" argument.
     */
    private String styleString = null;

    /**
     * True when the selected page is the last counted step, meaning the privacy page or a lone
     * privacy page with no questions, and the Next button reads finish.
     */
    private boolean isTheLastQuestion = false;
    /**
     * Set once a start page occupies index 0, which shifts the counter down by one and hides the
     * header on page 0. Nothing here sets it back to false.
     */
    private boolean startMessagePresent = false;

    private RelativeLayout linearLayout;

    CustomViewPager pager;
    Button buttonAvanti, buttonIndietro;
    /**
     * Hidden on every failure path of the questions request, but on success only for notification
     * opens.
     */
    ProgressBarIndeterminate progressBarIndeterminate;
    private ImageView imageViewBack;
    private TextView textViewTitle;
    private TextView questionsNumber;
    private View headerQuestionsNumber;

    private SurveyQuestions surveyQuestions;

    /**
     * Set from the "isFromNotification" argument in onStart. It picks where the back arrow goes
     * and whether a successful load hides the progress bar.
     */
    private boolean fromPushNotification;

    /**
     * Read from the "surveyId" argument on the non-notification path of onStart. It is used in the
     * questions URL and copied into the shared result.
     */
    private long surveyId;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_new_issue_container_layout, container, false);

        pager = view.findViewById(R.id.pager);

        buttonAvanti = view.findViewById(R.id.buttonAvanti);
        buttonIndietro = view.findViewById(R.id.buttonIndietro);
        progressBarIndeterminate = view.findViewById(R.id.progressbar_indeterminate);
        questionsNumber = view.findViewById(R.id.questions_number);
        headerQuestionsNumber = view.findViewById(R.id.header_questions_number);
        linearLayout = view.findViewById(R.id.linear_layout);
        imageViewBack = view.findViewById(R.id.image_arrow_back);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        // This generic title is replaced by the survey's own title once the questions arrive.
        textViewTitle.setText(getString(R.string.surveys));

        imageViewBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A notification open goes to the main screen through FragmentHelper instead of
                // popping this fragment's back stack entry.
                if (fromPushNotification)
                    FragmentHelper.backOnMain(getActivity());
                else
                    getFragmentManager().popBackStackImmediate();

            }
        });

        // The button stays hidden until the questions load. With an empty page list, size-2 and
        // size-1 are negative, so any tap would fall into the plain advance branch.
        buttonAvanti.setVisibility(View.GONE);

        // With a start page at index 0, the N questions fill 1..N, privacy sits at N+1 and the end
        // page at N+2. The branches below locate privacy and end as the last two built pages.
        buttonAvanti.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Privacy page: the answers are sent only once consent has been given
                if (pager.getCurrentItem() == (arrayListFragments.size() - 2))
                {
                    InformativaService informativaService = new InformativaService();

                    // Copies the stored privacy records, but only the first one decides consent.
                    ArrayList<Informativa> informative = new ArrayList<>(informativaService.getAll());
                    Informativa informativa = informative.get(0);

                    // Without consent the tap does nothing, and the pager stays on the privacy
                    // page.
                    if (informativa.isAcconsento())
                    {
                        // The pager first moves to the end page, then sends the vote, then
                        // relabels Next as close and hides Back so the answer pages can't be
                        // revisited after sending.
                        goToNext();
                        eventSurveyCompleted(getResultInstance());
                        buttonAvanti.setText(getResources().getString(R.string.close));
                        buttonIndietro.setVisibility(View.GONE);
                    }
                }
                else if (pager.getCurrentItem() == (arrayListFragments.size() - 1))
                {
                    // On the end page, the Next button (now labelled close) removes this fragment
                    // from the back stack.
                    getFragmentManager().popBackStack();
                }
                else
                {
                    // Start and question pages simply advance one step.
                    buttonAvanti.setVisibility(View.VISIBLE);
                    goToNext();
                }
            }
        });
        buttonIndietro.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                int currentPosition = pager.getCurrentItem();

                // ViewPager clamps a negative index to 0, so a tap on the first page leaves it
                // there.
                pager.setCurrentItem(currentPosition - 1);
            }
        });
        buttonIndietro.setVisibility(View.GONE);

        // Registering a listener makes the layout clickable, so taps on it are consumed here
        // instead of reaching views stacked beneath it.
        linearLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            }
        });

        return view;
    }

    /**
     * Double-checked locking on a volatile field gives one SurveySend per process, shared by every
     * instance of this fragment. onStart drops it when another survey is opened, and overwrites
     * its id and UDID.
     */
    public static SurveySend getResultInstance()
    {
        if (uniqueInstance == null) {
            synchronized (SurveySend.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (uniqueInstance == null) {
                    uniqueInstance = new SurveySend();
                }
            }
        }

        return uniqueInstance;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    public void eventSurveyCompleted(SurveySend surveySend)
    {
        // Logs the exact body that is about to be sent.
        Log.debug(TAG, new Gson().toJson(surveySend));
        // Captured now because the callbacks run later and use it in place of getActivity.
        final android.app.Activity activity = getActivity();

        // POSTs the result as JSON to the vote URL. That URL is built from the municipality
        // subdomain stored in shared preferences and the survey id carried by the result object.
        CustomStringRequest stringRequest = new CustomStringRequest(
                Request.Method.POST,
                MunicipiumAPI.getSurveysVoteURL(Municipality.loadFromSharedPreferences().getSubdomain(), surveySend.getSurveyId()),
                new GsonBuilder().create().toJson(surveySend),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(final String response)
                    {
                        android.util.Log.d(TAG, "response: " + response);

                        // Handling is posted to the UI thread because it shows toasts. The
                        // activity is captured when the vote is sent, so the fragment need not
                        // still be attached when the response arrives.
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    JSONObject responseJSON = new JSONObject(response);

                                    // For example, {"success":true,"message":"Grazie"} shows a
                                    // plain toast, while success false shows the same message as
                                    // an error toast.
                                    if (responseJSON.getBoolean("success"))
                                    {
                                        Toast.makeText(activity, responseJSON.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                                    else
                                    {
                                        ToastBuilder.showToastErrorMessage(activity, responseJSON.getString("message"));
                                    }

                                    // The cached survey preferences are cleared after either
                                    // outcome, but only when parsing got this far; a missing
                                    // "success" or "message" key jumps to the catch and keeps
                                    // them.
                                    Oracle.removePreference("survey-list");
                                    Oracle.removePreference("survey-timeout");
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Network or HTTP failures end up here and never reach the JSON handling
                        // above.
                        android.util.Log.e(TAG, error.getMessage(), error);

                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The text is fixed and does not depend on the kind of error.
                                ToastBuilder.showToastErrorMessage(activity, "Errore nell'invio del sondaggio, controlla le risposte");
                            }
                        });
                    }
                }
        );

        // IMMEDIATE puts the vote ahead of requests with lower priority, including the HIGH
        // questions fetch.
        stringRequest.setPriority(Request.Priority.IMMEDIATE);
        Oracle.getOracle().addToRequestQueue(stringRequest);
    }

    public void goToNext()
    {
        // Moves forward exactly one page with a smooth scroll. Both Next branches that move the
        // pager call this.
        pager.setCurrentItem(pager.getCurrentItem()+1, true);
    }

    @Override
    public void setNextAction(boolean active) { }

    @Override
    public void onStart()
    {
        super.onStart();

        // Without arguments nothing is fetched, so the pager stays empty and Next stays hidden.
        if (getArguments() != null)
        {
            if (getArguments().getBoolean("isFromNotification"))
            {
                // This branch runs only when the argument is true, so the flag is always set to
                // true here.
                fromPushNotification = getArguments().getBoolean("isFromNotification");
                // A notification open drops the cached survey list and timeout preferences.
                Oracle.removePreference("survey-list");
                Oracle.removePreference("survey-timeout");
            }
            else
            {
                surveyId = getArguments().getLong("surveyId");
                // Records entry into the surveys module as a usage metric.
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sondaggi, AWSClientMetrics.MetricheActions.enter, "notes", "section:" + "sondaggio-chiuso");
            }

            // The shared result object carries the survey id and device UDID. eventSurveyCompleted
            // serializes it as the vote body and takes the URL's survey id from it. It holds the
            // answers of one survey, so another survey starts it afresh.
            if (getResultInstance().getSurveyId() != surveyId) uniqueInstance = null;
            // For example, a result held for survey 7 is dropped when survey 9 opens (7 != 9), and
            // the fresh instance then receives id 9.
            getResultInstance().setSurveyId(surveyId);

            // The device UDID is read from the Oracle store and written into the result on every
            // start.
            String udid = Oracle.getStringValue("deviceUDID");
            getResultInstance().setUdid(udid);

            // Fetches the survey definition. The page list is rebuilt from scratch in the
            // response, so each start reloads it.
            CustomStringRequest stringRequest = new CustomStringRequest(
                    Request.Method.GET,
                    MunicipiumAPI.getSurveysGetQuestionsURL(Municipality.loadFromSharedPreferences().getSubdomain(), surveyId),
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(final String response)
                        {
                            Log.debug(TAG, "Response: " + response);
                            // The response is ignored when the fragment is no longer attached,
                            // because everything below needs the activity and its resources.
                            if (getActivity() == null) return;

                            try
                            {
                                GsonBuilder gsonBuilder = new GsonBuilder();

                                // Gson yields null for an empty body, which leads to the else
                                // branch and its error toast.
                                surveyQuestions = gsonBuilder.create().fromJson(response, SurveyQuestions.class);

                                if (surveyQuestions != null)
                                {
                                    getActivity().runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // Only notification opens hide the progress bar on a
                                            // successful load.
                                            if (fromPushNotification)
                                            {
                                                progressBarIndeterminate.setVisibility(View.GONE);
                                            }

                                            textViewTitle.setText(surveyQuestions.getTitle());
                                            // onStart runs again whenever the fragment restarts.
                                            // Without this clear, a second load would append a
                                            // second copy of every page.
                                            arrayListFragments.clear();
                                            buttonAvanti.setVisibility(View.VISIBLE);

                                            // A null or whitespace-only start message produces no
                                            // start page. The header is then shown at once because
                                            // page 0 is a question.
                                            if (surveyQuestions.getStartMessage() != null && !surveyQuestions.getStartMessage().trim().isEmpty())
                                            {
                                                FragmentStart fragmentStart = new FragmentStart();
                                                Bundle bundleStart = new Bundle();
                                                bundleStart.putString("survey_start_message", surveyQuestions.getStartMessage());
                                                bundleStart.putString("style", styleString);
                                                fragmentStart.setArguments(bundleStart);
                                                arrayListFragments.add(fragmentStart);
                                                startMessagePresent = true;
                                            }
                                            else
                                            {
                                                headerQuestionsNumber.setVisibility(View.VISIBLE);
                                            }

                                            // Each type string maps to one page. A question whose
                                            // type matches none of them gets no page; the button
                                            // indexes and the counter use the pages built, so it
                                            // is skipped.
                                            for (Question question : surveyQuestions.getQuestions())
                                            {
                                                if (question.getType().equals("string"))
                                                {
                                                    FragmentTextSimple fragment_text_simple = new FragmentTextSimple();
                                                    Bundle bundle = new Bundle();
                                                    // Each page receives its question serialized as JSON
                                                    // under "data".
                                                    bundle.putString("data", question.toJson());
                                                    bundle.putString("style", styleString);
                                                    fragment_text_simple.setArguments(bundle);
                                                    arrayListFragments.add(fragment_text_simple);
                                                }
                                                if (question.getType().equals("checkbox"))
                                                {
                                                    FragmentCheckboxes fragment_checkboxes = new FragmentCheckboxes();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("data", question.toJson());
                                                    bundle.putString("style", styleString);
                                                    fragment_checkboxes.setArguments(bundle);
                                                    arrayListFragments.add(fragment_checkboxes);
                                                }
                                                if (question.getType().equals("radiobox"))
                                                {
                                                    FragmentRadioboxes fragment_radioboxes = new FragmentRadioboxes();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("data", question.toJson());
                                                    bundle.putString("style", styleString);
                                                    fragment_radioboxes.setArguments(bundle);
                                                    arrayListFragments.add(fragment_radioboxes);
                                                }
                                                if (question.getType().equals("number"))
                                                {
                                                    FragmentNumber fragmentNumber = new FragmentNumber();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("data", question.toJson());
                                                    bundle.putString("style", styleString);
                                                    fragmentNumber.setArguments(bundle);
                                                    arrayListFragments.add(fragmentNumber);
                                                }
                                                if (question.getType().equals("string-multiline"))
                                                {
                                                    FragmentMultiline fragmentMultiline = new FragmentMultiline();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("data", question.toJson());
                                                    bundle.putString("style", styleString);
                                                    fragmentMultiline.setArguments(bundle);
                                                    arrayListFragments.add(fragmentMultiline);
                                                }

                                            }

                                            // The privacy page always follows the last question,
                                            // which is what the Next button's size-2 test relies
                                            // on.
                                            PrivacyFragment fragmentPrivacy = new PrivacyFragment();
                                            arrayListFragments.add(fragmentPrivacy);

                                            // The initial counter applies when the first page is a
                                            // question: "1 of N", with N the number of steps, the
                                            // privacy page included.
                                            if (!startMessagePresent)
                                                questionsNumber.setText(String.format(getResources().getString(R.string.questions_number), 1, arrayListFragments.size()));

                                            // If no question produced a page and there is no start
                                            // page, the list holds only the privacy page, so the
                                            // first step is already the finishing one.
                                            if (!startMessagePresent && arrayListFragments.size() == 1)
                                            {
                                                isTheLastQuestion = true;
                                                buttonAvanti.setText(getResources().getString(R.string.finish));
                                            }
                                            else if (startMessagePresent)
                                                buttonAvanti.setText(getResources().getString(R.string.next));
                                            else
                                                buttonAvanti.setText(getResources().getString(R.string.next));

                                            // The end page is added after the counter is set, so
                                            // the initial total leaves it out.
                                            FragmentEnd fragmentEnd = new FragmentEnd();
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("survey_end_message", surveyQuestions.getEndMessage());
                                            bundle2.putString("style", styleString);
                                            fragmentEnd.setArguments(bundle2);
                                            arrayListFragments.add(fragmentEnd);

                                            // Page changes here go through setCurrentItem, called
                                            // from the two buttons.
                                            pager.setPagingEnabled(false);

                                            // The child fragment manager keeps the pages nested
                                            // under this fragment.
                                            final FragmentAdapter mPagerAdapter = new FragmentAdapter(getChildFragmentManager(), arrayListFragments);
                                            pager.setAdapter(mPagerAdapter);
                                            mPagerAdapter.notifyDataSetChanged();

                                            // Each load adds a new listener, so old ones are
                                            // removed first; otherwise the listeners from earlier
                                            // loads would keep firing.
                                            pager.clearOnPageChangeListeners();
                                            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
                                            {
                                                int currentPosition = 0;

                                                @Override
                                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                                                {
                                                    currentPosition = position;
                                                }

                                                @Override
                                                public void onPageSelected(int position)
                                                {
                                                    // Index 0 and the end page get no counter update and
                                                    // no Back button.
                                                    if (position == 0 || position == (mPagerAdapter.getCount() - 1))
                                                    {
                                                        // Without a start page, index 0 is a question, so
                                                        // its header stays visible; the end page always
                                                        // hides it.
                                                        if (startMessagePresent || position == mPagerAdapter.getCount() - 1)
                                                            headerQuestionsNumber.setVisibility(View.GONE);
                                                    }
                                                    else
                                                    {
                                                        buttonIndietro.setVisibility(View.VISIBLE);
                                                        headerQuestionsNumber.setVisibility(View.VISIBLE);
                                                        // With a start page and 3 questions there are 6
                                                        // pages: position 1 shows "1 of 4" (6 - 2). Without
                                                        // a start page there are 5: position 0's neighbour,
                                                        // position 1, shows "2 of 4" (5 - 1).
                                                        questionsNumber.setText(String.format(
                                                                getResources().getString(R.string.questions_number),
                                                                startMessagePresent ? position : (position + 1), mPagerAdapter.getCount() - (startMessagePresent ? 2 : 1)));

                                                        // The privacy page ends up last in the count, e.g.
                                                        // position 4 of 6 with a start page gives 4 == 4, so
                                                        // Next reads finish there.
                                                        isTheLastQuestion = (startMessagePresent ? position : (position + 1)) == (mPagerAdapter.getCount() - (startMessagePresent ? 2 : 1));

                                                        if (isTheLastQuestion)
                                                        {
                                                            buttonAvanti.setText(getResources().getString(R.string.finish));
                                                        }
                                                        else
                                                        {
                                                            if (position == (mPagerAdapter.getCount() - 1))
                                                                buttonAvanti.setText(getResources().getString(R.string.close));
                                                            else
                                                                buttonAvanti.setText(getResources().getString(R.string.next));
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onPageScrollStateChanged(int state)
                                                {
                                                }
                                            });
                                        }
                                    });
                                }
                                else
                                {
                                    // This path handles a body that parsed to null.
                                    getActivity().runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // The progress bar is hidden on this failure path
                                            // whatever the open path was.
                                            progressBarIndeterminate.setVisibility(View.GONE);

                                            ToastBuilder.showToastErrorMessage(getActivity(),
                                                    getString(R.string.unknown_network_error)
                                            );
                                        }
                                    });

                                    Log.error(TAG, "Error on getting surveys from server");
                                }
                            }
                            catch(Exception e)
                            {
                                // Any exception from parsing or building the pages lands here and
                                // shows the same generic error as the null case.
                                Log.error(TAG, "Error on getting surveys from server", e);

                                getActivity().runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        progressBarIndeterminate.setVisibility(View.GONE);

                                        ToastBuilder.showToastErrorMessage(getActivity(),
                                                getString(R.string.unknown_network_error)
                                        );
                                    }
                                });
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(final VolleyError error)
                {
                    Log.error(TAG, "Response error code", error);
                    // No UI work is done for a fragment that is no longer attached.
                    if (getActivity() == null) return;

                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            progressBarIndeterminate.setVisibility(View.GONE);
                            ToastBuilder.showToastErrorMessage(getActivity(),
                                    NetworkManager.manageRequestError(getActivity(), error, SurveyActivity.class)
                            );
                        }
                    });
                }
            });
            // HIGH is one step below the IMMEDIATE priority the vote request uses.
            stringRequest.setPriority(Request.Priority.HIGH);
            Oracle.getOracle().addToRequestQueue(stringRequest);
        }
    }
}
