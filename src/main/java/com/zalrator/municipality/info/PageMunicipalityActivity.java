/*
 * Shows one municipality information page. It reads a page id and a content flag from the
 * launching intent, then fetches that page's detail from the server on every start. The page's
 * HTML is shown in a WebView, and the cached child pages whose parent id matches are listed below
 * it. onCreate binds the views and sets pageId and pageHasContent, and onStart reads them. The
 * parsed pageDetail is shared with the options menu: after a successful parse,
 * invalidateOptionsMenu rebuilds the menu, and its download entry then offers the attachments once
 * storage permission is granted.
 */
package com.zalrator.municipality.info;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pages.PageDetail;
import com.zalrator.data.pages.PageItem;
import com.zalrator.data.pages.PageType;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.display.Display;
import com.zalrator.utils.files.DownloadFile;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.List;

/**
 * Municipality Page Activity
 */
public class PageMunicipalityActivity extends AppCompatActivity {

	private static final String TAG = PageMunicipalityActivity.class.getSimpleName();
	private Toolbar      mToolbar;
	private LinearLayout pagesContainer;
	private WebView      contentHtml;
	/**
	 * Stays 0 when the intent has no extras or no "pageId" key. It selects both the page that is
	 * fetched and which cached items are listed as its children.
	 */
	private long         pageId;
	/**
	 * Stays null until a response parses. The options menu and the attachment dialog both read it.
	 */
	private PageDetail   pageDetail;
	/**
	 * Stays false when no extras are passed, which hides the WebView and the separator at start.
	 */
	private boolean      pageHasContent = false;
	private View         separatorView;
	private TextView     title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_municipality);
		mToolbar = findViewById(R.id.toolbar_actionbar);
		contentHtml = findViewById(R.id.content_page);
		pagesContainer = findViewById(R.id.pages_container);
		separatorView = findViewById(R.id.view);
		title = findViewById(R.id.title);

		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0f);
		getSupportActionBar().setTitle("");
		// Without extras, both fields keep their defaults of 0 and false, because getLong and
		// getBoolean are never called.
		if (getIntent().getExtras() != null) {
			pageId = getIntent().getExtras().getLong("pageId");
			pageHasContent = getIntent().getExtras().getBoolean("pageHasContent");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoUtili, AWSClientMetrics.MetricheActions.enter, "notes", "page-detail");
		// The onPageFinished callback below makes the WebView visible again once HTML has loaded,
		// but nothing here shows the separator again.
		if (!pageHasContent) {
			contentHtml.setVisibility(View.GONE);
			separatorView.setVisibility(View.GONE);
		}
		// Captured by the response listener, which parses the body into a PageDetail.
		final Gson gson = new GsonBuilder().create();

		// Without a network, only a toast appears and no request is made. pageDetail then stays
		// null, so the download item is never made visible.
		if(NetworkManager.isNetworkAvailable(this)) {
			// The thread only builds the request and adds it to the queue. The listener callbacks
			// run wherever the queue delivers them, not on this thread.
			Thread runner = new Thread() {
				@Override
				public void run() {
					// The URL combines the subdomain of the municipality loaded from shared
					// preferences with pageId.
					CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getPagesDetailURL(Municipality.loadFromSharedPreferences().getSubdomain(), pageId),
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									Log.debug(TAG, "Response: " + response);
									try {
										// Gson returns null for an empty body, which takes the
										// error branch below. Malformed JSON throws instead and
										// lands in the catch block.
										pageDetail = gson.fromJson(response, PageDetail.class);
										if (pageDetail != null) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
												}
											});
											title.setText(pageDetail.getTitle());
											if (pageDetail.getContentHtml() != null) {
												// The HTML is wrapped in a body with no margin and
												// 24px padding. Each "&#39;" entity becomes a plain
												// apostrophe, so "It&#39;s" loads as "It's". The
												// data is loaded as UTF-8 text/html with no base
												// URL.
												contentHtml.loadDataWithBaseURL(null, "<body style=\"margin: 0;  padding:24px;\">" + pageDetail.getContentHtml()
														.replace("&#39;", "\'") + "</body>", "text/html", "UTF-8", null);
												// Returning true only for ACTION_MOVE consumes
												// drags, so the WebView does not scroll itself. Taps
												// still reach it, so links inside keep working.
												contentHtml.setOnTouchListener(new View.OnTouchListener() {
													public boolean onTouch(View v, MotionEvent event) {
														return (event.getAction() == MotionEvent.ACTION_MOVE);
													}
												});
												contentHtml.setWebViewClient(new WebViewClient() {
													@Override
													public void onPageFinished(WebView view, String url) {
														contentHtml.setVisibility(View.VISIBLE);
													}

													@Override
													public boolean shouldOverrideUrlLoading(WebView view, String url) {
														// http and https links open through ACTION_VIEW, and
														// mailto links through ACTION_SENDTO, so neither
														// loads inside the WebView. Returning false leaves
														// any other scheme, or a null URL, to the WebView.
														if (url != null) {
															if (url.startsWith("http://") || url.startsWith("https://")) {
																view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
																return true;
															} else if (url.startsWith("mailto:")) {
																view.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
																return true;
															} else {
																return false;
															}
														} else {
															return false;
														}
													}
												});
												contentHtml.setVerticalScrollBarEnabled(false);
												contentHtml.getSettings()
														.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
											}
											// The children come from the list read through Oracle
											// under "municipalityPages", not from this response.
											List<PageItem> currentPages = (List<PageItem>) Oracle.getObject("municipalityPages", new TypeToken<List<PageItem>>() {
											}.getType());
											// onStart runs again whenever the activity returns to
											// the foreground. Clearing the rows first keeps each
											// refresh from adding the same rows twice.
											if (pagesContainer.getChildCount() != 0) {
												pagesContainer.removeAllViews();
											}
											if (currentPages != null && currentPages.size() != 0) {
												// Records whether any item matched. When none did,
												// the separator is hidden.
												boolean separatorViewVisibile = false;
												for (PageItem pageItem : currentPages) {
													// Only items whose parent id equals pageId become
													// rows. For example, with pageId 12, only items with
													// parent id 12 are listed.
													if (pageItem.getParentId() == pageId) {
														separatorViewVisibile = true;
														Log.debug(TAG, pageItem.getTitle());
														View pageRow = getLayoutInflater().inflate(R.layout.list_row_municipality_page, null);
														// Each row gets a fixed height of 60dp, converted to
														// pixels for this screen.
														pageRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Display.convertDpToPixel(60, PageMunicipalityActivity.this)));
														((TextView) pageRow.findViewById(R.id.page_title)).setText(pageItem.getTitle().trim());
														View entry = pageRow.findViewById(R.id.entry);
														// The tag carries the item so the click listener can
														// read back which row was tapped.
														entry.setTag(pageItem);
														entry.setOnClickListener(new View.OnClickListener() {
															@Override
															public void onClick(View v) {
																PageItem page = (PageItem) v.getTag();
																// An item with a null or empty type opens as a page
																// with content in this activity.
																if (page.getItemType() != null && !page.getItemType().isEmpty()) {
																	switch (PageType.fromValue(page.getItemType())) {
																		// Opens this activity again for the child with its
																		// content hidden, so only that child's own children
																		// show.
																		case S:
																			Intent pagesIntent = new Intent(PageMunicipalityActivity.this, PageMunicipalityActivity.class);
																			pagesIntent.putExtra("pageId", page.getPageId());
																			pagesIntent.putExtra("pageHasContent", false);
																			startActivity(pagesIntent);
																			overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
																			break;
																		// An item with an image opens the image page
																		// activity; otherwise it opens this activity. Both
																		// are launched with content shown.
																		case P:
																			Intent pageIntent;
																			if (page.isImagePresent()) {
																				pageIntent = new Intent(PageMunicipalityActivity.this, PageMunicipalityImageActivity.class);
																			} else {
																				pageIntent = new Intent(PageMunicipalityActivity.this, PageMunicipalityActivity.class);
																			}
																			pageIntent.putExtra("pageId", page.getPageId());
																			pageIntent.putExtra("pageHasContent", true);
																			startActivity(pageIntent);
																			overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
																			break;
																		case L:
																			String externalPage = page.getLink();
																			if (!externalPage.startsWith("http://") && !externalPage.startsWith("https://")) {
																				externalPage = "http://" + externalPage;
																			}
																			Intent linkExtIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalPage));
																			startActivity(linkExtIntent);
																			break;
																		// Any other type does nothing on tap.
																		default:
																			break;
																	}
																} else {
																	Intent pageIntent;
																	pageIntent = new Intent(PageMunicipalityActivity.this, PageMunicipalityActivity.class);
																	pageIntent.putExtra("pageId", page.getPageId());
																	pageIntent.putExtra("pageHasContent", true);
																	startActivity(pageIntent);
																	overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
																}
															}
														});
														pagesContainer.addView(pageRow);
													}
												}
												if (!separatorViewVisibile) {
													separatorView.setVisibility(View.GONE);
												}
											} else {
												separatorView.setVisibility(View.GONE);
											}
											// Rebuilds the menu so onCreateOptionsMenu sees the
											// freshly parsed pageDetail and its attachments.
											invalidateOptionsMenu();
										} else {
											// Reached when parsing produced null: the error is
											// logged and a generic network error toast is shown.
											Log.error(TAG, "Error on getting page detail from server");
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													ToastBuilder.showToastErrorMessage(PageMunicipalityActivity.this, getString(R.string.unknown_network_error));
												}
											});
										}
									} catch (Exception e) {
										Log.error(TAG, "Error on getting page detail from server", e);
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												ToastBuilder.showToastErrorMessage(PageMunicipalityActivity.this, getString(R.string.unknown_network_error));
											}
										});
									}
								}
							}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(final VolleyError error) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The toast text comes from NetworkManager.manageRequestError
									// for this error.
									ToastBuilder.showToastErrorMessage(PageMunicipalityActivity.this, NetworkManager.manageRequestError(PageMunicipalityActivity.this, error, PageMunicipalityActivity.class));
								}
							});
							Log.error(TAG, "Response error code", error);
						}
					});
					// The request is queued with HIGH priority.
					customStringRequest.setPriority(Request.Priority.HIGH);
					Oracle.getOracle().addToRequestQueue(customStringRequest);
				}
			};
			runner.start();
		}
		else{
			ToastBuilder.showToastErrorMessage(this, getString(R.string.network_problem));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.detail_menu_black, menu);
		// The download item is made visible only when the detail has at least one attachment.
		// Before the first parse, or after a failed one, pageDetail is null and this is skipped.
		if (pageDetail != null && pageDetail.getAttachments() != null && pageDetail.getAttachments().size() != 0) {
			menu.findItem(R.id.action_download).setVisible(true);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_download:
				// When permission is missing, the check starts a request and returns false, so
				// control falls through to super. The user must tap the item again after granting.
				if (checkPermissionREAD_EXTERNAL_STORAGE(this)) {
					AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoUtili, AWSClientMetrics.MetricheActions.download, "notes", "page-detail");
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.attachments))
							.setItems(pageDetail.getAttachmentsName().toArray(new CharSequence[pageDetail.getAttachmentsName().size()]), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									new DownloadFile(PageMunicipalityActivity.this).execute(pageDetail.getAttachmentAtIndex(which)
											.getFile());
								}
							});
					// Any exception from showing the dialog is ignored, and the item still counts
					// as handled.
					try {
						builder.show();
					} catch (Exception ignored) {
					}
					return true;
				}
				return super.onOptionsItemSelected(item);
			// The Up arrow behaves like back: it logs the exit metric, finishes, and plays the
			// reverse slide.
			case android.R.id.home:
				AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoUtili, AWSClientMetrics.MetricheActions.exit, "notes", "page-detail");
				finish();
				overridePendingTransition(R.anim.enter_left, R.anim.leave_right);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The same request code is used by the direct permission request and by the rationale dialog's
	 * request.
	 */
	final int PERMISSIONS_REQUEST_CODE = 123;

	/**
	 * Below API 23, returns true without any check. From API 23 on, returns true only if
	 * WRITE_EXTERNAL_STORAGE is already granted. Otherwise it shows the rationale dialog or
	 * requests the permission directly, then returns false. The context is cast to Activity, so it
	 * must be one.
	 */
	public boolean checkPermissionREAD_EXTERNAL_STORAGE(Context context) {
		boolean permissionGranted = true;
		// Build.VERSION_CODES.M corresponds to Android 6.0 (API 23)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			boolean granted = (permissionCheck == PackageManager.PERMISSION_GRANTED);
			if (!granted) {
				if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					showDialog("External storage", context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				} else {
					ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
				}
				permissionGranted = false;
			}
		}
		return permissionGranted;
	}

	/**
	 * With msg "External storage", the message reads "External storage permission is necessary".
	 * The positive button requests the given permission. Cancelling requests nothing, and the
	 * download stays blocked until a later tap.
	 */
	public void showDialog(final String msg, final Context context,
						   final String permission) {
		android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
		alertBuilder.setCancelable(true);
		alertBuilder.setTitle("Permission necessary");
		alertBuilder.setMessage(msg + " permission is necessary");
		alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ActivityCompat.requestPermissions((Activity) context,
						new String[]{permission}, PERMISSIONS_REQUEST_CODE);
			}
		});
		android.app.AlertDialog alert = alertBuilder.create();
		alert.show();
	}

	/**
	 * Mirrors the Up arrow but logs the metric after finishing. super is not called, so finish
	 * alone closes the activity.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.enter_left, R.anim.leave_right);
		AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoUtili, AWSClientMetrics.MetricheActions.exit, "notes", "page-detail");
	}
}
