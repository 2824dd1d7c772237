/*
 * Shows one information page, plus links to its child pages. The page id comes from the fragment
 * arguments in onCreateView. In onStart, if the network is reachable, a background thread builds a
 * GET request for the page detail and adds it to the shared request queue. The response is parsed
 * into pageDetail and drives the whole screen: header image or placeholder, a gallery or
 * single-image viewer, an attachment menu behind a storage-permission check, the title, and the
 * HTML body in a WebView. Child rows come from a page list cached under "municipalityPages",
 * keeping only entries whose parent id equals pageId; tapping a row opens another screen chosen by
 * the entry's type.
 */
package com.zalrator.info;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.zalrator.pnrr_services.PnnrDetailFragment;
import com.zalrator.point_of_interests.PointOfInterestDetail;
import com.zalrator.utils.display.Display;
import com.zalrator.utils.files.DownloadFile;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.image.SlideshowDialogFragment;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.List;

/**
 * Each instance shows the page whose id it receives in its arguments. It opens further instances
 * of itself on top for child pages of the info-page kind, so nested pages stack on the back stack.
 */
public class InfoDetailFragment extends Fragment {

    private static final String TAG = InfoDetailFragment.class.getSimpleName();

    private TextView textViewTitle;
    private ImageView imageViewHeader;
    private WebView contentHtml;
    private LinearLayout linearLayoutNotImage;

