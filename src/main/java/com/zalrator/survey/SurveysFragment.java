/*
 * Shows the town's surveys in a swipe-to-refresh list and opens a survey's questions or its
 * results when a row is tapped. The list is filled in two chained requests: open surveys first,
 * then closed ones, each section under its own title row, both written into the shared surveyItems
 * list. updateListView then puts that list into a new adapter on the UI thread and caches it with
 * a 30-minute expiry. onStart uses the cache while it is fresh, or when there is no network, and
 * fetches from the server otherwise.
 */
package com.zalrator.survey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.surveys.SurveyItem;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.survey.adapter.SurveyItemAdapter;
import com.zalrator.survey.charts.ResultFragment;
import com.zalrator.survey.questions.SurveyQuestionsFragment;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

public class SurveysFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {

	private static final String TAG = "SurveysFragment";

	/**
	 * Storage key for the cached list of rows, read in onStart and written by updateListView.
	 */
	public static final String SURVEY_PREFERENCES = "survey-list";
	/**
	 * Storage key for the epoch-millisecond time after which the cached list counts as stale.
	 */
	public static final String SURVEY_TIMEOUT = "survey-timeout";
	/**
	 * Cache lifetime: 1000 * 60 * 30 = 1,800,000 ms, that is 30 minutes added to the current time
	 * when the list is saved.
	 */
	private final long TIMEOUT = 1000 * 60 * 30;
	
	/**
	 * Request code that onActivityResult treats as a reason to reload the list.
	 */
	private static final int SURVEY = 10;

	private ListView listView;
	/**
	 * Rows built by the two chained requests: optional open title row and open surveys, then
	 * optional closed title row and visible closed surveys.
	 */
	private List<SurveyItem> surveyItems = new ArrayList<SurveyItem>();
	private SwipeRefreshLayout refreshSurveys;
	private SurveyItemAdapter surveyItemsAdapter;
	private ProgressBarIndeterminate progressBar;
	/**
	 * Counter raised by each getClosedSuveys call so that a closed-survey reply from an older call
	 * can tell it has been superseded and drop itself.
	 */
	private int loadGeneration = 0;

	private ImageView imageViewBack;
	private TextView textCenter;
	
