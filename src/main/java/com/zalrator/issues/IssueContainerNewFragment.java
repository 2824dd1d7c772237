/*
 * Runs a five-page wizard for reporting an issue. It loads tags and issue categories from the
 * server or from the Oracle cache, builds a pager of category, data, map, gallery and privacy
 * pages, and posts the finished issue. Page 0 is reused to step down into subcategories and back:
 * getCategories, getSubcategories and getSubcategoriesBack rewrite currentItems and swap the
 * current and old category ids on the static IssueObject from getResultInstance. That object holds
 * the wizard's state until the success dialog sets it to null. Next goes through setNextAction,
 * which checks each page before advancing; on the last page it calls sendIssue, which encodes up
 * to four images on a worker thread and queues a POST.
 */
package com.zalrator.issues;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.zalrator.data.privacy.Informativa;
import com.zalrator.data.user.User;
import com.zalrator.issues.adapter.FragmentIssuePageAdapter;
import com.zalrator.issues.data.IssueData;
import com.zalrator.issues.gallery.IssueGallery;
import com.zalrator.issues.map.IssueMap;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.privacy.PrivacyFragment;
import com.zalrator.services.InformativaService;
import com.zalrator.utils.KeyboardManager;
import com.zalrator.utils.common.FragmentData;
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

/**
 * Download the tags from the server, send the tags to fragments for later usage,
 * send the issues to the server
 *
 */
public class IssueContainerNewFragment extends Fragment implements PrivacyFragment.OnCheckHandler {
    private static final String TAG = IssueContainerNewFragment.class.getSimpleName();
    /**
     * Issue being built by the wizard. It is static and volatile so getResultInstance can create
     * it lazily with double-checked locking. It outlives this fragment instance until the success
     * dialog sets it back to null.
     */
    private static volatile IssueObject uniqueInstance = null;
    /**
     * Index of the shown pager page, 0 to 4. It is updated from onPageScrolled and saved in
     * onSaveInstanceState, so setNextAction and the back button still know the page after
     * recreation.
     */
    private int currentPosition = 0;
    /**
     * True while page 0 shows the top-level list from getCategories, and false once the user has
     * gone down into a subcategory list. This flag changes what Next and Back do on page 0.
     */
    private boolean firstCategory = true;

    /**
     * This is the list of categories to show (not filtered by tags)
     */
    private List<IssueCategory> categories;

    /**
     * This is the list of all the tags
     */
    private List<Tag> tags;
    /**
     * Oracle key holding the epoch time in milliseconds until which the cached tags and categories
     * count as fresh.
     */
    private static final String TAGS_TIMEOUT = "tags_timeout";
    /**
     * Cache lifetime in milliseconds, added to the current time when the categories arrive.
     */
    private static final long TIMEOUT = 10000;

    /**
     * This list is the last category list shown to the user
     */
    private List<Tag> currentItems;
    /**
     * Image file paths chosen on the gallery page. They are parsed from that page's JSON when
     * leaving page 3 and read by sendIssue.
     */
    private List<String> imagesSelected;

    CustomViewPager pager;

    Button buttonAvanti;

    /**
     * Ids of every tag, in the order of tags, filled by setupPager.
     */
    List<Long> idsCategories;

    Button buttonIndietro;


    ProgressBarIndeterminate progressBarIndeterminate;

    /**
     * Holds the five wizard pages. getItem(n) is cast to FragmentData to push data into a page or
     * pull data out of it.
     */
    FragmentIssuePageAdapter pageAdapter;