    private boolean pageHasContent = false;
    /**
     * Used twice: to build the detail request URL, and to pick out child pages by parent id. It
     * stays 0 when no arguments are supplied.
     */
    private long pageId;
    /**
     * Written when a response is parsed. The click listeners set up afterwards read it again when
     * tapped, so they always see the most recently parsed page.
     */
    private PageDetail pageDetail;
    private LinearLayout pagesContainer;
    /**
     * Reused by the child-row click handler each time it opens a nested info page.
     */
    InfoDetailFragment infoDetailFragment;
    Bundle bundle;
    private LinearLayout linearLayoutTextHover;
    private View separatorView;
    private ImageView imgAttachment;
    private View galleryAction;
    private View image;
    private ImageView imageView;
    private TextView photoNumbers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_detail_layout, container, false);
        textViewTitle = (TextView) view.findViewById(R.id.title);
        imageViewHeader = (ImageView) view.findViewById(R.id.image);
        contentHtml = (WebView) view.findViewById(R.id.page_content);
        linearLayoutNotImage = view.findViewById(R.id.linear_not_image);
        pagesContainer = view.findViewById(R.id.pages_container);
        linearLayoutTextHover = view.findViewById(R.id.linear_text_hover);
        separatorView = view.findViewById(R.id.view);
        imgAttachment = view.findViewById(R.id.img_attachment);
        galleryAction = view.findViewById(R.id.gallery_action);
        photoNumbers = view.findViewById(R.id.photo_numbers);
        // The ids used for image, imageView and imageViewHeader are all R.id.image, so they
        // reference the same header view. The single-image click listener below is therefore
        // attached to the header.
        image = view.findViewById(R.id.image);
        imageView = view.findViewById(R.id.image);


        // Bundle.getLong and getBoolean return 0 and false when a key is absent. Child pages
        // opened from this screen only pass "pageId", so pageHasContent is false for them.
        if (getArguments() != null) {
            pageId = getArguments().getLong("pageId");
            pageHasContent = getArguments().getBoolean("pageHasContent");
        }
        FragmentHelper.setVisibileTopBar(view, getActivity(), false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Default Gson settings. It is final because the anonymous response listener captures it.
        final Gson gson = new GsonBuilder()
                .create();

        // With no network nothing is requested and only a toast is shown, so the views keep their
        // inflated state.
        if(NetworkManager.isNetworkAvailable(getActivity())) {
            // The thread only reads the stored municipality and enqueues the request. The request
            // itself is executed by the shared queue, not by this thread.
            new Thread() {
                public void run() {
                    // The URL combines the municipality subdomain loaded from shared preferences
                    // with pageId.
                    CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getPagesDetailURL(Municipality.loadFromSharedPreferences().getSubdomain(), pageId), new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.debug(TAG, "Response: " + response);

                            try {
                                // Gson returns null for an empty body, which reaches the error log
                                // in the else branch. Malformed JSON throws and is logged by the
                                // outer catch.
                                pageDetail = gson.fromJson(response, PageDetail.class);
                                if (pageDetail != null) {

                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                        }
                                    });

                                    // The header uses the 640 variant of the first image only. If
                                    // that variant is missing, an empty path is passed to
                                    // buildImageURL.
                                    if (pageDetail.getImages() != null && pageDetail.getImages().size() > 0) {

                                        Glide.with(getActivity())
                                                .load(MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(),
                                                        pageDetail.getImages().get(0).getImage() != null && pageDetail.getImages().get(0).getImage().get640() != null ? pageDetail.getImages().get(0).getImage().get640() : ""))
                                                .crossFade()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .centerCrop()
                                                .into(imageViewHeader);
                                    } else {
                                        // With no images the placeholder layout is shown, and the
                                        // title overlay background is made transparent.
                                        linearLayoutNotImage.setVisibility(View.VISIBLE);
                                        linearLayoutTextHover.setBackgroundResource(R.color.transparent);
                                    }
                                    if (pageDetail != null) {

                                        // Two or more images show the gallery button with the
                                        // count. For example, three images display "3". Tapping
                                        // opens the slideshow dialog with the full list, starting
                                        // at index 0.
                                        if (pageDetail.getImages() != null && pageDetail.getImages().size() > 1) {
                                            galleryAction.setVisibility(View.VISIBLE);
                                            photoNumbers.setVisibility(View.VISIBLE);
                                            photoNumbers.setText(Integer.toString(pageDetail.getImages().size()));
                                            galleryAction.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("images", pageDetail.getImages());
                                                    bundle.putInt("position", 0);
                                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                                                    newFragment.setArguments(bundle);
                                                    newFragment.show(ft, "slideshow");
                                                }
                                            });

                                        } else {

                                            // Reached with zero or one image. The listener is
                                            // still attached in the zero case, but the check
                                            // inside makes a tap do nothing there.
                                            image.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (pageDetail.getImages() != null && !pageDetail.getImages().isEmpty() && pageDetail.getImages().get(0) != null) {
                                                        // A dialog with no title and a transparent window
                                                        // shows the first image. It closes via the close
                                                        // button, the back key, or a touch outside.
                                                        final Dialog builder = new Dialog(getActivity());
                                                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        builder.setContentView(R.layout.custom_dialog);
                                                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialogInterface) {
                                                            }
                                                        });
                                                        builder.setCancelable(true);
                                                        builder.setCanceledOnTouchOutside(true);
                                                        View btnClose = builder.findViewById(R.id.close);
                                                        btnClose.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                builder.dismiss();
                                                            }
                                                        });
                                                        ImageView image = builder.findViewById(R.id.image);
                                                        // thumbnail(0.5f) first shows a copy at half
                                                        // resolution while the full image loads. fitCenter
                                                        // keeps the whole image visible inside the dialog.
                                                        Glide.with(getActivity())
                                                                .load(pageDetail.getImages().get(0) != null && pageDetail.getImages().get(0).getImage() != null && pageDetail.getImages().get(0).getImage().get640() != null ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), pageDetail.getImages().get(0).getImage().get640()) : "")
                                                                .thumbnail(0.5f)
                                                                .fitCenter()
                                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                .into(image);

                                                        try {
                                                            builder.show();
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                            });
                                            photoNumbers.setVisibility(View.GONE);
                                            galleryAction.setVisibility(View.GONE);
                                        }

                                        // The attachment icon is only made visible when at least
                                        // one attachment exists. Otherwise it keeps its layout
                                        // visibility and gets no listener.
                                        if (pageDetail.getAttachments() != null && pageDetail.getAttachments().size() != 0) {
                                            imgAttachment.setVisibility(View.VISIBLE);
                                            imgAttachment.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // When the check returns false, a permission request
                                                    // or rationale dialog is under way and this tap ends
                                                    // without opening the menu.
                                                    if (checkPermissionREAD_EXTERNAL_STORAGE(getActivity())) {

                                                        // Logged once per tap that passes the permission
                                                        // check, before any file is chosen.
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoUtili, AWSClientMetrics.MetricheActions.download, "notes", "page-detail");

                                                        AlertDialog.Builder menuBuilder = new AlertDialog.Builder(getActivity());
                                                        // The menu labels come from getAttachmentsName, and
                                                        // the chosen index is looked up with
                                                        // getAttachmentAtIndex. Both must list attachments
                                                        // in the same order, or a label would download a
                                                        // different file.
                                                        menuBuilder.setTitle(getString(R.string.attachments)).setItems(pageDetail.getAttachmentsName().toArray(new CharSequence[pageDetail.getAttachmentsName().size()]), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // The cast requires the hosting activity to be an
                                                                // AppCompatActivity.
                                                                DownloadFile downloadFile = new DownloadFile((AppCompatActivity) getActivity());

                                                                downloadFile.execute(pageDetail.getAttachmentAtIndex(which).getFile());
                                                            }
                                                        });
                                                        try {
                                                            menuBuilder.show();
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    // The title is set whether or not the page has HTML content.
                                    textViewTitle.setText(pageDetail.getTitle());

                                    // When the content is null, nothing is loaded and the web view
                                    // keeps the visibility it had from the layout.
                                    if (pageDetail.getContentHtml() != null) {

                                        // The body wrapper removes the default margin and adds
                                        // 24px padding. Escaped apostrophes (&#39;) are turned
                                        // into plain ones before loading. With a null base URL,
                                        // relative links have no page to resolve against.
                                        contentHtml.loadDataWithBaseURL(null, "<body style=\"margin: 0; font-size:14sp; padding:24px;\">" + pageDetail.getContentHtml().replace("&#39;", "'") + "</body>",
                                                "text/html; charset=UTF-8", "utf8", null);

                                        // Consume move events so the web view itself does not scroll
                                        contentHtml.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {

                                                // Only ACTION_MOVE is consumed. Down and up events
                                                // return false, so the web view still receives taps
                                                // and links inside the HTML stay clickable.
                                                return (event.getAction() == MotionEvent.ACTION_MOVE);
                                            }
                                        });

                                        contentHtml.setWebViewClient(new WebViewClient() {
                                            @Override
                                            public void onPageFinished(WebView view, String url) {

                                                // The web view is made visible only after the loaded
                                                // HTML has finished rendering.
                                                contentHtml.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                // http and https links open in an external viewer,
                                                // and mailto links open a compose intent. Returning
                                                // true stops the web view from loading them itself.
                                                // Other schemes, or a null url, return false and are
                                                // left to the web view.
                                                if (url != null) {
                                                    if (url.startsWith("http://") || url.startsWith("https://")) {
                                                        view.getContext().startActivity(
                                                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                        return true;
                                                    } else if (url.startsWith("mailto:")) {
                                                        view.getContext().startActivity(
                                                                new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                                                        return true;
                                                    } else {
                                                        return false;
                                                    }
                                                }
                                                return false;
                                            }
                                        });

                                        // SINGLE_COLUMN lays the text out to the view width.
                                        // Together with the disabled scrollbar and the swallowed
                                        // move events, the content relies on the surrounding
                                        // layout for scrolling.
                                        contentHtml.setVerticalScrollBarEnabled(false);
                                        contentHtml.getSettings().setLayoutAlgorithm(
                                                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                    }
                                    // ************************************ Pages list
                                    List<PageItem> listPages = (List<PageItem>) Oracle.getObject("municipalityPages", new TypeToken<List<PageItem>>() {
                                    }.getType());

                                    // Child pages are not part of this response. They come from
                                    // the cached list, and hasPages records whether any entry
                                    // matched.
                                    boolean hasPages = false;

                                    // onStart can run more than once for the same fragment, so
                                    // rows from an earlier response are removed before new ones
                                    // are added. Without this the list would repeat.
                                    if (pagesContainer.getChildCount() != 0) {
                                        pagesContainer.removeAllViews();
                                    }
                                    if (listPages != null && listPages.size() != 0) {
                                        for (PageItem item : listPages) {
                                            // For example, with pageId 12 only entries whose
                                            // parent id is 12 become rows. All other entries are
                                            // skipped.
                                            if (item.getParentId() == pageId) {
                                                hasPages = true;
                                                Log.debug(TAG, item.getTitle());
                                                // Each row is inflated without a parent and given
                                                // full width and a fixed height of 60dp converted to
                                                // pixels.
                                                View view = getLayoutInflater().inflate(R.layout.list_row_municipality_page, null);
                                                view.setLayoutParams(new LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                                        (int) Display.convertDpToPixel(60, getActivity()))
                                                );
                                                TextView pageTitle = (TextView) view.findViewById(R.id.page_title);

                                                pageTitle.setText(item.getTitle().trim());

                                                View row = view.findViewById(R.id.entry);
                                                // The item is stored in the row's tag, so the click
                                                // listener reads the tapped entry from the view it
                                                // receives.
                                                row.setTag(item);

                                                row.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                        PageItem item = (PageItem) view.getTag();
                                                        // A null or empty item type skips the switch and is
                                                        // opened as a nested info page, the same as types P
                                                        // and S.
                                                        if (item.getItemType() != null && !item.getItemType().isEmpty()) {


                                                            // Any exception while resolving the type or opening
                                                            // the target is caught and logged, and the current
                                                            // screen stays as it is.
                                                            try {
                                                            switch (PageType.fromValue(item.getItemType())) {
                                                                case P:
                                                                case S:
                                                                    // The new page is added on top in
                                                                    // frame_container_view rather than replacing this
                                                                    // one. It is put on the back stack, so back returns
                                                                    // to this page.
                                                                    infoDetailFragment = new InfoDetailFragment();
                                                                    bundle = new Bundle();
                                                                    bundle.putLong("pageId", item.getPageId());
                                                                    infoDetailFragment.setArguments(bundle);
                                                                    getActivity().getSupportFragmentManager().
                                                                            beginTransaction().
                                                                            addToBackStack(null).
                                                                            add(R.id.frame_container_view,
                                                                                    infoDetailFragment,
                                                                                    "info_page_detail_fragment")
                                                                            .commit();
                                                                    break;
                                                                case PP:
                                                                case A:
                                                                case DP:
                                                                case UO:
                                                                    // For types PP, A, DP and UO, the id is converted
                                                                    // through its string form. For example, 42 becomes
                                                                    // "42" and then 42. A value outside the int range
                                                                    // makes parseInt throw, which the catch below logs.
                                                                    Fragment pnnrDetail = new PnnrDetailFragment();
                                                                    Bundle pnnrBundle = new Bundle();
                                                                    pnnrBundle.putString("type", item.getItemType());
                                                                    pnnrBundle.putInt("id", Integer.parseInt(String.valueOf(item.getPnrrId())));
                                                                    pnnrDetail.setArguments(pnnrBundle);
                                                                    FragmentHelper.setFragmentToBackStack(pnnrDetail, getActivity(),
                                                                            R.id.frame_container_view, pnnrDetail.getClass().getName());
                                                                    break;
                                                                case POI:

                                                                    // Point-of-interest entries follow the same pattern
                                                                    // as above, also taking their id from getPnrrId.
                                                                    Fragment pointOfInterest = new PointOfInterestDetail();
                                                                    Bundle poiBundle = new Bundle();
                                                                    poiBundle.putString("type", item.getItemType());
                                                                    poiBundle.putInt("id", Integer.parseInt(String.valueOf(item.getPnrrId())));
                                                                    pointOfInterest.setArguments(poiBundle);
                                                                    FragmentHelper.setFragmentToBackStack(pointOfInterest, getActivity(),
                                                                            R.id.frame_container_view, pointOfInterest.getClass().getName());
                                                                    break;
                                                                case L:
                                                                    String url = item.getLink();

                                                                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                                                        url = "http://" + url;
                                                                    }
                                                                    Intent intentLink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                                    startActivity(intentLink);
                                                                    break;
                                                                // Any other type does nothing when tapped.
                                                                default:
                                                                    break;
                                                            }
                                                            } catch (Exception e) {
                                                                Log.error(TAG, "Error on opening page item", e);
                                                            }
                                                        } else {
                                                            // Same navigation as the P and S case. Only pageId
                                                            // is passed, so the new page starts with
                                                            // pageHasContent false.
                                                            infoDetailFragment = new InfoDetailFragment();
                                                            Bundle bundle = new Bundle();
                                                            bundle.putLong("pageId", item.getPageId());
                                                            infoDetailFragment.setArguments(bundle);
                                                            getActivity().getSupportFragmentManager().
                                                                    beginTransaction().
                                                                    addToBackStack(null).
                                                                    add(R.id.frame_container_view,
                                                                            infoDetailFragment,
                                                                            "info_page_detail_fragment")
                                                                    .commit();
                                                        }
                                                    }
                                                });
                                                // Only matching entries are inflated and appended,
                                                // in the order they appear in the cached list.
                                                pagesContainer.addView(view);

                                            }
                                        }
                                        if (!hasPages) {
                                            separatorView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        separatorView.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A null parse result leaves every view in its inflated state.
                                    Log.error(TAG, "Error on getting page detail from server");
                                }
                            } catch (Exception e) {
                                Log.error(TAG, "Error on getting page detail from server", e);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Request failures are only logged. The user sees no message, and the
                            // views stay as inflated.
                            Log.error(TAG, "Response error code", error);
                        }
                    });

                    // HIGH priority lets the queue dispatch this request ahead of lower-priority
                    // ones that are still waiting.
                    request.setPriority(Request.Priority.HIGH);
                    Oracle.getOracle().addToRequestQueue(request);
                }
            }.

                    start();
        }
        else

        {
            // The only feedback when the network is unavailable. No retry is scheduled.
            ToastBuilder.showToastErrorMessage(getActivity(), this.getString(R.string.network_problem));
        }


    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE. Below API 23 it returns true at once, since permissions are
     * granted at install there. On newer versions it returns true only if the permission is
     * already granted. Otherwise it either shows the rationale dialog or requests the permission
     * directly with code 123, and in both cases returns false.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int currentAPIVersion = Build.VERSION.SDK_INT;
            if (currentAPIVersion >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Android reports true here after the user has denied the permission once
                    // without choosing not to be asked again. In that case an explanation is shown
                    // before requesting again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The message becomes "External storage permission is necessary".
                        showDialog("External storage", context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    } else {
                        // The context is cast to Activity, so callers must pass an activity, as
                        // the attachment listener does with getActivity().
                        ActivityCompat
                                .requestPermissions(
                                        (Activity) context,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        123);
                    }
                    return false;
                } else {
                    return true;
                }

            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Uses the platform AlertDialog, not the AppCompat one used for the attachment menu. Only the
     * positive button requests the permission, with the same code 123 as the direct request.
     * Cancelling the dialog closes it without asking.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission) {
        android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{permission},
                                123);
                    }
                });
        android.app.AlertDialog alert = alertBuilder.create();
        alert.show();
    }
}