	/*
	 * ****************************************************** 
	 * ************* FRAGMENT'S LIFECYCLE FUNCTIONS *******************
	 * ****************************************************** 
	 */

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_list_refresh, container, false);

		listView = (ListView) rootView.findViewById(R.id.list);
		// Stops the ListView from saving and restoring its own view state; the rows always come
		// from a newly set adapter.
		listView.setSaveEnabled(false);

		refreshSurveys = (SwipeRefreshLayout) rootView
				.findViewById(R.id.refresh);

		refreshSurveys.setOnRefreshListener(this);
		refreshSurveys.setColorSchemeResources(R.color.blue_300,
				R.color.blue_800);

		
		progressBar = (ProgressBarIndeterminate) rootView.findViewById(R.id.progress_bar);
		// Hidden at start; onRefresh shows it and updateListView or the error paths hide it.
		progressBar.setVisibility(View.GONE);

		imageViewBack = (ImageView) rootView.findViewById(R.id.image_arrow_back);
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentHelper.backOnMain(SurveysFragment.this.getActivity());
			}
		});
		
		// Message area that updateListView shows only when no rows are available.
		textCenter = (TextView) rootView.findViewById(R.id.message_center);
		
		return rootView;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Set in onStart, after onCreateView has assigned listView, so the handler is in place
		// whenever the view is rebuilt.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				Fragment fragment;

				// Title rows are not clickable; only survey rows open a detail screen.
				if (!((SurveyItem) surveyItemsAdapter.getItem(position)).isHeader()) {
					if (((SurveyItem) surveyItemsAdapter.getItem(position)).isEnded()) {
						
						// Closed surveys, marked ended by getClosedSuveys, open the results
						// screen, which gets the id under "surveyId".
						fragment = new ResultFragment();
						Bundle args = new Bundle();
						args.putLong("surveyId", ((SurveyItem) surveyItemsAdapter.getItem(position)).getSurveyId());
						fragment.setArguments(args);
						
						// Added to the back stack so pressing back returns to this list.
						SurveysFragment.this.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
							.replace(R.id.frame_container_view, fragment, "survey_detail_fragment")
							.commit();
					
					} else {
					
						// Open surveys open the question screen with the same "surveyId" argument.
						fragment = new SurveyQuestionsFragment();
						Bundle args = new Bundle();
						args.putLong("surveyId", ((SurveyItem) surveyItemsAdapter.getItem(position)).getSurveyId());
						fragment.setArguments(args);
					
						SurveysFragment.this.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
							.replace(R.id.frame_container_view, fragment, "survey_question_fragment")
							.commit();
					}
				}
				

			}
		});

		// Metrics
		AWSClientMetrics.postAppUsageEvent(
				AWSClientMetrics.MetricheModules.sondaggi,
				AWSClientMetrics.MetricheActions.enter);

		// New GSON instance
		final Gson gson = new GsonBuilder().create();

		// The cache is used only when both keys exist and the stored expiry is in the future. For
		// example, a list saved at time T has expiry T + 1,800,000, so it is used until 30 minutes
		// after saving.
		if (Oracle.isKeyPresent(SURVEY_PREFERENCES)
				&& Oracle.isKeyPresent(SURVEY_TIMEOUT) 
				&& Oracle.getLongValue(SURVEY_TIMEOUT) > System.currentTimeMillis()) {
		
			List<SurveyItem> items = (ArrayList<SurveyItem>) Oracle.getObject(SurveysFragment.SURVEY_PREFERENCES,
			new TypeToken<ArrayList<SurveyItem>>() {
			}.getType());
		
			surveyItemsAdapter = new SurveyItemAdapter(getContext(), items);
			listView.setAdapter(surveyItemsAdapter);
			progressBar.setVisibility(View.GONE);

		} else if (NetworkManager.isNetworkAvailable(this.getActivity())) {

			// Step one of the fetch: the false flag asks for open surveys, and the reply handler
			// chains into getClosedSuveys.
			CustomStringRequest getSurveyListRequest = new CustomStringRequest(
					Request.Method.GET,
					MunicipiumAPI.getSurveysListURL(Municipality
									.loadFromSharedPreferences().getSubdomain(),
							false,
							Oracle.getStringValue("deviceUDID")),
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.debug(TAG, "Response: " + response);

							try {
								List<SurveyItem> items = gson.fromJson(response,
										new TypeToken<ArrayList<SurveyItem>>() {
										}.getType());
								
								// An empty reply clears the rows and adds no open title, so only
								// closed surveys can follow.
								if (items.size() != 0) {
									surveyItems.clear();
									
									// Title row built from the open-surveys label string; it goes
									// first, ahead of the surveys it heads.
									surveyItems.add(
											new SurveyItem(SurveysFragment.this
													.getActivity().getString(
															R.string.list_surveys)));
									
									for (SurveyItem item : items) {
										// Open surveys are marked not ended so the click handler
										// sends them to the question screen.
										item.setEnded(false);
										surveyItems.add(item);
									}

								} else {
									surveyItems.clear();
								}

								// Closed surveys are appended afterwards, so the list is shown
								// only once both replies have been handled.
								getClosedSuveys();

							} catch (final Exception e) {
								Log.error(
										TAG,
										"Error on getting open surveys from server",
										e);
								// A parse failure, including a null parse result whose size()
								// throws, leaves no open rows, but closed surveys are still
								// fetched.
								surveyItems.clear();
								getClosedSuveys();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.error(TAG, "Response error code", error);
							// The reply can arrive after the fragment has left its activity, so
							// the toast is shown only while one is attached.
							if(getActivity()!=null){
							getActivity().runOnUiThread(
									new Runnable() {
										@Override
										public void run() {
											ToastBuilder.showToastErrorMessage(getActivity(),
													NetworkManager.manageRequestError(getContext(),error,SurveysFragment.class));
										}
									});
								}
						}
					});

			getSurveyListRequest.setPriority(Request.Priority.IMMEDIATE);
			Oracle.getOracle().addToRequestQueue(getSurveyListRequest);

		} else {
			// With no network the cached list is loaded even if it has expired, so stale rows beat
			// an empty screen.
			ToastBuilder.showToastErrorMessage(getActivity(),
					getString(R.string.network_problem));
			List<SurveyItem> items = (ArrayList<SurveyItem>) Oracle.getObject(SurveysFragment.SURVEY_PREFERENCES, 
					new TypeToken<ArrayList<SurveyItem>>() {}.getType());

			surveyItemsAdapter = new SurveyItemAdapter(getContext(), items);
			listView.setAdapter(surveyItemsAdapter);
			progressBar.setVisibility(View.GONE);

		}

	}

	@Override
	public void onRefresh() {
		// New GSON instance
		final Gson gson = new GsonBuilder().create();
		// False selects open surveys in the URL; closed surveys are fetched afterwards by
		// getClosedSuveys with true.
		final boolean onlyArchived = false;

		if (NetworkManager.isNetworkAvailable(this.getActivity())) {
			// Shows the bar while the open-survey and closed-survey requests run; updateListView
			// hides it.
			this.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					progressBar.setVisibility(View.VISIBLE);
				}
			});
			
			CustomStringRequest getSurveyListRequest = new CustomStringRequest(
					Request.Method.GET, MunicipiumAPI.getSurveysListURL(Municipality
								.loadFromSharedPreferences().getSubdomain(), onlyArchived,
							Oracle.getStringValue("deviceUDID")),
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.debug(TAG, "Response: " + response);

							try {
								// Same handling as in onStart: a title row, open surveys marked
								// not ended, then the chained closed-survey fetch.
								List<SurveyItem> items = gson.fromJson(response, new TypeToken<ArrayList<SurveyItem>>() {}.getType());
								
								if (items.size() != 0) {
									surveyItems.clear();
									// Open Surveys
									surveyItems.add(new SurveyItem(
											getActivity().getString(
													R.string.list_surveys)));

									for (SurveyItem item : items) {
										item.setEnded(false);
										surveyItems.add(item);
									}

								} else {

									surveyItems.clear();
								}

								getClosedSuveys();

							} catch (final Exception e) {
								Log.error(
										TAG,
										"Error on getting open surveys from server",
										e);
								surveyItems.clear();
								getClosedSuveys();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.error(TAG, "Response error code", error);
							if(getActivity()!=null){
								getActivity().runOnUiThread(
										new Runnable() {
											@Override
											public void run() {
												// On failure the chain stops here, so the swipe
												// indicator and bar must be reset here rather than
												// in updateListView.
												refreshSurveys.setRefreshing(false);
												progressBar.setVisibility(View.GONE);
												ToastBuilder.showToastErrorMessage(getActivity(),
														NetworkManager.manageRequestError(getContext(),error,SurveysFragment.class));
											}
										});
							}
						}
					});

			getSurveyListRequest.setPriority(Request.Priority.IMMEDIATE);
			Oracle.getOracle().addToRequestQueue(getSurveyListRequest);
			
		} else {
			// With no network nothing is fetched, so the toast appears and the refresh indicator
			// stops at once.
			this.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					ToastBuilder.showToastErrorMessage(getActivity(),
							getString(R.string.network_problem));
					refreshSurveys.setRefreshing(false);
					progressBar.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Metrics
		AWSClientMetrics.postAppUsageEvent(
				AWSClientMetrics.MetricheModules.sondaggi,
				AWSClientMetrics.MetricheActions.exit);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		Log.debug(TAG, "MenuItem from " + TAG);

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code SURVEY reloads; every other code falls to the empty
		// default.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

				default:
					break;
					
				case SURVEY:
					surveyItems.clear();
					// Clears the rows, then detaches and reattaches this fragment, which rebuilds
					// its view; through the fragment lifecycle onStart runs again and picks cache
					// or network.
					getFragmentManager().beginTransaction().detach(this).attach(this).commit();
					break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title and the toolbar layout are restored each time the fragment comes back on
		// screen.
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.surveys);
		}
		if(getActivity()!=null && getActivity().findViewById(R.id.toolbar_actionbar)!=null) {
			getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));
			// Places the content container below the toolbar and lets it fill the rest of the
			// screen.
			RelativeLayout.LayoutParams paramsNoToolbar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			paramsNoToolbar.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
			getActivity().findViewById(R.id.layout_container).setLayoutParams(paramsNoToolbar);

		}
	}

	private void getClosedSuveys() {

		// New GSON instance
		final Gson gson = new GsonBuilder().create();
		// Taking a new generation here means a later call makes this call's reply stale.
		final int generation = ++loadGeneration;

		CustomStringRequest getSurveyListRequest = new CustomStringRequest(
				Request.Method.GET,
				MunicipiumAPI.getSurveysListURL(
						Municipality.loadFromSharedPreferences().getSubdomain(),
						true, Oracle.getStringValue("deviceUDID")),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.debug(TAG, "Response: " + response);
						// A reply from an older call returns before touching surveyItems, so two
						// overlapping closed-survey replies do not both append rows.
						if (generation != loadGeneration) {
							return;
						}

						try {
							List<SurveyItem> items = gson.fromJson(response,
									new TypeToken<ArrayList<SurveyItem>>() {
									}.getType());
							
							// The closed title row is added whenever the reply is not empty, even
							// if every item in it turns out to be hidden.
							if (items.size() != 0) {
								// Closed Surveys
								surveyItems.add(
										new SurveyItem(getActivity().getString(
												R.string.surveys_results)));
								
								for (SurveyItem item : items) {
									// Only visible closed surveys are listed; they are marked
									// ended so the click handler opens their results.
									if(item.isVisible()) {
										item.setEnded(true);
										surveyItems.add(item);
									}
								}
								
							}
							
							// Called both after success and after a parse failure, so the
							// open-survey rows are shown either way.
							updateListView();
							
						} catch (final Exception e) {
							Log.error(TAG,
									"Error on getting surveys from server", e);
							updateListView();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A toast is shown and the rows from the open-survey step are shown.
						Log.error(TAG, "Response error code", error);
						// The rows gathered so far are shown before the toast, so the list still
						// gets updated and the indicators reset.
						updateListView();
						if(getActivity()!=null){
							getActivity().runOnUiThread(
									new Runnable() {
										@Override
										public void run() {
											ToastBuilder.showToastErrorMessage(getActivity(),
													NetworkManager.manageRequestError(getContext(),error,SurveysFragment.class));
										}
									});
						}
					}
				});

		getSurveyListRequest.setPriority(Request.Priority.IMMEDIATE);
		Oracle.getOracle().addToRequestQueue(getSurveyListRequest);

	}
	
	/**
	 * Rebuilds the adapter from surveyItems on the UI thread, because the network replies may not
	 * arrive there; it does nothing once the fragment has no activity.
	 */
	private void updateListView() {
		if(getActivity()!=null) {
			getActivity().runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							
							// An empty result shows the message and writes no cache, so an earlier
							// cached list and its expiry stay as they were.
							if(surveyItems.size() == 0){
								surveyItemsAdapter = new SurveyItemAdapter(getContext(), null);
								textCenter.setVisibility(View.VISIBLE);
								textCenter.setText(getString(R.string.no_survey_available));
							} else {
								surveyItemsAdapter = new SurveyItemAdapter(getContext(), surveyItems);
								textCenter.setVisibility(View.GONE);
								// Only a non-empty list is cached, and its expiry is now + 30
								// minutes for the check in onStart.
								Oracle.putObject(SurveysFragment.SURVEY_PREFERENCES, surveyItems);
								Oracle.putKeyValue(SurveysFragment.SURVEY_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
							}
							
							listView.setAdapter(surveyItemsAdapter);
							progressBar.setVisibility(View.GONE);
							// Clears the swipe indicator for both empty and non-empty results,
							// ending a refresh started from onRefresh.
							refreshSurveys.setRefreshing(false);
					}
			});
		}
	}
}
