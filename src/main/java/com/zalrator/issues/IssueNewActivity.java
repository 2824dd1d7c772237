/*
 * Drives a five-page wizard for composing and submitting an issue report: category, message and
 * contacts, position, photos, and privacy consent. Tags and categories come from a cache in Oracle
 * while its expiry time has not passed; otherwise they are fetched in sequence, cached, and only
 * then is the pager built. Page fragments enable or disable the shared next button through
 * setNextAction, and swiping between pages is disabled. Page 0 switches between a top-level list
 * and a subcategory list, and every switch swaps the current and previous category ids in the
 * shared IssueObject. On the last page, consent leads to sendIssue, which encodes up to four
 * photos on a worker thread and posts the report.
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
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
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
import com.zalrator.font.FontIconMunicipium;
import com.zalrator.issues.category.IssueCategories;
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
import com.zalrator.survey.adapter.FragmentAdapter;
import com.zalrator.utils.common.FragmentData;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.common.StepperActions;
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

public class IssueNewActivity extends AppCompatActivity implements StepperActions, PrivacyFragment.OnCheckHandler {
    private static final String TAG = "IssueNewActivity";
    /**
     * Oracle key holding the absolute time in milliseconds after which the cached tags and
     * categories are refetched.
     */
    private final static String TAGS_TIMEOUT = "tags_timeout";
    /**
     * Cache lifetime in milliseconds: a fetch at time t stays valid until t + 10000.
     */
    private final static long TIMEOUT = 10000L;
    @BindView(R.id.progress_bar)
    ProgressBarIndeterminate progressBar;
    private FragmentAdapter mPagerAdapter;
    private LinearLayout container;
    /**
     * Insertion order in setupPager fixes the page indices used by every switch on position: 0
     * category, 1 data, 2 map, 3 gallery, 4 privacy.
     */
    private final ArrayList<Fragment> arrayListFragments = new ArrayList<>();
    /**
     * File paths read from the gallery page as JSON when leaving page 3; sendIssue maps them by
     * index to image slots.
     */
    private List<String> imagesSelected;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mToolbar;
    @BindView(R.id.pager)
    CustomViewPager mPager;
    @BindView(R.id.next_action)
    View nextAction;
    @BindView(R.id.next_arrow)
    FontIconMunicipium nextArrow;
    @BindView(R.id.next_text)
    TextView nextText;
    @BindView(R.id.back_action)
    View backAction;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.back_arrow)
    FontIconMunicipium backArrow;
    /**
     * True while page 0 shows the top-level list, and false while it shows the subcategories of
     * the chosen tag.
     */
    private boolean firstCategory = true;
    /**
     * List last sent to page 0, reused by clearing and refilling; membership checks on the
     * selected id are made against it.
     */
    private List<Tag> currentItems;
    private List<IssueCategory> categories;
    private List<Tag> tags;
    /**
     * Read from the "prv" preferences in onCreate.
     */
    private boolean ok;
    /**
     * Index of the page currently shown; saved in onSaveInstanceState and restored in onCreate so
     * setupPager can reopen the same page.
     */
    private int currentPosition = 0;
    /**
     * Static and therefore shared by every instance of this activity; it survives the activity
     * until it is set back to null on confirmed exit or after a successful send.
     */
    private static volatile IssueObject uniqueInstance;

    /**
     * Lazily creates the shared IssueObject using double-checked locking; volatile lets the
     * unsynchronized first read see a fully built object.
     */
    public static IssueObject getResultInstance() {
        if (uniqueInstance == null) {
            synchronized (IssueObject.class) {
                if (uniqueInstance == null)
                    uniqueInstance = new IssueObject();
            }
        }
        return uniqueInstance;
    }

    @OnClick(R.id.back_action)
    public void goBack() {
        // On page 0, back moves between list levels instead of moving the pager.
        if (currentPosition == 0) {
            // At the subcategory level, reload the top-level list and hide the back action, since
            // nothing lies before it.
            if (!firstCategory) {
                ((FragmentData) mPagerAdapter.getItem(0)).sendData(getCategories());
                setBackActionVisibility(false);
                firstCategory = true;
            } else {
                ((FragmentData) mPagerAdapter.getItem(0)).sendData(getSubcategories());
            }
            // The list call above has already swapped the current and previous ids, so this probe
            // uses the restored id; if it is not among the items now listed, next is greyed out
            // and unhooked until a new choice re-enables it.
            if (!currentItems.contains(new Tag(getResultInstance().getIssueCategoryId(), null, getResultInstance().isMandatory_message(), null, getResultInstance().isSelectable(), getResultInstance().getFields()))) {
                nextArrow.setTextColor(getResources().getColor(R.color.white_opacity));
                nextText.setTextColor(getResources().getColor(R.color.white_opacity));
                nextAction.setOnClickListener(null);
            }
        } else {
            // On later pages, back simply goes one page earlier; swiping is disabled, so this and
            // goToNext are the only ways to move.
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    /**
     * Latest checkbox state reported by the privacy fragment through onCheckedChanged.
     */
    private boolean handlerok= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores only the page index; the lists and the report itself live in Oracle and in the
        // static IssueObject.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("currentPosition");
        }

        setContentView(R.layout.activity_issue_new);

        ButterKnife.bind(this);

        ok = this.getSharedPreferences("prv", Context.MODE_PRIVATE).getBoolean("ok", false);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Pages change only through the next and back actions, so each step's checks in
        // setNextAction cannot be skipped by swiping.
        mPager.setPagingEnabled(false);

        container = findViewById(R.id.containerff);

        // Records entry into the new-report section; the matching exit event is posted when the
        // user confirms leaving or after a successful send.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni,
                AWSClientMetrics.MetricheActions.enter,
                "notes",
                "section:segnalazione-new");

        final Gson gson = (new GsonBuilder()).create();

        // The cache is used only when both lists and the expiry key exist and the expiry is still
        // in the future; for example, a fetch at 50000 ms sets expiry 60000, so reopening at 55000
        // reuses the cache and reopening at 61000 refetches.
        if (Oracle.isKeyPresent("issueCategories") && Oracle.isKeyPresent("tags") && Oracle.isKeyPresent(TAGS_TIMEOUT) && Oracle.getLongValue(TAGS_TIMEOUT) > System.currentTimeMillis()) {
            tags = (List<Tag>) Oracle.getObject("tags", new TypeToken<List<Tag>>() {
            }.getType());
            categories = (List<IssueCategory>) Oracle.getObject("issueCategories", new TypeToken<List<IssueCategory>>() {
            }.getType());
            setupPager();
        } else {
            // Tags are requested first; the categories request is built and queued only from
            // inside this listener, so setupPager never runs with only one list loaded.
            CustomStringRequest tagsRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getTagsURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.debug(TAG, "Response: " + response);

                            try {
                                tags = gson.fromJson(response, new TypeToken<List<Tag>>() {
                                }.getType());

                                // A null parse result means an empty or unusable body, so the
                                // chain stops here with a toast and the pager is never built.
                                if (tags != null) {
                                    Oracle.putObject("tags", tags);

                                    CustomStringRequest categoriesRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getIssueCategoriesURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                                            new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String response) {
                                                    Log.debug(TAG, "onResponse: " + response);

                                                    try {
                                                        categories = gson.fromJson(response, new TypeToken<List<IssueCategory>>() {
                                                        }.getType());

                                                        if (categories != null) {
                                                            Oracle.putObject("issueCategories", categories);
                                                            // The expiry is written only after both lists are
                                                            // cached, so a failed categories fetch leaves no
                                                            // valid timestamp and the next launch fetches again.
                                                            Oracle.putKeyValue(TAGS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                                            setupPager();

                                                        } else {
                                                            Log.error(TAG, "Error on getting tags from server, null object");
                                                            ToastBuilder.showToastErrorMessage(IssueNewActivity.this, getString(R.string.unknown_network_error));
                                                        }
                                                    } catch (Exception e) {
                                                        Log.error(TAG, "Error on getting issues categories from server, incomplete object", e);
                                                        ToastBuilder.showToastErrorMessage(IssueNewActivity.this, getString(R.string.unknown_network_error));
                                                    }
                                                }
                                            }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            Log.error(TAG, "onErrorResponse: " + error.getMessage(), error);
                                            // NetworkManager turns the Volley error into the
                                            // message shown; the progress bar stays visible and no
                                            // pages are created.
                                            ToastBuilder.showToastErrorMessage(IssueNewActivity.this, NetworkManager.manageRequestError(IssueNewActivity.this, error, IssueNewActivity.class));
                                        }
                                    });
                                    Oracle.getOracle().addToRequestQueue(categoriesRequest);
                                } else {
                                    ToastBuilder.showToastErrorMessage(IssueNewActivity.this, getString(R.string.unknown_network_error));
                                }
                            } catch (Exception e) {
                                Log.error(TAG, "Error on getting issues from server, incomplete object", e);
                                ToastBuilder.showToastErrorMessage(IssueNewActivity.this, getString(R.string.unknown_network_error));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.error(TAG, "Response error code", error);
                    ToastBuilder.showToastErrorMessage(IssueNewActivity.this, NetworkManager.manageRequestError(IssueNewActivity.this, error, IssueNewActivity.class));
                }
            });
            // IMMEDIATE priority lets the tags request be served ahead of lower-priority requests
            // already waiting in the shared queue.
            tagsRequest.setPriority(Request.Priority.IMMEDIATE);
            Oracle.getOracle().addToRequestQueue(tagsRequest);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.debug(TAG, "onStart");
    }

    /**
     * Runs once both lists are available, whether from the cache or from the network.
     */
    private void setupPager() {
        progressBar.setVisibility(View.GONE);

        IssueCategories category = new IssueCategories();
        Bundle bundle = new Bundle();
        // getCategories also sets the title to the top-level label and swaps the current and
        // previous ids in the IssueObject.
        bundle.putString("data", getCategories());
        category.setArguments(bundle);
        arrayListFragments.add(category);
        arrayListFragments.add(new IssueData());
        arrayListFragments.add(new IssueMap());
        arrayListFragments.add(new IssueGallery());
        this.privacy = new PrivacyFragment();
        arrayListFragments.add(privacy);
        // Registering the activity lets it receive the consent checkbox state through
        // onCheckedChanged.
        privacy.setOnChangeCheckListener(this);

        mPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), arrayListFragments);
        mPager.setAdapter(mPagerAdapter);

        // set current page
        mPager.setCurrentItem(currentPosition);

        nextText.setText(getResources().getString(R.string.next));
        nextArrow.setVisibility(View.VISIBLE);
        // Page titles and the next button's label are set here on each page selection, not by the
        // fragments.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                ((FragmentLifecycle) mPagerAdapter.getItem(arg0)).onResumeFragment();
                ((FragmentLifecycle) mPagerAdapter.getItem(currentPosition)).onPauseFragment();
                // The fragment at the reported position is resumed and the one at the old
                // currentPosition is paused before the index is updated, so each pause targets the
                // page being left.
                currentPosition = arg0;
            }

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        // Returning to page 0 while at the top level only needs the back action
                        // hidden.
                        if (firstCategory) {
                            // Returning to page 0 at the top level keeps the current and
                            // previous category ids, since the listed level does not change.
                            setBackActionVisibility(false);
                        } else {
                            // If the chosen category belongs to the subcategory list kept in
                            // currentItems, that list is shown again and the subcategory level is
                            // kept when the user comes back to page 0.
                            if (currentItems.contains(new Tag(getResultInstance().getIssueCategoryId(), null, getResultInstance().isMandatory_message(), null, getResultInstance().isSelectable(), getResultInstance().getFields()))) {
                                getSupportActionBar().setTitle("Sottocategoria");
                                ((FragmentData) mPagerAdapter.getItem(0)).sendData(new Gson().toJson(currentItems));
                                setBackActionVisibility(true);
                                firstCategory = false;
                            }
                        }
                        break;
                    case 1:
                        getSupportActionBar().setTitle("Messaggio e recapiti");
                        break;
                    case 2:
                        getSupportActionBar().setTitle("Posizione");
                        // Pages 2 and 3 reset the button to "next" with its arrow, undoing the
                        // "finish" label page 4 sets when the user goes back from it.
                        nextText.setText(getResources().getString(R.string.next));
                        nextArrow.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        getSupportActionBar().setTitle("Foto");
                        nextText.setText(getResources().getString(R.string.next));
                        nextArrow.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        getSupportActionBar().setTitle("Privacy");
                        // On the last page the button becomes "finish" and its arrow is hidden;
                        // the click then leads to the consent check in setNextAction.
                        nextText.setText(getResources().getString(R.string.finish));
                        nextArrow.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putInt("currentPosition", currentPosition);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Animated move one page forward; the pager clamps the index, so calling it on the last page
     * leaves the page unchanged.
     */
    public void goToNext() {
        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
    }

    public void setBackActionVisibility(boolean visible) {
        if (visible) {
            backAction.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            backAction.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called by page fragments through StepperActions; passing true installs a click handler whose
     * behavior depends on currentPosition, and passing false greys the button out and removes its
     * handler.
     */
    @Override
    public void setNextAction(boolean active) {
        if (active) {
            nextAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (currentPosition) {
                        case 0:
                            // check if category has subcategories
                            if (firstCategory) {
                                // At the top level, a selected id that matches a tag marks a
                                // header with subcategories, so page 0 is refilled with them; any
                                // other selection is a leaf and the pager moves on.
                                if (tags.contains(new Tag(getResultInstance().getIssueCategoryId(), "", getResultInstance().isMandatory_message(), "", getResultInstance().isSelectable(), getResultInstance().getFields()))) {
                                    ((FragmentData) mPagerAdapter.getItem(0)).sendData(getSubcategories());
                                    firstCategory = false;
                                } else {
                                    goToNext();
                                }
                                // The back action is shown in both branches, since there is now
                                // either a top-level list or page 0 to return to.
                                setBackActionVisibility(true);
                            } else {
                                goToNext();
                            }
                            break;
                        case 1:
                            // Page 1 advances only when its fragment's own validation passes.
                            FragmentData fragment = (FragmentData) mPagerAdapter.getItem(1);
                            if (fragment.checkData()) {
                                goToNext();
                            }
                            break;
                        // Reading the gallery's selection here is the only place imagesSelected is
                        // filled before sendIssue uses it.
                        case 3:
                            //recupero le immagini selezionate dalla galleria
                            imagesSelected = new GsonBuilder().create().fromJson(
                                    ((FragmentData) mPagerAdapter.getItem(3)).getData(),
                                    new TypeToken<List<String>>() {
                                    }.getType()
                            );
                            goToNext();
                            break;
                        case 4:
                            InformativaService infService = new InformativaService();
                            List<Informativa> infs = infService.getAll();

                            // Consent is taken from the first stored Informativa record, not from
                            // the checkbox state kept in handlerok.
                            boolean checked = infs.get(0).isAcconsento();
                            // check if privacy is checked
                            if (checked) {
                                // se acconsento al trattamento dati procedo all'invio
                                sendIssue();
                            } else {
                                // altrimenti mostro messaggio
                                Snackbar.make(container,
                                        "Per concludere devi acconsentire al trattamento dei dati personali",
                                        Snackbar.LENGTH_LONG).show();
                            }
                            break;
                        // Page 2 and any other page without a case advance with no check.
                        default:
                            goToNext();
                            break;
                    }
                }
            });
        } else {
            nextArrow.setTextColor(getResources().getColor(R.color.white_opacity));
            nextText.setTextColor(getResources().getColor(R.color.white_opacity));
            nextAction.setOnClickListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Both the system back button and the toolbar's up arrow ask for confirmation before
        // discarding the report.
        exitAlertDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            exitAlertDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    private void sendIssue() {
        // A non-cancelable progress dialog blocks input until the request answers, so a second
        // send cannot be started.
        final ProgressDialog dialog = ProgressDialog.show(IssueNewActivity.this, "", getString(R.string.sending_issue), true);
        dialog.setCancelable(false);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A full wake lock keeps the device awake while photos are encoded and uploaded; both the
        // success and error paths release it.
        final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.acquire();
        try {
            dialog.show();
        } catch (Exception ignored) {
        }

        // Decoding, scaling and Base64 encoding of photos run on this worker thread instead of the
        // UI thread; only queuing the request happens at the end.
        Thread threadSend = new Thread(new Runnable() {
            @Override
            public void run() {
                IssueSend issueSend = new IssueSend();
                String udid = Oracle.getStringValue("deviceUDID");
                issueSend.setUdid(udid);
                issueSend.setUserAgent(System.getProperty("http.agent"));

                // The shared report already holds what the earlier pages stored; here the
                // municipality id and name are added from preferences.
                IssueObject issueObject = getResultInstance();

                issueObject.setMunicipalityId(Municipality.loadFromSharedPreferences().getMunicipalityId());
                issueObject.setMunicipalityName(Municipality.loadFromSharedPreferences().getName());

                // The loop index, not a count of accepted files, picks the slot: if the first path
                // is missing, the second photo still goes to setImage2 and slot one stays empty;
                // indices from 4 upward match no case and are ignored.
                for (int i = 0; i < imagesSelected.size(); i++) {
                    File img = new File(imagesSelected.get(i));
                    if (!img.exists()) continue;
                    Bitmap decoded = BitmapFactory.decodeFile(img.getAbsolutePath());
                    if (decoded == null) continue;
                    int dot = img.getName().indexOf('.');
                    // Base name is everything before the first dot, so "photo.edit.jpg" gives
                    // "photo" and a name with no dot is used whole.
                    String baseName = dot >= 0 ? img.getName().substring(0, dot) : img.getName();

                    switch (i) {
                        case 0:
                            issueObject.setImage(encodeImageToBase64(resizeBitmapAndRotate(decoded, img.getAbsolutePath())), img.getName(), baseName);
                            break;
                        case 1:
                            issueObject.setImage2(encodeImageToBase64(resizeBitmapAndRotate(decoded, img.getAbsolutePath())), img.getName(), baseName);
                            break;
                        case 2:
                            issueObject.setImage3(encodeImageToBase64(resizeBitmapAndRotate(decoded, img.getAbsolutePath())), img.getName(), baseName);
                            break;
                        case 3:
                            issueObject.setImage4(encodeImageToBase64(resizeBitmapAndRotate(decoded, img.getAbsolutePath())), img.getName(), baseName);
                            break;
                    }
                }

                issueSend.setIssue(issueObject);

                CustomStringRequest issueSendRequest = new CustomStringRequest(Request.Method.POST, MunicipiumAPI.getIssueAddURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                        new Gson().toJson(issueSend),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.debug(TAG, "issueSendRequest response: " + response);
                                // Dialogs and the activity must be touched on the main thread, so
                                // the success UI is posted through runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(IssueNewActivity.this);
                                        builder.setMessage(getString(R.string.issue_thanks))
                                                .setTitle(getString(R.string.issue_sent))
                                                .setCancelable(false)
                                                .setPositiveButton(R.string.dialog_ok,
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                dialogInterface.dismiss();
                                                                // Removing the cached issues list makes the list
                                                                // screen fetch it again so the new report appears.
                                                                Oracle.removePreference("issues-list");
                                                                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni,
                                                                        AWSClientMetrics.MetricheActions.exit,
                                                                        "notes",
                                                                        "section:segnalazione-new");
                                                                finish();
                                                                // Resetting the singleton after finish makes the
                                                                // next report start from an empty IssueObject.
                                                                uniqueInstance = null;
                                                            }
                                                        });
                                        AlertDialog alert = builder.create();
                                        try {
                                            alert.show();
                                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.navigation_bar));
                                        } catch (Exception ignored) {
                                        }

                                        wakeLock.release();
                                    }
                                });
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.error(TAG, "issueSendRequest response error code", error);

                                // On failure the dialog closes and the user stays on the privacy
                                // page, so pressing finish sends the same report again.
                                dialog.dismiss();

                                wakeLock.release();
                            }
                        });
                // The request is queued under the "json_request" tag.
                Oracle.getOracle().addToRequestQueue(issueSendRequest, "json_request");
            }
        });

        threadSend.start();
    }

    /**
     * JPEG at quality 100, then Base64 with the DEFAULT flag, which breaks the output into lines.
     */
    private String encodeImageToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Rotates by the EXIF orientation first, so width and height are measured as the photo is
     * meant to be seen, and then limits the longer side to 1024 pixels keeping the aspect ratio.
     */
    private Bitmap resizeBitmapAndRotate(Bitmap bitmap, String path) {
        ExifInterface ei;
        try {
            ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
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
            // If the EXIF data cannot be read, the bitmap is used unrotated and scaling still
            // happens.
            e.printStackTrace();
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // r is the short side divided by the long side, so it is never above 1.
        double r;
        if (width > height) {
            r = (double) height / width;
        } else {
            r = (double) width / height;
        }

        // Only images with both sides below 1024 are returned unchanged; a 1024x500 image is still
        // rescaled, to 1024x500.
        if (width < 1024 && height < 1024) {
            return bitmap;
        }

        Bitmap scaledBitmap;
        if (width >= height) {
            // Landscape or square: 4000x3000 gives r = 0.75 and becomes 1024x768; 2048x2048
            // becomes 1024x1024.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) (1024 * r), true);
        } else {
            // Portrait: 3000x4000 gives r = 0.75 and becomes 768x1024; the int cast truncates any
            // fraction.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (1024 * r), 1024, true);
        }

        // createScaledBitmap can return the same object when the size is unchanged, so the input
        // is recycled only when a new bitmap was made.
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }

        return scaledBitmap;
    }

    private Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Builds a new bitmap through the rotation matrix with filtering; for 90 and 270 degrees
        // the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Asks before leaving; confirming discards the report by resetting the shared IssueObject, and
     * the negative button simply closes the dialog.
     */
    private void exitAlertDialog() {
        // check if exit
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Annullare l'invio della segnalazione?")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni,
                                        AWSClientMetrics.MetricheActions.exit,
                                        "notes",
                                        "section:segnalazione-new");
                                dialog.dismiss();
                                finish();
                                uniqueInstance = null;
                            }
                        })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //Annulla invio
                            }
                        });
        AlertDialog alert = builder.create();
        // Any failure while showing or coloring the buttons is ignored, so the dialog is still
        // usable with default colors.
        try {
            alert.show();
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.navigation_bar));
            alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.navigation_bar));
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.navigation_bar));
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the subcategory list: every category whose tag ids include the selected id, with an
     * empty description and the selectable flag and fields of the current report.
     */
    private String getSubcategories() {
        getSupportActionBar().setTitle("Sottocategoria");
        Gson gson = new GsonBuilder().create();
        if (currentItems == null) {
            currentItems = new ArrayList<>();
        } else {
            currentItems.clear();
        }

        for (IssueCategory cat : categories) {
            if (cat.getTags() != null && cat.getTags().contains(getResultInstance().getIssueCategoryId())) {
                currentItems.add(new Tag(cat.getIssueCategoryId(), cat.getName(), cat.getMandatory_message(), "", getResultInstance().isSelectable(), getResultInstance().getFields()));
            }
        }
        // Swaps the current and previous ids; for example, current 7 and previous 3 become current
        // 3 and previous 7, and the next list call swaps them back.
        long oldVersion = getResultInstance().getIssueCategoryId();
        getResultInstance().setIssueCategoryId(getResultInstance().getOldIssueCategoryId());
        getResultInstance().setOldIssueCategoryId(oldVersion);
        // Sorted by name so the order does not depend on the server's order; names must be
        // non-null for compareTo.
        Collections.sort(currentItems, new Comparator<Tag>() {
            @Override
            public int compare(Tag tag, Tag t1) {
                return tag.getName().compareTo(t1.getName());
            }
        });
        return gson.toJson(currentItems);
    }

    /**
     * Builds the top-level list: categories with no tags appear as themselves, and tagged
     * categories are replaced by their matching Tag objects.
     */
    private String getCategories() {
        getSupportActionBar().setTitle("Categoria");
        Gson gson = new GsonBuilder().create();
        // The set removes repeats, as judged by Tag's equals and hashCode: categories A and B both
        // tagged 5 plus an untagged C yield just tag 5 and C.
        Set<Tag> intestazioni = new HashSet<>();

        for (IssueCategory cat : categories) {
            if (cat.getTags() == null || cat.getTags().isEmpty()) {
                intestazioni.add(new Tag(cat.getIssueCategoryId(), cat.getName(), cat.getMandatory_message(), cat.getDescription(), getResultInstance().isSelectable(), getResultInstance().getFields()));
            } else {
                // Nested scan of every tag for each tag id; an id with no matching Tag adds
                // nothing.
                for (Long tagId : cat.getTags()) {
                    for (Tag t : tags) {
                        if (t.getId().longValue() == tagId.longValue()) {
                            intestazioni.add(t);
                        }
                    }
                }
            }
        }
        if (currentItems == null) {
            currentItems = new ArrayList<>(intestazioni);
        } else {
            currentItems.clear();
            currentItems.addAll(intestazioni);
        }
        // Same id swap as in getSubcategories, so each change of level swaps the current and
        // previous ids once.
        long oldVersion = getResultInstance().getIssueCategoryId();
        getResultInstance().setIssueCategoryId(getResultInstance().getOldIssueCategoryId());
        getResultInstance().setOldIssueCategoryId(oldVersion);
        Collections.sort(currentItems, new Comparator<Tag>() {
            @Override
            public int compare(Tag tag, Tag t1) {
                return tag.getName().compareTo(t1.getName());
            }
        });
        return gson.toJson(currentItems);
    }


    /**
     * Kept so setupPager can register this activity as the fragment's checkbox listener.
     */
    PrivacyFragment privacy;

    /**
     * Stores the consent checkbox state reported by the privacy fragment.
     */
    @Override
    public void onCheckedChanged(boolean checked) {
        handlerok = checked;
    }

}