    /**
     * Whether the user's token and fiscal code are attached to the sent issue
     */
    private boolean authEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the page index so the wizard resumes on the same page after recreation.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("currentPosition");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the key that onCreate reads back.
        outState.putInt("currentPosition", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views and buttons. It then either reads tags and categories from the cache or
        // fetches them, and builds the pager once both lists are present.
        View view = inflater.inflate(R.layout.fragment_new_issue_container_layout, container, false);
        pager = view.findViewById(R.id.pager);
        buttonAvanti = view.findViewById(R.id.Button_Avanti);
        buttonAvanti.setVisibility(View.VISIBLE);
        buttonIndietro = view.findViewById(R.id.Button_Indietro);
        // Back starts hidden because the wizard opens on the top-level category list.
        buttonIndietro.setVisibility(View.GONE);
        progressBarIndeterminate = view.findViewById(R.id.progress_bar_indeterminate);

        // getArguments() must be non-null here. The flag defaults to false when the key is absent.
        authEnabled = getArguments().getBoolean("authEnabled", false);
        linearLayout = view.findViewById(R.id.linear_layout);
        // Setting a listener makes the layout clickable, so it takes clicks itself, even though
        // the listener does nothing.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        buttonAvanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNextAction(true);
            }

        });
        buttonIndietro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // On page 0 Back does not move the pager; it swaps the list shown on the category
                // page. From a subcategory list it restores the top-level list and hides Back.
                // Otherwise it sends the list built by getSubcategoriesBack. On later pages it
                // moves the pager back one page.
                if (currentPosition == 0) {
                    if (!firstCategory) {
                        FragmentData dataReceiver = (FragmentData)pageAdapter.getItem(0);
                        dataReceiver.sendData(getCategories());
                        buttonIndietro.setVisibility(View.GONE);
                        firstCategory = true;
                    } else {
                        FragmentData dataReceiver = (FragmentData)pageAdapter.getItem(0);
                        dataReceiver.sendData(getSubcategoriesBack());

                    }
                    pager.setCurrentItem(pager.getCurrentItem());

                } else {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                }

            }
        });

        final Gson gson = new GsonBuilder().create();

        // Await for the response from the tags and categories requests; once we got them, the pager is setup
        if (!Oracle.isKeyPresent("issueCategories") || !Oracle.isKeyPresent("tags") || !Oracle.isKeyPresent(TAGS_TIMEOUT) || (Oracle
                .getLongValue(TAGS_TIMEOUT) <= System.currentTimeMillis())) {
            // The cache is missed when either list or the expiry key is absent, or when the expiry
            // time has passed. The two requests then run one after the other, and categories are
            // fetched only after tags parse to a non-null list. So on this path setupPager runs
            // only with both lists parsed.
            String tagsUrl = MunicipiumAPI.getTagsURL(Municipality.loadFromSharedPreferences().getSubdomain());
            CustomStringRequest tagsRequest = new CustomStringRequest(Request.Method.GET, tagsUrl,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.debug(TAG, "Response: " + response);
                            try {
                                // Gson needs the TypeToken to keep the List<Tag> element type. A
                                // malformed body throws, and the catch below handles it.
                                tags = gson.fromJson(response, (new TypeToken<List<Tag>>() {
                                }).getType());

                                // A body that is the JSON literal null parses to null. In that
                                // case no categories request is made.
                                if (tags != null) {
                                    // Tags are cached before the categories arrive. The expiry key
                                    // is set only once the categories succeed, so the cache check
                                    // keeps failing until then.
                                    Oracle.putObject("tags", tags);

                                    String categoriesUrl = MunicipiumAPI.getIssueCategoriesURL(Municipality.loadFromSharedPreferences().getSubdomain());
                                    CustomStringRequest categoriesRequest = new CustomStringRequest(Request.Method.GET, categoriesUrl,
                                            new Response.Listener<String>() {

                                                @Override
                                                public void onResponse(String response) {
                                                    Log.debug(TAG, "onResponse: " + response);
                                                    try {
                                                        categories = gson.fromJson(response, (new TypeToken<List<IssueCategory>>() {
                                                        }).getType());

                                                        if (categories != null) {
                                                            Oracle.putObject("issueCategories", categories);
                                                            // Example: a categories response at time T makes the
                                                            // cache valid until T + 10000. Reopening the wizard
                                                            // within ten seconds then skips both requests.
                                                            Oracle.putKeyValue(TAGS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                                            setupPager();

                                                        } else {
                                                            Log.error(TAG, "Error on getting tags from server, null object");
                                                            ToastBuilder.showToastErrorMessage(getActivity(),
                                                                    getString(R.string.unknown_network_error));
                                                        }

                                                    } catch (Exception e) {
                                                        Log.error(TAG, "Error on getting issues categories from server, incomplete object", e);
                                                        ToastBuilder.showToastErrorMessage(getActivity(),
                                                                getString(R.string.unknown_network_error));
                                                    }

                                                }
                                            }, new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(final VolleyError error) {
                                            // A failure here is logged and shown to the user. The
                                            // pager is never set up.
                                            Log.error(TAG, "onErrorResponse: " + error.getMessage(), error);
                                            ToastBuilder.showToastErrorMessage(getActivity(),
                                                    NetworkManager.manageRequestError(getActivity(), error, IssueNewActivity.class));
                                        }
                                    });

                                    // Queued from inside the tags callback, so the categories
                                    // request starts only after the tags response has been
                                    // handled.
                                    Oracle.getOracle().addToRequestQueue(categoriesRequest);

                                } else {
                                    ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.unknown_network_error));
                                }

                            } catch (Exception e) {
                                Log.error(TAG, "Error on getting issues from server, incomplete object", e);

                                ToastBuilder.showToastErrorMessage(getActivity(),
                                        getString(R.string.unknown_network_error));
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(final VolleyError error) {
                    Log.error(TAG, "Response error code", error);
                    ToastBuilder.showToastErrorMessage(getActivity(),
                            NetworkManager.manageRequestError(getActivity(), error, IssueNewActivity.class));
                }
            });
            // IMMEDIATE priority lets Volley dispatch this request ahead of lower-priority
            // requests already in the queue.
            tagsRequest.setPriority(Request.Priority.IMMEDIATE);
            Oracle.getOracle().addToRequestQueue(tagsRequest);

        } else {
            // The cached lists are read back with the same element types used when they were
            // stored.
            tags = (List<Tag>)Oracle.getObject("tags", new TypeToken<List<Tag>>() {
            }.getType());
            categories = (List<IssueCategory>)Oracle
                    .getObject("issueCategories", new TypeToken<List<IssueCategory>>() {
                    }.getType());

            setupPager();
        }

        FragmentHelper.setVisibileTopBar(view, getActivity(), false);

        return view;
    }

    RelativeLayout linearLayout;

    /**
     * elapsedRealtime of the last Next click that was accepted. setNextAction uses it to drop
     * repeated clicks.
     */
    long mLastClickTime = 0;


    /**
     * Moves the wizard on by one step when fromButton is true; with false it does nothing. Each
     * page decides whether the user may leave. Page 0 may open subcategories instead of moving,
     * page 1 asks its fragment to validate, page 3 captures the chosen images, and page 4 sends
     * the issue only after consent.
     */
    public void setNextAction(boolean fromButton) {
        if (fromButton) {
            KeyboardManager.hideKeyboard(getActivity());

            // Ignore clicks repeated within one second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            // Only accepted clicks are stamped, so the one-second window counts from the last
            // click that got through. Example: clicks at t, t+600 ms and t+1100 ms drop the second
            // and accept the third.
            mLastClickTime = SystemClock.elapsedRealtime();
            switch (currentPosition) {
                case 0:
                    // On the top-level list, a chosen id that matches a tag opens that tag's
                    // subcategories, and a selectable plain category moves to page 1. While tags
                    // is still null, nothing happens.
                    if (firstCategory) {
                        if (tags != null) {
                            // Builds a Tag from the current selection and looks it up in tags
                            // through Tag.equals. This decides whether the choice is a tag that
                            // groups subcategories.
                            if (tags.contains(new Tag(getResultInstance().getIssueCategoryId(), "", getResultInstance().isMandatory_message(), "", !getResultInstance().isSelectable(), getResultInstance().getFields()))) {
                                // Show subcategories
                                FragmentData dataReceiver = (FragmentData)pageAdapter.getItem(0);
                                dataReceiver.sendData(getSubcategories());
                                firstCategory = false;
                                // abilita pulsante indietro
                                buttonIndietro.setVisibility(View.VISIBLE);
                            } else {
                                // -1 means nothing is selected, which is how getSubcategories
                                // leaves the id. An unchosen or non-selectable entry keeps the
                                // user on page 0.
                                if (getResultInstance().getIssueCategoryId() != -1 && getResultInstance().isSelectable()) {
                                    goToNext();
                                    // abilita pulsante indietro
                                    buttonIndietro.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        // Inside a subcategory list, any chosen id moves on; selectability is not
                        // checked here.
                        if (getResultInstance().getIssueCategoryId() != -1) {
                            goToNext();
                        }
                    }
                    break;
                case 1:
                    // Page 1 advances only when its fragment's checkData accepts the entered data.
                    FragmentData dataReceiver1 = (FragmentData)pageAdapter.getItem(1);
                    if (dataReceiver1.checkData()) {
                        goToNext();
                    }

                    break;
                case 2:
                    // The map page has no check before advancing.
                    goToNext();
                    break;
                case 3:
                    // The gallery returns a JSON array of file paths. Parsing it here is what
                    // fills imagesSelected for sendIssue.
                    FragmentData dataReceiver2 = (FragmentData)pageAdapter.getItem(3);
                    java.lang.reflect.Type imagePathsType = new TypeToken<List<String>>() {
                    }.getType();
                    imagesSelected = new GsonBuilder().create().fromJson(dataReceiver2.getData(), imagePathsType);
                    goToNext();
                    break;
                case 4:
                    // The first Informativa record holds the consent flag. Without consent the
                    // method returns and the pager stays on page 4.
                    List<Informativa> informative = new InformativaService().getAll();
                    Informativa informativa = informative.get(0);
                    if (!informativa.isAcconsento()) {
                        return;
                    } else {
                        sendIssue();
                    }
                    // sendIssue only starts the upload, so this runs while the request is still in
                    // progress.
                    goToNext();

                    break;
            }
        }
    }

    public void goToNext() {
        // Smooth-scrolls one page forward. The page change listener then updates the back button.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    /**
     * Shows a progress dialog and holds a wake lock. On a worker thread it completes the
     * IssueObject with municipality data, optional credentials and up to four images, then queues
     * a JSON POST. On success it refreshes the issue list, shows a thanks dialog and pops this
     * screen. On failure it dismisses the dialog and shows a toast.
     */
    private void sendIssue() {

        // Show a progress spinner while the issue is being sent
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(R.string.sending_issue), true);
        // Not cancelable, so the user cannot back out of the dialog while the issue is sending.
        dialog.setCancelable(false);
        final PowerManager pm = (PowerManager)getActivity().getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on at full brightness until one of the response handlers
        // releases the lock.
        final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        wl.acquire();
        try {
            dialog.show();
        } catch (Exception ex) {
        }

        // Start a new thread where we will be uploading the images
        new Thread(new Runnable() {
            public void run() {

                // Built on a separate thread because decoding, scaling and Base64-encoding several
                // photos is slow work for the main thread.
                IssueSend issueSend = new IssueSend();
                issueSend.setUdid(Oracle.getStringValue("deviceUDID"));
                issueSend.setUserAgent(System.getProperty("http.agent"));

                // The shared IssueObject that the pages filled in is completed here and sent.
                IssueObject issue = getResultInstance();
                issue.setMunicipalityId(Municipality.loadFromSharedPreferences().getMunicipalityId());
                issue.setMunicipalityName(Municipality.loadFromSharedPreferences().getName());

                // If authentication is enabled attach the token to this issue
                if (authEnabled) {
                    // Token and fiscal code are taken from the stored user only when authEnabled
                    // is true.
                    issue.setToken(User.Companion.loadFromSharedPreferences().getCfsItem().getToken());
                    issue.setFiscalCode(User.Companion.loadFromSharedPreferences().getCfsItem().getCf());
                }

                Bitmap resizedAndRotatedBitmap;
                File file;
                // The index picks the slot: paths 0 to 3 go to setImage through setImage4, and any
                // later path is ignored. A missing or undecodable file leaves its slot empty
                // without moving later images up. For example, if path 1 fails, path 2 still goes
                // to setImage3.
                for (int i = 0; i < imagesSelected.size(); i++) {
                    file = new File(imagesSelected.get(i));
                    Bitmap decoded = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
                    if (decoded != null) {
                        switch (i) {
                            case 0:
                                resizedAndRotatedBitmap = resizeBitmapAndRotate(decoded, file.getAbsolutePath());
                                // Each image is sent as Base64 JPEG, together with its file name
                                // and the part of the name before the first dot.
                                issue.setImage(encodeImageToBase64(resizedAndRotatedBitmap),
                                        file.getName(), baseName(file.getName()));
                                break;
                            case 1:
                                resizedAndRotatedBitmap = resizeBitmapAndRotate(decoded, file.getAbsolutePath());
                                issue.setImage2(encodeImageToBase64(resizedAndRotatedBitmap),
                                        file.getName(), baseName(file.getName()));
                                break;
                            case 2:
                                resizedAndRotatedBitmap = resizeBitmapAndRotate(decoded, file.getAbsolutePath());
                                issue.setImage3(encodeImageToBase64(resizedAndRotatedBitmap),
                                        file.getName(), baseName(file.getName()));
                                break;
                            case 3:
                                resizedAndRotatedBitmap = resizeBitmapAndRotate(decoded, file.getAbsolutePath());
                                issue.setImage4(encodeImageToBase64(resizedAndRotatedBitmap),
                                        file.getName(), baseName(file.getName()));
                                break;
                        }
                    }

                }

                issueSend.setIssue(issue);

                String issueAddURL = MunicipiumAPI.getIssueAddURL(Municipality.loadFromSharedPreferences().getSubdomain());
                // The request body is the whole IssueSend serialized by Gson.
                CustomStringRequest postRequest = new CustomStringRequest(Request.Method.POST, issueAddURL,
                        new Gson().toJson(issueSend), new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        Log.debug(TAG, "issueSendRequest response: " + response);
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                dialog.dismiss();

                                // Refresh the list
                                if (authEnabled) {
                                    // The list fragment is found by its tag in the parent manager
                                    // so that it reloads and shows the new issue. The
                                    // authenticated list and the anonymous list use different
                                    // tags.
                                    IssueListAuthFragment fragment =
                                            (IssueListAuthFragment)requireFragmentManager().findFragmentByTag("issue_list_auth_fragment");
                                    fragment.getIssueList(User.Companion.loadFromSharedPreferences());
                                } else {
                                    IssueFragment fragment = (IssueFragment)requireFragmentManager().findFragmentByTag("issue_list_fragment");
                                    fragment.refresh();
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(getString(R.string.issue_thanks))
                                        .setTitle(getString(R.string.issue_sent))
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, final int which) {
                                                dialog.dismiss();
                                                // Clear the synced issues list preference to force sync
                                                Oracle.removePreference("issues-list");

                                                // Records leaving the section, the counterpart of
                                                // the enter event sent in onStart.
                                                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni,
                                                        AWSClientMetrics.MetricheActions.exit, "notes", "section:segnalazione-new");

                                                // Pops the wizard off the back stack, then drops the
                                                // shared IssueObject so the next wizard starts with
                                                // a fresh one.
                                                getFragmentManager().popBackStackImmediate();
                                                uniqueInstance = null;
                                            }
                                        });
                                final AlertDialog alertDialog = builder.create();
                                try {
                                    alertDialog.show();
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue));
                                } catch (Exception e) {
                                }
                                // Released here on success. The error handler also releases the
                                // lock, checking isHeld first.
                                wl.release();
                            }
                        });
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        dialog.dismiss();
                        if (wl.isHeld()) {
                            wl.release();
                        }
                        Toast.makeText(getContext(), R.string.unknown_network_error, Toast.LENGTH_LONG).show();
                    }
                });
                Oracle.getOracle().addToRequestQueue(postRequest, "json_request");
            }
        }).start();
    }

    /**
     * Returns the part before the first dot: photo.v2.jpg gives photo, and a name without a dot is
     * returned whole.
     */
    private static String baseName(String name) {
        int dot = name.indexOf('.');
        return dot >= 0 ? name.substring(0, dot) : name;
    }

    /**
     * Compresses at JPEG quality 100, then Base64-encodes with DEFAULT flags, which wrap the
     * output into 76-character lines.
     */
    private String encodeImageToBase64(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Turns the bitmap upright from its EXIF orientation, then scales it so its longer side is
     * 1024 pixels, keeping the aspect ratio. Images with both sides under 1024 come back unscaled.
     * Example: 4000x3000 gives a ratio of 0.75 and becomes 1024x768; 3000x4000 becomes 768x1024.
     */
    private Bitmap resizeBitmapAndRotate(Bitmap bitmap, String path) {

        try {
            ExifInterface ei = new ExifInterface(path);
            // Only the three plain rotations are handled; flipped or transposed orientations pass
            // through unchanged. Unreadable EXIF data is printed and the unrotated bitmap goes on
            // to scaling.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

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

        Bitmap scaledBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double ratio;
        // The ratio is always the short side over the long side, so it is at most 1.
        if (width > height) {
            ratio = (double)height / (double)width;
        } else {
            ratio = (double)width / (double)height;
        }

        // Scaling happens as soon as either side reaches 1024. Example: 1200x800 gives a ratio of
        // 0.6667 and becomes 1024x682 after the int cast truncates.
        if (width < 1024 && height < 1024) {
            return bitmap;
        } else if (width >= height) {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int)(1024 * ratio), true);
        } else {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)(1024 * ratio), 1024, true);
        }

        // createScaledBitmap can return the same object when the size does not change, as with a
        // 1024x1024 image. The source is recycled only when a new bitmap was made.
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }
        return scaledBitmap;
    }

    /**
     * createBitmap with the rotation matrix moves the result back into view. For 90 and 270
     * degrees, width and height swap.
     */
    private Bitmap rotateBitmap(final Bitmap bm, final float rotation) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * Builds the subcategory list for the id selected on page 0. It holds every category whose
     * tags include that id, with the category's own selectable flag, sorted by name and returned
     * as JSON for the category page. It then keeps that id as the old id and sets the selection to
     * -1.
     */
    private String getSubcategories() {
        final Gson gson = new GsonBuilder().create();

        // currentItems is reused rather than replaced, because onPageSelected compares against it
        // when the user returns to page 0.
        if (currentItems == null) {
            currentItems = new ArrayList<>();
        } else {
            currentItems.clear();
        }

        for (IssueCategory issueCategory : categories) {
            // getTags holds Long ids. contains on the long category id boxes it to Long, so the
            // match is by value.
            if (issueCategory.getTags() != null && issueCategory.getTags().contains(getResultInstance().getIssueCategoryId())) {
                currentItems.add(new Tag(issueCategory.getIssueCategoryId(), issueCategory.getName(), issueCategory.getMandatory_message(),
                        issueCategory.getDescription(), issueCategory.getIs_selectable(), issueCategory.getFields()));
            }
        }

        // Update the previous category and ID in getResultInstance() object
        long id = getResultInstance().getIssueCategoryId();
        getResultInstance().setIssueCategoryId(-1);
        getResultInstance().setMandatory_message(getResultInstance().isMandatory_message());
        getResultInstance().setOldIssueCategoryId(id);

        // Name order is case-sensitive, so names starting with uppercase letters sort before
        // lowercase ones.
        Collections.sort(currentItems, new Comparator<Tag>() {
            @Override
            public int compare(final Tag tag1, final Tag tag2) {
                return tag1.getName().compareTo(tag2.getName());
            }
        });

        return gson.toJson(currentItems);
    }

    /**
     * Rebuilds a subcategory list like getSubcategories, with two differences. Every entry takes
     * the current IssueObject's selectable flag instead of its category's. The current and old ids
     * are swapped instead of the current one being cleared. Example: with current 7 and old 3, it
     * lists the children of 7, then leaves current at 3 and old at 7.
     */
    private String getSubcategoriesBack() {
        final Gson gson = new GsonBuilder().create();

        if (currentItems == null) {
            currentItems = new ArrayList<>();
        } else {
            currentItems.clear();
        }

        for (IssueCategory issueCategory : categories) {
            if (issueCategory.getTags() != null && issueCategory.getTags().contains(getResultInstance().getIssueCategoryId())) {
                currentItems.add(new Tag(issueCategory.getIssueCategoryId(), issueCategory.getName(), issueCategory.getMandatory_message(),
                        issueCategory.getDescription(), getResultInstance().isSelectable(), issueCategory.getFields()));
            }
        }

        // Update the current category with the old one in the IssueObject instance
        long id = getResultInstance().getIssueCategoryId();
        getResultInstance().setIssueCategoryId(getResultInstance().getOldIssueCategoryId());
        getResultInstance().setMandatory_message(getResultInstance().isMandatory_message());
        getResultInstance().setOldIssueCategoryId(id);

        Collections.sort(currentItems, new Comparator<Tag>() {
            @Override
            public int compare(final Tag tag1, final Tag tag2) {
                return tag1.getName().compareTo(tag2.getName());
            }
        });

        return gson.toJson(currentItems);
    }

    /**
     * Creates the five pages in a fixed order: category, data, map, gallery, privacy.
     * setNextAction and the back button rely on these indexes. It also attaches the page listener.
     * tags and categories must be non-null.
     */
    private void setupPager() {
        idsCategories = new ArrayList<>();
        for (Tag t : tags) {
            idsCategories.add(t.getId());
        }

        List<Fragment> fragmentList = new ArrayList<>();

        IssueCatFragment fragmentCat = new IssueCatFragment();
        Bundle bundle = new Bundle();
        // The category page starts with the top-level list as JSON in its data argument. Building
        // that list also swaps the category ids on the shared IssueObject.
        bundle.putString("data", getCategories());
        fragmentCat.setArguments(bundle);
        fragmentList.add(fragmentCat);

        IssueData issueData = new IssueData();

        if (authEnabled) {
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("authEnabled", true);
            issueData.setArguments(bundle2);
        }
        fragmentList.add(issueData);

        fragmentList.add(new IssueMap());
        fragmentList.add(new IssueGallery());
        PrivacyFragment privacyFragment = new PrivacyFragment();
        fragmentList.add(privacyFragment);
        // Registers this fragment as the privacy page's check listener.
        privacyFragment.setOnChangeCheckListener(this);
        // Uses the child fragment manager because the pages belong to this fragment. With this
        // behaviour only the shown page is resumed.
        pageAdapter = new FragmentIssuePageAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);

        pager.setAdapter(pageAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                // Holds the index of the leftmost visible page, so it follows the pager during
                // swipes as well as programmatic moves.
                currentPosition = position;
            }

            @Override
            public void onPageSelected(final int position) {
                // Back is visible on every page except page 0 while it shows the top-level list.
                switch (position) {
                    case 0:
                        // stai tornando indietro
                        if (firstCategory) {
                            // nasconde pulsante indietro
                            buttonIndietro.setVisibility(View.GONE);
                        } else {
                            // When the user returns to page 0 inside a subcategory list and the
                            // current selection is among currentItems, the list is sent again so
                            // the category page shows the subcategories.
                            if (currentItems.contains(new Tag(getResultInstance().getIssueCategoryId(), null, getResultInstance().isMandatory_message(), null, getResultInstance().isSelectable(), getResultInstance().getFields()))) {
                                FragmentData dataReceiver = (FragmentData)pageAdapter.getItem(0);
                                dataReceiver.sendData(new Gson().toJson(currentItems));
                                firstCategory = false;
                                buttonIndietro.setVisibility(View.VISIBLE);
                            }
                        }

                        break;
                    case 1:
                        buttonIndietro.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        buttonIndietro.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        buttonIndietro.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        buttonIndietro.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Runs on every start, so coming back to this screen logs another enter event.
        super.onStart();

        // Track section opening
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni,
                AWSClientMetrics.MetricheActions.enter, "notes", "section:segnalazione-new");
    }

    @Override
    public void onCheckedChanged(final boolean isChecked) {
    }

    /**
     * Builds the top-level list for page 0. Categories without tags appear as themselves, and
     * categories with tags are replaced by their matching Tag objects. The HashSet adds the same
     * Tag instance only once, so two categories tagged 5 contribute tag 5 a single time. The
     * result is sorted by name and returned as JSON.
     */
    private String getCategories() {
        final Gson gson = new GsonBuilder().create();

        // Remove duplicates
        Set<Tag> setItems = new HashSet<>();

        for (IssueCategory issueCategory : categories) {
            if (issueCategory.getTags() == null || issueCategory.getTags().isEmpty()) {
                setItems.add(new Tag(issueCategory.getIssueCategoryId(), issueCategory.getName(), issueCategory.getMandatory_message(),
                        issueCategory.getDescription(), issueCategory.getIs_selectable(), issueCategory.getFields()));
            } else {
                if (issueCategory.getFields() != null) Log.debug("FIELDS", issueCategory.getName());
                for (Long i : issueCategory.getTags()) {
                    for (Tag tag : tags) {
                        // The nested scan compares ids as long values, so tags are matched by id
                        // rather than by object.
                        if (tag.getId().longValue() == i.longValue()) setItems.add(tag);
                    }

                }
            }
        }

        // Copy the unique items into the current list
        if (currentItems == null) {
            currentItems = new ArrayList<>(setItems);
        } else {
            currentItems.clear();
            currentItems.addAll(setItems);
        }

        // Update the previous category and ID in getResultInstance() object
        long id = getResultInstance().getIssueCategoryId();
        // Makes the old id current again and keeps the replaced id as old, undoing the swap made
        // when going down into subcategories.
        getResultInstance().setIssueCategoryId(getResultInstance().getOldIssueCategoryId());
        getResultInstance().setMandatory_message(getResultInstance().isMandatory_message());
        getResultInstance().setOldIssueCategoryId(id);

        Collections.sort(currentItems, new Comparator<Tag>() {
            @Override
            public int compare(final Tag tag1, final Tag tag2) {
                return tag1.getName().compareTo(tag2.getName());
            }
        });
        return gson.toJson(currentItems);
    }

    /**
     * Lazily creates the shared IssueObject with double-checked locking on IssueObject.class. The
     * volatile field makes the constructed object visible to other threads, such as the worker
     * thread in sendIssue.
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
}
