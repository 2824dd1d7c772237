/*
 * Shows the user's issue reports for the stored municipality, either as an embedded web page when
 * the municipality has an issue URL or as a swipe-to-refresh list fetched from the issues API.
 * Both onStart and refresh build a Gson with a lenient number adapter, send a Volley request from
 * a new thread, and post every view change back through runOnUiThread. A successful fetch replaces
 * the shared issuesAdapter and caches the JSON with an expiry time through Oracle, and onStart
 * falls back to that cache when offline. Tapping a row opens a detail fragment, the adapter's
 * trash callback opens a close dialog, and dismissing a dialog triggers refresh.
 */
package com.zalrator.issues;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zalrator.app.Oracle;
import com.zalrator.data.issues.Issue;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.issues.adapter.IssuesAdapter;
import com.zalrator.issues.detail.IssueDetailFragment;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.dialog.BackgroundPositionPolityDialog;
import com.zalrator.utils.dialog.IssueCloseDialog;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.io.IOException;
import java.util.List;

/**
 * Serves as the swipe layout's refresh listener and as a dialog dismiss listener, and both
 * callbacks end in refresh.
 */
public class IssueFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, DialogInterface.OnDismissListener {

	/**
	 * These fields are filled by ButterKnife.bind in onCreateView from the fragment_issue layout,
	 * and each binding is required.
	 */
	@BindView(R.id.float_new_issue)	View buttonNewIssue;
	@BindView(R.id.issue_empty) View issueEmpty;
	@BindView(R.id.swipe_issue)	SwipeRefreshLayout issueRefresh;
	@BindView(R.id.list_issue) ListView issueList;
	@BindView(R.id.webview_issues) WebView webView;
	@BindView(R.id.progressBar_issue) ProgressBarIndeterminate progressBar;
	@BindView(R.id.txt_issue_description) TextView textViewIssueDescription;

	// Request code for starting a new issue
	private static final int START_NEW_ISSUE = 1;

	// Debug
	private static final String TAG = IssueFragment.class.getSimpleName();

	// Adapter
	private IssuesAdapter issuesAdapter;
	/**
	 * Consent flag read from the "prv" preferences under key "ok", false when absent; onResume and
	 * onRefresh read it again.
	 */
	boolean privacy;

	SharedPreferences sharedPreferences;
	private static final String ISSUES_PREFERENCES = "issues-list";
	private static final String ISSUES_TIMEOUT = "issues-timeout";

	/**
	 * Cache lifetime in milliseconds: 1,800,000 ms is 30 minutes, added to the current time
	 * whenever the issues JSON is stored.
	 */
	private final long TIMEOUT = 1800000;

