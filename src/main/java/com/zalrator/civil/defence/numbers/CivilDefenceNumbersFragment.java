/*
 * Shows the civil defence phone numbers for the stored municipality, with pull-to-refresh. On
 * start it uses the list stored through Oracle when that list has not passed its stored expiry
 * time. Otherwise it fetches the list with a Volley GET that is built and queued on a background
 * thread, parses the JSON with Gson, and saves the list with a new expiry 30 minutes ahead. With
 * no network it shows whatever list is stored, even an expired one. Response handlers check
 * getActivity for null and then switch to the UI thread before touching views. The list position
 * survives recreation through listPosition.
 */
package com.zalrator.civil.defence.numbers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.civil.defence.numbers.Number;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.List;

/**
 * Fragment that display civil defence phone numbers
 *
 */
public class CivilDefenceNumbersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	
	/* Phone numbers list */
	public static final String NUMBERS_PREFERENCES = "numbers-list";
	/**
	 * This key holds an absolute expiry time in milliseconds (the time of saving plus TIMEOUT),
	 * not a duration.
	 */
	public static final String NUMBERS_TIMEOUT = "numbers-timeout";
	
	private static final String TAG = CivilDefenceNumbersFragment.class.getSimpleName();
	
	/* UI */
	private ListView listView;
	private CivilDefenceNumbersAdapter numbersAdapter;
	private ProgressBarIndeterminate progressBar;
	private SwipeRefreshLayout refreshNumbers;
	private TextView textCenter;
	
	/**
	 * 1,800,000 ms is 30 × 60 × 1000, which is 30 minutes.
	 */
	private final long TIMEOUT = 1800000; //30 minutes
	
	/**
	 * It defaults to true when there are no arguments; if arguments exist but lack the key, it
	 * becomes false.
	 */
	private boolean flagReturnToMain = true; //decide if return to Main Activity or only pop backstack.
	/**
	 * First visible row, restored in onActivityCreated, captured in onSaveInstanceState and
	 * applied with setSelection after an adapter is set.
	 */
	private int listPosition = 0;

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
	}
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(final LayoutInflater inflater, 
			                 final ViewGroup container, 
			                 final Bundle savedInstanceState){

		/* Inflate the numbers view */
		View view = inflater.inflate(R.layout.fragment_numbers_refresh, container, false);
		
		listView = (ListView) view.findViewById(R.id.list);
		// The ListView does not restore its own state; the position is handled only through
		// listPosition.
		listView.setSaveEnabled(false); //don't maintain list position here
		
        progressBar = (ProgressBarIndeterminate) view.findViewById(R.id.progressBar);

        refreshNumbers = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        // A swipe calls onRefresh below.
        refreshNumbers.setOnRefreshListener(this);
        refreshNumbers.setColorSchemeResources(R.color.blue_300, R.color.blue_800);
        
        textCenter = (TextView) view.findViewById(R.id.message_center);
        
        /* Check if return to main activity or not. */
		if (getArguments()!=null)
			flagReturnToMain = getArguments().getBoolean("flagReturnToMain", false);
		// The resolved flag is passed to FragmentHelper together with the view and activity.
		FragmentHelper.setVisibileTopBar(view, getActivity(), flagReturnToMain);

		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On a fresh start there is no bundle, and listPosition stays 0.
		if (savedInstanceState != null)
			listPosition = savedInstanceState.getInt("listPosition");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		/* AWS Tracking */
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.enter, "notes", "section:chiamate-emergenza");
		
		final Gson gson = new GsonBuilder().create();
		
		// The stored list is used only while the expiry is in the future: saved at time T, it
		// expires at T+1,800,000, so at T+1,000,000 it is shown and at T+2,000,000 it is fetched
		// again.
		if (Oracle.isKeyPresent(NUMBERS_PREFERENCES) && Oracle.isKeyPresent(NUMBERS_TIMEOUT) && Oracle.getLongValue(NUMBERS_TIMEOUT) > System.currentTimeMillis()){
			/* Phone numbers list already saved, get them from SharedPreferences */

			List<Number> listNumbers = (List<Number>) Oracle.getObject(NUMBERS_PREFERENCES, new TypeToken<List<Number>>(){}.getType());
			// The TypeToken keeps the element type for the generic List; if getObject yields null,
			// the adapter shows an empty list.
			numbersAdapter = new CivilDefenceNumbersAdapter(getContext(), listNumbers);
			listView.setAdapter(numbersAdapter);
			listView.setSelection(listPosition);
			progressBar.setVisibility(View.GONE);
			
		} else {
			/* If not present, try to get it from Internet */
			
			if (NetworkManager.isNetworkAvailable(getActivity())){
				
				// The thread only builds and queues the request; the listeners below move view
				// changes to the UI thread with runOnUiThread.
				new Thread(){
					public void run(){
						/* Not present at all or expired one, try to retrieve it from server */
						
			            CustomStringRequest numbersRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getCivilDefencePhoneNumbersURL(Municipality.loadFromSharedPreferences().getSubdomain()),
				        			new Response.Listener<String>() {
				                        @Override
				                        public void onResponse(String response) {
				                       	 	try {
												// A body of "[]" gives an empty list and the
												// no_numbers message; an empty body makes Gson
												// return null, so size() throws and the catch shows
												// the error toast.
												List<Number> listNumbers = gson.fromJson(response, new TypeToken<List<Number>>(){}.getType());
												if (listNumbers.size() != 0){
			                       	 	    	
													numbersAdapter = new CivilDefenceNumbersAdapter(getContext(), listNumbers);
													// getActivity is null once the fragment is detached;
													// the view update is then skipped, but the list is
													// still saved below.
													if (getActivity() != null){
														getActivity().runOnUiThread(new Runnable() {
														    @Override
														    public void run() {
														    	listView.setAdapter(numbersAdapter);
	
																listView.setSelection(listPosition);
	
														    	progressBar.setVisibility(View.GONE);
														    }
														});
													}
													
													// The list is saved first and the expiry second, and
													// only for a non-empty list; an empty response
													// leaves the earlier list and expiry as they were.
													Oracle.putObject(NUMBERS_PREFERENCES, listNumbers);
													//then update timeout
													Oracle.putKeyValue(NUMBERS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
												} else {
													if (getActivity() != null){
														getActivity().runOnUiThread(new Runnable() {
														    @Override
														    public void run() {
																// The list is not touched here, so an adapter set
																// earlier stays on screen under the message.
																textCenter.setVisibility(View.VISIBLE);
																textCenter.setText(getString(R.string.no_numbers));
																progressBar.setVisibility(View.GONE);
														    }
														});
													}
				                       	 	    	/* Error: empty list */
				                        			Log.error(TAG, "Error on getting news from server, empty object");
				                        	    }
		                       	 			} catch (Exception e){
		                       	 				/* Error: gson exception */
												Log.error(TAG, "Error on getting news from server, incomplete object", e);
												// Any exception from parsing or the UI update inside
												// the try lands here.
												if (getActivity() != null){
													getActivity().runOnUiThread(new Runnable() {
													    @Override
													    public void run() {
															ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
												        	progressBar.setVisibility(View.GONE);
													    }
													});
												}
		                       	 			}
				                        }
				                    },
				                    new Response.ErrorListener() {
				                        @Override
				                        public void onErrorResponse(VolleyError error) {
				                        	/* Handle error. */
				                        	Log.error(TAG, "Response error code", error);
											// The toast text comes from
											// NetworkManager.manageRequestError for the given
											// error.
											ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, CivilDefenceNumbersAdapter.class));
											if (getActivity() != null){
												getActivity().runOnUiThread(new Runnable() {
													@Override
													public void run() {
														progressBar.setVisibility(View.GONE);
													}
												});
											}
				                        }
				                    });
				
					
						/* Set the request as HIGH priority */
						numbersRequest.setPriority(Request.Priority.HIGH);
				    
					    /* Add the request to the RequestQueue. */
					    Oracle.getOracle().addToRequestQueue(numbersRequest);
				    }
				}.start();

                
            } else {
                
            	/* No network, display the saved list */
				ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
				
				// With no network the stored list is shown without the expiry check, so an expired
				// list is still displayed.
				List<Number> listNumbers = (List<Number>) Oracle.getObject(NUMBERS_PREFERENCES, new TypeToken<List<Number>>(){}.getType());
				numbersAdapter = new CivilDefenceNumbersAdapter(getContext(), listNumbers);
				listView.setAdapter(numbersAdapter);
				listView.setSelection(listPosition);
				progressBar.setVisibility(View.GONE);
            }
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		/* AWS Tracking */
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.enter, "notes", "section:chiamate-emergenza");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The activity is cast to AppCompatActivity to reach its support action bar and set the
		// section title.
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null){
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.civil_defence);
		}
		if (getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null){
			// When the activity has the toolbar, it is coloured and layout_container is laid out
			// below it at full size.
			getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
			getActivity().findViewById(R.id.layout_container).setLayoutParams(params);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {	
		// The position is read from the live list just before saving, so a later recreation
		// reopens near the same row.
		listPosition = listView.getFirstVisiblePosition();		
		outState.putInt("listPosition", listPosition);
		super.onSaveInstanceState(outState);
	}
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

	@Override
	public void onRefresh() {
		/* Attempt to refresh data from the network */
		new Thread(){
			public void run(){
				
				final Gson gson = new GsonBuilder().create();
				// The activity is read once; if the fragment is already detached, the refresh
				// stops before any request is made.
				final FragmentActivity activity = getActivity();
				if (activity == null)
					return;
				if (NetworkManager.isNetworkAvailable(activity)){

					// The progress bar is shown next to the swipe spinner while the request runs.
					activity.runOnUiThread(new Runnable() {
				    	@Override
				    	public void run() {
							progressBar.setVisibility(View.VISIBLE);
						}
					});
					
			        CustomStringRequest numbersRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getCivilDefencePhoneNumbersURL(Municipality.loadFromSharedPreferences().getSubdomain()),
			        			new Response.Listener<String>() {
			                        @Override
			                        public void onResponse(String response) {
			                       	 	try {
											List<Number> listNumbers = gson.fromJson(response, new TypeToken<List<Number>>(){}.getType());
		                       	 	    	
											// The new adapter is built before the size check but
											// only set on the list when it is non-empty; unlike
											// onStart, listPosition is not reapplied.
											numbersAdapter = new CivilDefenceNumbersAdapter(getContext(), listNumbers);
											if (listNumbers.size() != 0){
												if (getActivity() != null){
													getActivity().runOnUiThread(new Runnable() {
													    @Override
													    public void run() {
													    	listView.setAdapter(numbersAdapter);
													    	refreshNumbers.setRefreshing(false);
												        	progressBar.setVisibility(View.GONE);
													    }
													});
												}
												// The same save order as in onStart: the list first,
												// then an expiry 30 minutes from now.
												Oracle.putObject(NUMBERS_PREFERENCES, listNumbers);
												//then update timeout
												Oracle.putKeyValue(NUMBERS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
											} else {
			                       	 	    	/* Error: empty list */
			                        			Log.error(TAG, "Error on getting news from server, empty object");
												// The screen stays on the adapter it already had,
												// with the no_numbers message shown over it.
												if (getActivity() != null){
													getActivity().runOnUiThread(new Runnable() {
													    @Override
													    public void run() {
															textCenter.setText(getString(R.string.no_numbers));
															textCenter.setVisibility(View.VISIBLE);
													        refreshNumbers.setRefreshing(false);
												        	progressBar.setVisibility(View.GONE);
													    }
													});
												}
			                        	    }
	                       	 			} catch (Exception e){
	                       	 				/* Error: gson exception */
											Log.error(TAG, "Error on getting news from server, incomplete object", e);
											// Parse failures only show a toast and hide the
											// progress bar.
											if (getActivity() != null){
												getActivity().runOnUiThread(new Runnable() {
												    @Override
												    public void run() {
														ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
												        progressBar.setVisibility(View.GONE);
												    }
												});
											}
	                       	 			}
			                        }
			                    },
			                    new Response.ErrorListener() {
			                        @Override
			                        public void onErrorResponse(VolleyError error) {
										// On a request failure both loading indicators are cleared
										// before the error is logged and shown.
										if (getActivity() != null){
											getActivity().runOnUiThread(new Runnable() {
												@Override
												public void run() {
													refreshNumbers.setRefreshing(false);
													progressBar.setVisibility(View.GONE);
												}
											});
										}

										/* Handle error. */
			                        	Log.error(TAG, "Response error code", error);
										ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, CivilDefenceNumbersFragment.class));
			                        }
			                    });
					
				
					/* Set the request as HIGH priority */
					numbersRequest.setPriority(Request.Priority.HIGH);
			    
				    /* Add the request to the RequestQueue. */
				    Oracle.getOracle().addToRequestQueue(numbersRequest);
				} else {
					// With no network nothing is queued; the toast is shown and both indicators
					// are cleared on the UI thread.
					activity.runOnUiThread(new Runnable() {
					    @Override
					    public void run() {
							ToastBuilder.showToastErrorMessage(activity, activity.getString(R.string.network_problem));
							refreshNumbers.setRefreshing(false);
				        	progressBar.setVisibility(View.GONE);
					    }
					});
				}
			}
		}.start();
	}
}
