/*
 * Runs a five-page issue-reporting wizard: a category picker, then data, map, gallery and privacy
 * pages in a pager that cannot be swiped, so pages change only through setCurrentItem. Before the
 * pages are built, tags and issue categories come either from the Oracle cache, if it is still
 * fresh, or from two chained GET requests. The issue being composed lives in one process-wide
 * IssueObject reached through getResultInstance. The back button and page selection move the
 * category page between a top-level list and a subcategory list, swapping the current and previous
 * category ids on each move. sendIssue scales and Base64-encodes up to four photos on a worker
 * thread and posts the issue.
 */
package com.zalrator.issues;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.common.Tag;
import com.zalrator.data.issues.IssueCategory;
import com.zalrator.data.issues.IssueObject;
import com.zalrator.data.issues.IssueSend;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.font.FontIconMunicipium;
import com.zalrator.issues.data.IssueData;
import com.zalrator.issues.gallery.IssueGallery;
import com.zalrator.issues.map.IssueMap;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.privacy.PrivacyFragment;
import com.zalrator.survey.adapter.FragmentAdapter;
import com.zalrator.utils.common.FragmentData;
import com.zalrator.utils.common.StepperActions;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.pager.CustomViewPager;
import com.zalrator.utils.toast.ToastBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IssueNewFragment extends Fragment implements StepperActions, PrivacyFragment.OnCheckHandler {
    private static final String TAG = IssueNewActivity.class.getSimpleName();
    /**
     * Oracle key for the expiry time, in milliseconds, of the cached tags and categories.
     */
    private static final String TAGS_TIMEOUT = "tags_timeout";
    /**
     * How long, in milliseconds, fetched tags and categories count as fresh: 10 seconds from the
     * moment both requests succeed.
     */
    private static final long TIMEOUT = 10000;
    ProgressBarIndeterminate progressBar;
    View backAction;
    View nextAction;
    FontIconMunicipium backArrow;
    TextView backText;
    TextView nextText;
    FontIconMunicipium nextArrow;
    CustomViewPager mPager;
    Toolbar mToolbar;
    private LinearLayout container;
    /**
     * File paths of the chosen photos; in sendIssue an entry's index picks its image slot, and
     * only indexes 0 to 3 are used.
     */
    private List<String> imagesSelected;

    final private ArrayList<Fragment> arrayListFragments = new ArrayList<>();
    // instance for the singleton
    private static volatile IssueObject uniqueInstance;
    private FragmentAdapter mPagerAdapter;
    PrivacyFragment privacy;
    // items for the recycler view
    private List<Tag> tags;
    /**
     * Tags currently shown on the category page, rebuilt in place by getCategories and
     * getSubcategories and read by goBack and onPageSelected to check whether the chosen id is
     * still listed.
     */
    private List<Tag> currentItems;
    /**
     * Tracks which list the category page was last given; goBack flips it on every press at page
     * 0.
     */
    private boolean firstCategory = true;
    private List<IssueCategory> categories;
    /**
     * Pager index, updated while pages scroll, saved across recreation and applied again in
     * setupPager.
     */
    private int currentPosition = 0;

    /**
     * Read from the "prv" preferences under key "ok" each time the view is created.
     */
    private boolean ok;
    /**
     * Mirrors the privacy page's checkbox through onCheckedChanged.
     */
    private boolean handlerok = false;

    public IssueNewFragment() {
    }

    /**
     * Uses double-checked locking: the first null test skips the lock once the object exists, and
     * the second, inside the lock, stops two threads that both saw null from each creating an
     * instance. The volatile field keeps a thread from seeing a half-built object.
     */
    public static IssueObject getResultInstance() {
        if (uniqueInstance == null) {
            synchronized (IssueObject.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new IssueObject();
                }
            }
        }
        return uniqueInstance;
    }

    @OnClick(R.id.back_action)
    public void goBack() {
        // At page 0, back does not leave the page; it switches the category list instead. Each
        // call to getCategories or getSubcategories also swaps the current and previous category
        // ids.
        if (currentPosition == 0) {
            if (!firstCategory) {
                ((FragmentData) mPagerAdapter.getItem(0)).sendData(getCategories());
                firstCategory = true;
            } else {
                ((FragmentData) mPagerAdapter.getItem(0)).sendData(getSubcategories());
                firstCategory = false;
            }
            // After the switch, if the now-current category id is not among the listed items (by
            // Tag's equals), Next is greyed out and loses its click listener, so the user must
            // pick again.
            if (!currentItems.contains(new Tag(getResultInstance().getIssueCategoryId(), null, getResultInstance().isMandatory_message(), null, getResultInstance().isSelectable(), getResultInstance().getFields()))) {
                nextArrow.setTextColor(getResources().getColor(R.color.white_opacity));
                nextText.setTextColor(getResources().getColor(R.color.white_opacity));
                nextAction.setOnClickListener(null);
            }
        } else {
            // On any later page, back just moves one page left.
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState!=null)
        currentPosition=savedInstanceState.getInt("currentPosition");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPosition", currentPosition);
    }

    /**
     * Must run only after tags and categories are loaded, since getCategories reads both lists. It
     * hides the progress bar and hands the category page its first list as JSON in the "data"
     * argument.
     */
    private void setupPager() {
        progressBar.setVisibility(View.GONE);
        IssueCatFragment issueCatFragment = new IssueCatFragment();
        Bundle arg = new Bundle();
        // getCategories also swaps the current and previous category ids in the shared issue as a
        // side effect.
        arg.putString("data", getCategories());
        issueCatFragment.setArguments(arg);
        // Clearing first keeps the list at exactly five pages in a fixed order (0 category, 1
        // data, 2 map, 3 gallery, 4 privacy) even if setupPager runs again.
        arrayListFragments.clear();
        arrayListFragments.add(issueCatFragment);
        IssueData issueData = new IssueData();
        arrayListFragments.add(issueData);
        IssueMap issueMap = new IssueMap();
        arrayListFragments.add(issueMap);
        IssueGallery issueGallery = new IssueGallery();
        arrayListFragments.add(issueGallery);
        privacy=new PrivacyFragment();
        arrayListFragments.add(privacy);
        // Registers this fragment so checkbox changes on the privacy page reach onCheckedChanged.
        privacy.setOnChangeCheckListener(this);
        mPagerAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(),arrayListFragments);
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(currentPosition);
        nextText.setText(getResources().getString(R.string.next));
        nextArrow.setVisibility(View.VISIBLE);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Recording the position while scrolling keeps currentPosition current for goBack
                // and for saving state.
                currentPosition=position;
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // Returning to page 0 while firstCategory is set swaps the current and
                        // previous ids back; otherwise the subcategory list is sent again, but
                        // only if the chosen id is still one of its items.
                        if (firstCategory) {
                            long firstId;
                            firstId = getResultInstance().getOldIssueCategoryId();
                            getResultInstance().setOldIssueCategoryId(getResultInstance().getIssueCategoryId());
                            getResultInstance().setIssueCategoryId(firstId);
                        } else {
                            if (currentItems.contains(new Tag(getResultInstance().getIssueCategoryId(), null, getResultInstance().isMandatory_message(), null, getResultInstance().isSelectable(), getResultInstance().getFields()))) {
                                ((FragmentData) mPagerAdapter.getItem(0)).sendData(new Gson().toJson(currentItems));
                                firstCategory = false;
                            }
                        }
                        break;
                    case 1:

                        break;
                    case 2:
                        nextText.setText(getResources().getString(R.string.next));
                        nextArrow.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        nextText.setText(getResources().getString(R.string.next));
                        nextArrow.setVisibility(View.VISIBLE);
                        break;
                    // The last page turns Next into Finish and hides the forward arrow; pages 2
                    // and 3 set Next back in case the user returns from here.
                    case 4:
                        nextText.setText(getResources().getString(R.string.finish));
                        nextArrow.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_issue_new_layout, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        backAction = view.findViewById(R.id.back_action);
        backArrow = view.findViewById(R.id.back_arrow);
        nextAction = view.findViewById(R.id.next_action);
        nextArrow = view.findViewById(R.id.next_arrow);
        backText = view.findViewById(R.id.back_text);
        nextText = view.findViewById(R.id.next_text);
        mPager = view.findViewById(R.id.pager);
        backAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        final ViewGroup containerff = view.findViewById(R.id.containerff);
        SharedPreferences prefs = getActivity().getSharedPreferences("prv", Context.MODE_PRIVATE);
        ok = prefs.getBoolean("ok", false);
        // Swiping is off, so moving between steps depends on the back and next actions.
        mPager.setPagingEnabled(false);
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni, AWSClientMetrics.MetricheActions.enter, "notes", "section:segnalazione-new");
        final Gson gson = new GsonBuilder().create();
        // Fetches again when any cached key is missing or the expiry has passed. Example: cached
        // at time t with expiry t+10000, a reopen at t+5000 uses the cache, while one at exactly
        // t+10000 fetches, because the test is <=.
        if (!Oracle.isKeyPresent("issueCategories") || !Oracle.isKeyPresent("tags") || !Oracle.isKeyPresent(TAGS_TIMEOUT) || Oracle.getLongValue(TAGS_TIMEOUT) <= System.currentTimeMillis()) {
            CustomStringRequest sr = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getTagsURL(Municipality.loadFromSharedPreferences().getSubdomain()), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.debug(TAG, "Response: " + response);
                    try {
                        // A response Gson cannot parse throws and is caught below, which shows a
                        // generic network error and stops; the categories request is then never
                        // sent.
                        tags = gson.fromJson(response, new TypeToken<List<Tag>>() {
                        }.getType());
                        if (tags != null) {
                            Oracle.putObject("tags", tags);
                            // Categories are asked for only after tags parse, so both lists exist
                            // when setupPager runs.
                            CustomStringRequest sr = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getIssueCategoriesURL(Municipality.loadFromSharedPreferences().getSubdomain()), new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.debug(TAG, "onResponse: " + response);
                                    try {
                                        categories = gson.fromJson(response, new TypeToken<List<IssueCategory>>() {
                                        }.getType());
                                        if (categories != null) {
                                            Oracle.putObject("issueCategories", categories);
                                            // The expiry is written only after both lists are
                                            // stored, so a run that fails halfway leaves no fresh
                                            // timestamp and the next open fetches again.
                                            Oracle.putKeyValue(TAGS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                            setupPager();
                                        } else {
                                            // A null body here means the categories were missing;
                                            // the pager is not built.
                                            Log.error(TAG, "Error on getting tags from server, null object");
                                            ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.unknown_network_error));
                                        }
                                    } catch (Exception e) {
                                        Log.error(TAG, "Error on getting issues categories from server, incomplete object", e);
                                        ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.unknown_network_error));
                                    }

                                }
                            }, new Response.ErrorListener() {

                                // A failure here logs and shows an error message. setupPager is
                                // not reached, so the progress bar stays visible and no pages are
                                // built.
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.error(TAG, "onErrorResponse: " + error.getMessage(), error);
                                    ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getActivity(), error, IssueNewActivity.class));
                                }
                            });
                            Oracle.getOracle().addToRequestQueue(sr);
                        } else {
                            // A null tags body stops the chain with a toast; nothing is cached.
                            ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.unknown_network_error));
                        }
                    } catch (Exception e) {
                        Log.error(TAG, "Error on getting issues from server, incomplete object", e);
                        ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.unknown_network_error));
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed tags request stops the whole chain: the categories request is never
                    // queued and the pager is never built.
                    Log.error(TAG, "Response error code", error);
                    ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getActivity(), error, IssueNewActivity.class));
                }
            });
            // Only the first request of the chain is marked IMMEDIATE.
            sr.setPriority(Request.Priority.IMMEDIATE);
            Oracle.getOracle().addToRequestQueue(sr);
        } else {
            // Cache path: both lists are read back from Oracle and the pager is built at once,
            // with no network wait.
            tags = (List<Tag>) Oracle.getObject("tags", new TypeToken<List<Tag>>() {
            }.getType());
            categories = (List<IssueCategory>) Oracle.getObject("issueCategories", new TypeToken<List<IssueCategory>>() {
            }.getType());
            setupPager();
        }


        FragmentHelper.setVisibileTopBar(view, getActivity(), true);
        return view;
    }

    /*
     * function which takes care of encoding pictures
     * in Base64 and sending issue to the server
     * */
    private void sendIssue() {
        // The dialog is non-cancelable and a full wake lock is held for the whole upload; both are
        // released in the success and error callbacks.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(),
                "",
                getString(R.string.sending_issue),
                true);
        dialog.setCancelable(false);
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.acquire();
        try {
            dialog.show();
        } catch (Exception ex) {
            //nothing to do here
        }
        // Encoding pictures
        new Thread(new Runnable() {
            // Encoding runs off the main thread because decoding, rotating, scaling and
            // JPEG-compressing up to four photos can be slow.
            public void run() {
                final IssueSend issueSend = new IssueSend();
                issueSend.setUdid(Oracle.getStringValue("deviceUDID"));
                issueSend.setUserAgent(System.getProperty("http.agent"));
                // The shared issue object is filled in place with the municipality from saved
                // preferences before the photos are added.
                final IssueObject finalRes = getResultInstance();
                finalRes.setMunicipalityId(Municipality.loadFromSharedPreferences().getMunicipalityId());
                finalRes.setMunicipalityName(Municipality.loadFromSharedPreferences().getName());
                // Paths whose file no longer exists are skipped, leaving that slot empty. The
                // second and third arguments are the full file name and the name up to its first
                // dot, so "photo.jpg" gives "photo".
                for (int i = 0; i < imagesSelected.size(); i++) {
                    File file = new File(imagesSelected.get(i));
                    if (file.exists()) {
                        switch (i) {
                            case 0:
                                finalRes.setImage(encodeImageToBase64(resizeBitmapAndRotate(BitmapFactory.decodeFile(file.getAbsolutePath()), file.getAbsolutePath())), file.getName(), file.getName().substring(0, file.getName().indexOf('.')));
                                break;
                            case 1:
                                finalRes.setImage2(encodeImageToBase64(resizeBitmapAndRotate(BitmapFactory.decodeFile(file.getAbsolutePath()), file.getAbsolutePath())), file.getName(), file.getName().substring(0, file.getName().indexOf('.')));
                                break;
                            case 2:
                                finalRes.setImage3(encodeImageToBase64(resizeBitmapAndRotate(BitmapFactory.decodeFile(file.getAbsolutePath()), file.getAbsolutePath())), file.getName(), file.getName().substring(0, file.getName().indexOf('.')));
                                break;
                            case 3:
                                finalRes.setImage4(encodeImageToBase64(resizeBitmapAndRotate(BitmapFactory.decodeFile(file.getAbsolutePath()), file.getAbsolutePath())), file.getName(), file.getName().substring(0, file.getName().indexOf('.')));
                                break;
                        }
                    }
                }
                issueSend.setIssue(finalRes);
                // The POST body is the whole IssueSend, with the issue and its Base64 photos,
                // serialized by Gson.
                CustomStringRequest issueSendRequest = new CustomStringRequest(Request.Method.POST, MunicipiumAPI.getIssueAddURL(Municipality.loadFromSharedPreferences().getSubdomain()), new Gson().toJson(issueSend), new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.debug(TAG, "issueSendRequest response: " + response);
                        // Volley callbacks usually arrive on the main thread; runOnUiThread makes
                        // sure the dialogs are touched there either way.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                dialog.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(getString(R.string.issue_thanks))
                                        .setTitle(getString(R.string.issue_sent))
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                //resetting cache
                                                Oracle.removePreference("issues-list");
                                                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni, AWSClientMetrics.MetricheActions.exit, "notes", "section:segnalazione-new");
                                                uniqueInstance = null;

                                            }
                                        });
                                AlertDialog alertDialog = builder.create();
                                try {
                                    alertDialog.show();
                                    Button positiveButton = (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE));
                                    // Button styling is inside the try, so a dialog that cannot be
                                    // shown (for example, after the activity has gone) fails
                                    // silently.
                                    positiveButton.setTextColor(getResources().getColor(R.color.navigation_bar));

                                } catch (Exception ex) {
                                    // we couldn't show the dialog
                                }
                                // The wake lock is released only after the thank-you dialog has
                                // been handled.
                                wakeLock.release();
                            }
                        });


                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog closes and the wake lock is freed, but no message
                        // is shown and the shared issue is kept.
                        Log.error(TAG, "issueSendRequest response error code", error);
                        dialog.dismiss();
                        wakeLock.release();
                    }
                }

                );
                Oracle.getOracle().addToRequestQueue(issueSendRequest, "json_request");

            }
        }).start();

    }

    /**
     * Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which puts line breaks in
     * the output.
     */
    private String encodeImageToBase64(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * First applies the EXIF rotation, then fits the longer side to 1024 pixels while keeping the
     * aspect ratio.
     */
    private Bitmap resizeBitmapAndRotate(Bitmap bitmap, String absolutePath) {
        ExifInterface ei = null;
        int orientation;
        try {
            ei = new ExifInterface(absolutePath);
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the 90, 180 and 270 degree orientations are corrected; flipped or transposed
            // orientations are left as they are.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateBitmap(bitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateBitmap(bitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateBitmap(bitmap, 270);
                    break;


            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Width and height are read after rotation, so a 90 degree turn has already swapped them.
        int width = bitmap.getWidth()
                , height = bitmap.getHeight();
        int bounding = 1024;
        double ratio;
        if (width > height) {

            // ratio is always short side over long side, at most 1.0.
            ratio = ((double) height) / ((double) width);
        } else {

            ratio = ((double) width) / ((double) height);
        }
        // We make the resize only if it's necessary
        if (width >= bounding || height >= bounding) {
            Bitmap bm;
            if (width >= height) {
                bm = Bitmap.createScaledBitmap(bitmap, bounding, (int) (bounding * ratio), true);
            } else {
                bm = Bitmap.createScaledBitmap(bitmap, (int) (bounding * ratio), bounding, true);
            }
            // createScaledBitmap can return the same object when the size does not change (a
            // 1024x1024 input), so the source is recycled only when a new bitmap was made.
            if (bm != bitmap) {
                bitmap.recycle();
            }
            return bm;
        }
        return bitmap;
    }

    private Bitmap rotateBitmap(Bitmap bitmap, float rotate) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        // Draws the whole bitmap through the rotation matrix with filtering; for 90 and 270
        // degrees the result's width and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * Asks, in Italian, whether to cancel sending the report. Yes logs the exit event and drops
     * the shared issue; No does nothing.
     */
    private void exitAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Annullare l'invio della segnalazione?")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni, AWSClientMetrics.MetricheActions.exit, "notes", "section:segnalazione-new");
                        dialog.dismiss();
                        uniqueInstance = null;
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alertDialog = builder.create();
        try {
            alertDialog.show();
            // Any failure while showing or styling the buttons is caught by the catch below, so
            // the dialog simply may not appear or may stay unstyled.
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.navigation_bar));
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.navigation_bar));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.navigation_bar));
        } catch (Exception ex) {
            // we couldn't show the dialog
        }
    }

    /* get subcategories for the current item */
    private String getSubcategories() {
        Gson gson = new GsonBuilder().create();
        // The list is cleared in place rather than replaced, so the same currentItems object is
        // kept across calls.
        if (currentItems == null)
            currentItems = new ArrayList<>();
        else
            currentItems.clear();
        for (IssueCategory category : categories) {
            if (category.getTags() != null && category.getTags().contains(getResultInstance().getIssueCategoryId())) {
                currentItems.add(new Tag(category.getIssueCategoryId(), category.getName(), category.getMandatory_message(), category.getDescription(), getResultInstance().isSelectable(), getResultInstance().getFields()));
            }
        }
        // swap current and previous category ids
        long firstId = getResultInstance().getIssueCategoryId();
        getResultInstance().setIssueCategoryId(getResultInstance().getOldIssueCategoryId());
        getResultInstance().setOldIssueCategoryId(firstId);
        // Items are sorted by name with String.compareTo, which is case-sensitive: every uppercase
        // name comes before any lowercase one.
        Collections.sort(currentItems, new Comparator<Tag>() {
            @Override
            public int compare(Tag tag, Tag t1) {
                return tag.getName().compareTo(t1.getName());
            }
        });
        return gson.toJson(currentItems);
    }

    /* get categories for the current item */
    private String getCategories() {
        Gson gson = new GsonBuilder().create();
        Set<Tag> currentItemsSet = new HashSet<>();
        for (IssueCategory category : categories) {
            if (category.getTags() == null || category.getTags().isEmpty())
                currentItemsSet.add(new Tag(category.getIssueCategoryId(), category.getName(), category.getMandatory_message(), category.getDescription(), getResultInstance().isSelectable(), getResultInstance().getFields()));
            else
                for (Long tagid : category.getTags())
                    for (Tag tag : tags)
                        if (tag.getId() == tagid.longValue()) {
                            currentItemsSet.add(tag);
                        }
        }
        // The set has no order, so the name sort below is what fixes the display order.
        if (currentItems == null)
            currentItems = new ArrayList<>(currentItemsSet);
        else {
            currentItems.clear();
            currentItems.addAll(currentItemsSet);
        }

        // swap current and previous category ids
        long firstId = getResultInstance().getIssueCategoryId();
        getResultInstance().setIssueCategoryId(getResultInstance().getOldIssueCategoryId());
        getResultInstance().setOldIssueCategoryId(firstId);
        Collections.sort(currentItems, new Comparator<Tag>() {
            @Override
            public int compare(Tag tag, Tag t1) {
                return tag.getName().compareTo(t1.getName());
            }
        });
        return gson.toJson(currentItems);
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Stores the privacy checkbox state reported by the privacy page.
        handlerok=isChecked;
    }

    @Override
    public void setNextAction(boolean enabled) {
    }
}