	public IssueFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_issue, container, false);

		ButterKnife.bind(this, view);
		// This assignment must come before onResume and onRefresh run, because both read this
		// instance before reassigning it.
		sharedPreferences = getActivity().getSharedPreferences("prv", Context.MODE_PRIVATE);
		privacy = sharedPreferences.getBoolean("ok", false);



		// New issue button
		buttonNewIssue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Using the child fragment manager ties the dialog to this fragment rather than to
				// the activity.
				FragmentManager fm = getChildFragmentManager();
				BackgroundPositionPolityDialog positionPolicyDialog = new BackgroundPositionPolityDialog();
				positionPolicyDialog.show(fm, "fragment_edit_name");
			}
		});


		// Refresh layout
		issueRefresh.setOnRefreshListener(this);
		issueRefresh.setColorSchemeResources(R.color.blue_300, R.color.blue_800);

		// Snapshot of the municipality saved earlier; the info request below only updates the
		// stored copy, so a changed issue URL takes effect the next time this view is created.
		Municipality municipality = Municipality.loadFromSharedPreferences();

		// A non-null, non-empty issue URL switches the screen to web mode: the web view is shown
		// and the swipe list hidden, although onStart still loads the list behind it.
		if (municipality.getIssue_url() != null && !municipality.getIssue_url().equals(""))
		{
			webView.setVisibility(View.VISIBLE);
			issueRefresh.setVisibility(View.GONE);


			webView.setWebChromeClient(new ChromeClient());
			// JavaScript, automatic popup windows, DOM storage and the database API are all
			// enabled for the municipality's page.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setAllowContentAccess(true);
			webView.getSettings().setDatabaseEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.setWebViewClient(new WebViewClient() {
				private boolean alreadyLoaded = false;
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false makes the web view load every link itself instead of handing
					// it to another app; the URL is only logged.
					Log.debug("MiWebServices", url);
					return false;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// Only the first page start reaches super; any later start, such as a redirect
					// or a followed link, returns early. The flag belongs to this anonymous client
					// and resets only if a new client is set.
					if (!alreadyLoaded) {
						alreadyLoaded = true;
					}	else {
						return;
					}
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

				@Override
				public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
					// Any certificate error cancels the load, so the page stays unloaded.
					handler.cancel();
				}
			});


			webView.loadUrl(municipality.getIssue_url());
		}
		// The description is set whenever one exists, in web mode and in list mode alike.
		if (municipality.getIssue_description() != null) {
			textViewIssueDescription.setText(municipality.getIssue_description());
		}

		issueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 1. Create new fragment
				IssueDetailFragment issueDetailFragment = new IssueDetailFragment();

				Bundle bundle = new Bundle();
				// The tapped row's Issue id goes to the detail fragment under key "issueId"; the
				// cast expects the adapter to hold Issue items.
				bundle.putLong("issueId", ((Issue) issuesAdapter.getItem(position)).getIssueId());
				// The detail fragment is then added over this one in frame_container_view with a
				// back-stack entry, so Back removes it and returns to the list.
				issueDetailFragment.setArguments(bundle);
				// 2. Add the new fragment
				getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view, issueDetailFragment, "issue_detail_fragment").commit();
			}
		});

		// Check municipality info (for issue url)
		CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getMunicipalityInfoURL(Municipality.loadFromSharedPreferences().getMunicipalityId()), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					Municipality municipality = new GsonBuilder().create().fromJson(response, Municipality.class);
					if (municipality != null)
						Municipality.saveToSharedPreferences( municipality );
				} catch ( Exception ignored) {}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.error(TAG, "Response error code", error);
			}
		});
		// IMMEDIATE ranks above the HIGH priority of the issue list requests, so Volley dispatches
		// this request first when both are waiting.
		request.setPriority(Request.Priority.IMMEDIATE);
		Oracle.getOracle().addToRequestQueue(request);

		FragmentHelper.setVisibileTopBar(view , getActivity(), true);

		return view;
	}

	private void alertForSSL(final SslErrorHandler handler, SslError error) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		/*
				SslError.SSL_DATE – The certificate is not yet valid or it has expired.
				SslError.SSL_EXPIRED – The certificate has expired.
				SslError.SSL_IDMISMATCH – Hostname mismatch.
				SslError.SSL_INVALID – A generic error occurred.
				SslError.SSL_NOTYETVALID – The certificate is not yet valid.
				SslError.SSL_UNTRUSTED – The certificate authority is not trusted.
		*/
		String reason = getString(R.string.ssl_error_title);
		switch (error.getPrimaryError()) {
			case SslError.SSL_NOTYETVALID:
				reason = getString(R.string.ssl_error_message_notyetvalid);
				break;
			case SslError.SSL_EXPIRED:
				reason = getString(R.string.ssl_error_message_expired);
				break;
			case SslError.SSL_IDMISMATCH:
				reason = getString(R.string.ssl_error_message_idmismatch);
				break;

			case SslError.SSL_UNTRUSTED:
				reason = getString(R.string.ssl_error_message_untrusted);
				break;
		}

		String message = reason + getString(R.string.ssl_error_message_continue);
		builder.setTitle(getString(R.string.ssl_error_title));
		builder.setMessage(message);
		builder.setPositiveButton(R.string.dialog_continue, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.proceed();
			}
		});
		builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.cancel();
			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// Records entering the list section; onPause posts the matching exit event.
		AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni, AWSClientMetrics.MetricheActions.enter, "notes", "section:segnalazioni-list");

		// Load issues
		final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
		.registerTypeAdapter(double.class, DoubleTypeAdapter).registerTypeAdapter(Double.class, DoubleTypeAdapter)
		.create();
		
		// The Gson built above serves both branches: its date format reads timestamps with a 'T'
		// separator and a numeric zone offset, and DoubleTypeAdapter handles numeric fields.
		if (NetworkManager.isNetworkAvailable(getActivity())) {

			// The request is built and queued on a new thread. Every view change from the
			// callbacks goes through runOnUiThread behind a getActivity() null check, so a
			// detached fragment skips the UI work.
			new Thread () {
				@Override
				public void run() {
					// Volley
					CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getIssuesListURL(Municipality.loadFromSharedPreferences().getSubdomain(), Oracle.getStringValue("deviceUDID")), new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
                            Log.debug(TAG, "Response: " + response);
							try {
								// The TypeToken keeps the generic List<Issue> type, which a plain
								// class literal would lose to erasure; a null result takes the
								// else branch.
								List<Issue> issues = gson.fromJson(response, new TypeToken<List<Issue>>() {}.getType());
								if (issues != null) {
									// The field is replaced here, off the UI thread, and is read
									// later by the row click listener and by the Runnable below.
									issuesAdapter = new IssuesAdapter(getActivity(), issues);
									issuesAdapter.setOnTrashClickedListener(new IssuesAdapter.OnTrashClicked() {
										@Override
										public void onTrashClick(Long issueID, String issueStatus) {
											onTrashClickMethod(issueID, issueStatus);
										}
									});

									if ((getActivity()) != null) {
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// Display issues
												issueList.setAdapter(issuesAdapter);

												progressBar.setVisibility(View.GONE);
												// An empty list hides the swipe layout and shows the
												// empty view; a non-empty list does the reverse.
												if (issuesAdapter.getCount() == 0) {
													issueRefresh.setVisibility(View.GONE);
													issueEmpty.setVisibility(View.VISIBLE);
												} else {
													issueRefresh.setVisibility(View.VISIBLE);
													issueEmpty.setVisibility(View.GONE);
												}

											}
										});
									}

									// Caches the re-serialised list and its expiry, even when no
									// activity is attached. For example, at a current time of
									// 1,000,000 ms the stored timeout is 2,800,000.
									Oracle.putKeyValue(ISSUES_PREFERENCES, gson.toJson(issues));
									Oracle.putKeyValue(ISSUES_TIMEOUT, System.currentTimeMillis() + TIMEOUT);


								} else {

									if ((getActivity()) != null) {
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {

												progressBar.setVisibility(View.GONE);
												// Any previous adapter is kept, and the empty view
												// appears only when there is no adapter or it has no
												// rows.
												if (issuesAdapter == null || issuesAdapter.getCount() == 0) {
													issueRefresh.setVisibility(View.GONE);
													issueEmpty.setVisibility(View.VISIBLE);
												}
												ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));

											}
										});
									}
								}
							} catch (Exception e) {
								// Any parse or adapter exception ends up here; the list stays as
								// it was and only a generic error toast is shown.
								Log.error(TAG, "Error on getting issues from server, incomplete object", e);
								if ((getActivity()) != null) {
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
										}
									});
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.error(TAG, "Response error code", error);
							if ((getActivity()) != null) {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// NetworkManager.manageRequestError turns the Volley error
										// into the toast text.
										ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, IssueFragment.class));
									}
								});
							}
						}
					});
					// HIGH priority queues this behind the IMMEDIATE municipality info request.
					request.setPriority(Request.Priority.HIGH);
					Oracle.getOracle().addToRequestQueue(request);
				}
			}.start();
			

			
		} else {
			// Offline path: it warns, then builds the list at once from the cached JSON under
			// ISSUES_PREFERENCES without checking the stored expiry.
			ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
			List<Issue> issues = gson.fromJson(Oracle.getStringValue(ISSUES_PREFERENCES), new TypeToken<List<Issue>>() {}.getType());

			issuesAdapter = new IssuesAdapter(getActivity(), issues);

			issueList.setAdapter(issuesAdapter);

			progressBar.setVisibility(View.GONE);
			// Only the empty case changes visibility here.
			if (issuesAdapter.getCount() == 0) {
				issueRefresh.setVisibility(View.GONE);
				issueEmpty.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Set title, no subtitle
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.issue);
		}
		
		// Colours the activity's toolbar and re-anchors layout_container below it with full-size
		// RelativeLayout params, which replace whatever params the container had.
		if (getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null) {
			getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
			getActivity().findViewById(R.id.layout_container).setLayoutParams(params);

		}
		privacy = sharedPreferences.getBoolean("ok", false);
		sharedPreferences = getActivity().getSharedPreferences("prv", Context.MODE_PRIVATE);

	}

	@Override
	public void onRefresh() {
		// Rereads the consent flag before reloading; each branch of refresh stops the swipe
		// indicator.
		privacy = sharedPreferences.getBoolean("ok", false);
		sharedPreferences = getActivity().getSharedPreferences("prv", Context.MODE_PRIVATE);
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Posts the exit event that pairs with the enter event sent in onStart.
		AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni, AWSClientMetrics.MetricheActions.exit, "notes", "section:segnalazioni-list");
	}

	public void refresh() {
		// The whole reload, including the network check, runs on a new thread, so the progress bar
		// and spinner changes are posted to the UI thread.
		new Thread () {
			@Override
			public void run() {
				// Load issues
				final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
				.registerTypeAdapter(double.class, DoubleTypeAdapter).registerTypeAdapter(Double.class, DoubleTypeAdapter)
				.create();
				
				if (NetworkManager.isNetworkAvailable(getActivity())) {

					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.VISIBLE);

						}
					});

					// Volley
					CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getIssuesListURL(Municipality.loadFromSharedPreferences().getSubdomain(), Oracle.getStringValue("deviceUDID")), new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
                            Log.debug(TAG, "Response: " + response);

							try {
								List<Issue> issues = gson.fromJson(response,	new TypeToken<List<Issue>>() {}.getType());

								// A null or empty result installs an adapter over null and shows
								// the empty view, leaving both the issuesAdapter field and the
								// cache unchanged.
								if (issues == null || issues.size() == 0) {
									if ((getActivity()) != null) {
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												issueList.setAdapter(new IssuesAdapter(getActivity(), null));

												issueRefresh.setRefreshing(false);
												progressBar.setVisibility(View.GONE);

												if (issues == null || issues.isEmpty()) {
													issueRefresh.setVisibility(View.GONE);
													issueEmpty.setVisibility(View.VISIBLE);
												} else {
													issueRefresh.setVisibility(View.VISIBLE);
													issueEmpty.setVisibility(View.GONE);
												}

											}
										});
									}
								} else {
									// The success path matches onStart, and also stops the swipe
									// indicator.
									issuesAdapter = new IssuesAdapter(getActivity(), issues);
									issuesAdapter.setOnTrashClickedListener(new IssuesAdapter.OnTrashClicked() {
										@Override
										public void onTrashClick(Long issueID, String issueStatus) {
											onTrashClickMethod(issueID, issueStatus);
										}
									});

									if ((getActivity()) != null) {
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// Display issues
												issueList.setAdapter(issuesAdapter);

												issueRefresh.setRefreshing(false);
												progressBar.setVisibility(View.GONE);

												if (issuesAdapter.getCount() == 0) {
													issueRefresh.setVisibility(View.GONE);
													issueEmpty.setVisibility(View.VISIBLE);
												} else {
													issueRefresh.setVisibility(View.VISIBLE);
													issueEmpty.setVisibility(View.GONE);
												}
											}
										});
									}

									// Writes the same cache and expiry as onStart, 30 minutes past
									// the current time.
									Oracle.putKeyValue(ISSUES_PREFERENCES, gson.toJson(issues));
									Oracle.putKeyValue(ISSUES_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
								}

							} catch (Exception e) {
								Log.error(TAG, "Error on getting issues from server, incomplete object", e);
								if ((getActivity()) != null) {
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
										}
									});
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

							// Stops the spinner and the progress bar so the refresh indicator does
							// not stay on after a failed request.
							if ((getActivity()) != null) {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {

										issueRefresh.setRefreshing(false);
										progressBar.setVisibility(View.GONE);

									}
								});
							}
							Log.error(TAG, "Response error code", error);
							ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, IssueFragment.class));
						}
					});

					request.setPriority(Request.Priority.HIGH);
					Oracle.getOracle().addToRequestQueue(request);

				} else {

					// An offline refresh only warns and stops the indicators; unlike onStart, it
					// keeps the current list instead of reading the cache.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {

							ToastBuilder.showToastErrorMessage(getActivity(),getString(R.string.network_problem));
							issueRefresh.setRefreshing(false);
							progressBar.setVisibility(View.GONE);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Opens the close dialog for one issue, passing its id and status under "id_issue" and
	 * "issue_status", which are different keys from the "issueId" the detail fragment receives.
	 */
	public void onTrashClickMethod(Long issueID, String issueStatus) {
		FragmentManager fm = getChildFragmentManager();
		Bundle bundle = new Bundle();
		bundle.putLong("id_issue", issueID);
		bundle.putString("issue_status", issueStatus);

		IssueCloseDialog closeDialog = new IssueCloseDialog();
		closeDialog.setArguments(bundle);
		closeDialog.show(fm, "fragment_edit_name");
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Every dismissal reported to this listener reloads the list from the server.
		refresh();
	}


	/**
	 * Reads numeric fields from JSON numbers or strings through nextString, so 7 becomes 7.0 and
	 * "7.5" becomes 7.5. JSON null and "" become null, and text such as "abc" raises
	 * JsonSyntaxException, which the response handlers catch.
	 */
	private TypeAdapter<Number> DoubleTypeAdapter = new TypeAdapter<Number>() {
		@Override
		public void write(JsonWriter out, Number value) throws IOException {
			// Writes the number unchanged; a null Number is written as JSON null.
			out.value(value);
		}
		
		@Override
		public Number read(JsonReader in) throws IOException {
			// Ignore null and empty values
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			
			try {
				String value = in.nextString();
				if ("".equals(value)) {
					return null;
				}
				return Double.parseDouble(value);
			} catch (NumberFormatException e) {
				throw new JsonSyntaxException(e);
			}
		}
	};

	/**
	 * Mirrors page load progress on the shared progressBar. At 40, a hidden bar is shown and set
	 * to 40; at 100, it is set to 100 and then hidden.
	 */
	private class ChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {

			// The progress meter will automatically disappear when we reach 100%

			if (progress < 100 && progressBar.getVisibility() == View.GONE) {
				progressBar.setVisibility(View.VISIBLE);
			}
			progressBar.setProgress(progress);
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}
}
