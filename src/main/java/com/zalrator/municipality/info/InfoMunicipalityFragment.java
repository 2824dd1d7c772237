/*
 * Shows the municipality saved in shared preferences: a round logo, its name with the province
 * initials, a description, population, surface, zip code and phone prefix, and then one tappable
 * row for each top-level page. onCreateView binds the views and loads the municipality.
 * onActivityCreated starts the logo download, and onStart fills in the texts. onStart then either
 * fetches the page list from the server or rebuilds the rows from the cached list, depending on a
 * stored expiry time. A swipe-to-refresh gesture always fetches again. onResume and onPause post
 * paired enter and exit usage events and adjust the host's toolbar.
 */
package com.zalrator.municipality.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pages.PageItem;
import com.zalrator.data.pages.PageType;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.metrics.AWSClientMetrics.MetricheActions;
import com.zalrator.metrics.AWSClientMetrics.MetricheModules;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.display.Display;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.toast.ToastBuilder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Implements the swipe listener so that a pull on the refresh layout calls onRefresh. The link is
 * only made in onStart, so nothing triggers it before the fragment has started.
 */
public class InfoMunicipalityFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag passed to every log call in this class, so the messages can be filtered by class name.
     */
    private static final String TAG = InfoMunicipalityFragment.class.getSimpleName();
    /**
     * Key for the cached page list's expiry time, in epoch milliseconds. It is stored next to the
     * "municipalityPages" key, and onStart checks both keys before it trusts the cache.
     */
    public static final String PAGES_MUNICIPALITY_TIMEOUT = "timeout-municipality";
    /**
     * Worked value: 4 × 60 × 60 × 1000 = 14,400,000 ms. The product fits in an int and is widened
     * to long. A successful fetch in onStart adds it to the current time.
     */
    public static final long TIMEOUT = 4 * 60 * 60 * 1000; // 4 hours

    private RoundedImageView municipalityLogo;
    private TextView municipalityName;
    private TextView municipalityDescription;
    private TextView citizens;
    private TextView surface;
    private TextView zipCode;
    private TextView prefix;
    /**
     * Read in onCreateView and then used by onActivityCreated, onStart and onRefresh. Those
     * callbacks all depend on the view having been created first, which the fragment lifecycle
     * order provides.
     */
    private Municipality municipality;
    /**
     * Holds one row view per top-level page. It is emptied before every rebuild, so repeated
     * starts or refreshes never stack duplicate rows.
     */
    private LinearLayout pagesContainer;
    /**
     * Shows the refresh spinner. onRefresh must turn it off on every outcome, or it keeps
     * spinning.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public InfoMunicipalityFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_info_municipality, container, false);
        // The casts assume each id in fragment_info_municipality has exactly this widget type.
        // Changing the layout without updating these casts fails with ClassCastException when the
        // view is created.
        pagesContainer = (LinearLayout) view.findViewById(R.id.pages_container);
        municipalityLogo = (RoundedImageView) view.findViewById(R.id.municipality_logo);
        municipalityName = (TextView) view.findViewById(R.id.municipality_name);
        municipalityDescription = (TextView) view.findViewById(R.id.municipality_description);
        citizens = (TextView) view.findViewById(R.id.citizens);
        surface = (TextView) view.findViewById(R.id.surface);
        zipCode = (TextView) view.findViewById(R.id.zip_code);
        prefix = (TextView) view.findViewById(R.id.prefix);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_pages);


        // Reloaded on each view creation, so a municipality saved to preferences since the last
        // creation is picked up here.
        municipality = Municipality.loadFromSharedPreferences();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The URL combines the subdomain from the field with the 300x300 logo path, which comes
        // from a second, fresh read of the preferences. asBitmap makes Glide deliver a Bitmap to
        // setResource. DiskCacheStrategy.ALL keeps both the downloaded and the cropped image on
        // disk, so later loads can skip the network.
        Glide.with(getActivity())
                .load(MunicipiumAPI.buildImageURL(municipality.getSubdomain(),
                        Municipality.loadFromSharedPreferences().getLogo().getI300x300()))
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(municipalityLogo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The image can arrive after the fragment has been detached. In that case
                        // getActivity() has no host to read resources from, so the result is
                        // dropped instead of drawn.
                        if (isAdded()) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                            // setCircular clips the drawable to a circle whose diameter is the
                            // bitmap's smaller side. centerCrop has already made the bitmap fill
                            // the view.
                            circularBitmapDrawable.setCircular(true);
                            municipalityLogo.setImageDrawable(circularBitmapDrawable);
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();

        // The listener and the two spinner colours are set on every start. Setting them again on a
        // restart only replaces the same values.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue_300, R.color.blue_800);

        // For example, a name "Rho" with province initials "MI" is shown as "Rho (MI)".
        municipalityName.setText(municipality.getName() + " (" + municipality.getProvince().getInitials() + ")");
        municipalityDescription.setText(municipality.getDescription());
        // The long is turned into a String because TextView has no setText that takes a long, and
        // an int argument would be read as a string resource id.
        citizens.setText(Long.toString(municipality.getCitizensNumber()));
        surface.setText(municipality.getSurface());
        zipCode.setText(municipality.getZipCode());
        prefix.setText(municipality.getPrefix());

        // Reload the pages from the server when there is no cached copy or it has expired
        if (!Oracle.isKeyPresent("municipalityPages") || !Oracle.isKeyPresent(PAGES_MUNICIPALITY_TIMEOUT) || Oracle.getLongValue(PAGES_MUNICIPALITY_TIMEOUT) <= System.currentTimeMillis()) {
            // The request is asynchronous: onStart returns at once, and the rows appear later in
            // the response listener. Until then, the rows from any earlier build stay in the
            // container.
            CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getPagesListURL(municipality.getSubdomain()),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Gson needs the TypeToken's Type to build a List of PageItem. A plain
                            // List class would leave the elements untyped because of generic
                            // erasure.
                            Gson gson = new GsonBuilder().create();
                            Log.debug(TAG, "MunicipalityPages response: " + response);
                            try {
                                List<PageItem> results = gson.fromJson(response, new TypeToken<List<PageItem>>() {
                                }.getType());
                                // A null or empty list, or a fragment with no host, skips the
                                // rebuild entirely. The old rows stay, and nothing is cached or
                                // timestamped, so the next onStart fetches again.
                                if (results != null && results.size() != 0 && getActivity() != null) {
                                    // Clearing first makes the container mirror exactly the rows
                                    // built from this response.
                                    if (pagesContainer.getChildCount() != 0)
                                        pagesContainer.removeAllViews();
                                    LayoutInflater vi = getActivity().getLayoutInflater();
                                    for(PageItem page : results) {
                                        // Only pages whose parent id is 0 get a row. Pages with a
                                        // parent are still part of the list that is cached below,
                                        // but they are never shown here.
                                        if (page.getParentId() == 0) {
                                            View view = vi.inflate(R.layout.list_row_municipality_page, null);
                                            // The row is inflated without a parent, so its own
                                            // layout height is dropped and must be set here: a
                                            // fixed 60dp row at full width, as in the cached-list
                                            // branch below.
                                            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Display.convertDpToPixel(60, getActivity())));
                                            ((TextView) view.findViewById(R.id.page_title)).setText(page.getTitle().trim());
                                            // The PageItem is stored as the tag of the clickable
                                            // entry, so the listener reads the tapped page back
                                            // from the view it receives. This keeps the click
                                            // logic independent of the loop variable.
                                            view.findViewById(R.id.entry).setTag(page);
                                            view.findViewById(R.id.entry).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Log.debug(TAG, v.getTag().toString());
                                                    PageItem item = (PageItem) v.getTag();
                                                    // A missing or empty item type is treated like a
                                                    // page with content and opens the plain page screen.
                                                    // The PageType lookup is skipped in that case.
                                                    if (item.getItemType() == null || item.getItemType().isEmpty()) {
                                                        Intent intent = new Intent(getContext(), PageMunicipalityActivity.class);
                                                        intent.putExtra("pageId", item.getPageId());
                                                        intent.putExtra("pageHasContent", true);
                                                        startActivity(intent);
                                                        // Called right after startActivity so the new screen
                                                        // slides in from the right and this one leaves to
                                                        // the left.
                                                        getActivity().overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                                                    } else {
                                                        // P opens the image page screen when the item has an
                                                        // image and the plain page screen otherwise, both
                                                        // with content. S opens the plain page screen with
                                                        // pageHasContent false. L opens the link. A PageType
                                                        // value with no case here does nothing.
                                                        switch (PageType.fromValue(item.getItemType())) {
                                                            case P:
                                                                Intent intent;
                                                                if (item.isImagePresent())
                                                                    intent = new Intent(getContext(), PageMunicipalityImageActivity.class);
                                                                else intent = new Intent(getContext(), PageMunicipalityActivity.class);
                                                                intent.putExtra("pageId", item.getPageId());
                                                                intent.putExtra("pageHasContent", true);
                                                                startActivity(intent);
                                                                getActivity().overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                                                                break;
                                                            case S:
                                                                intent = new Intent(getContext(), PageMunicipalityActivity.class);
                                                                intent.putExtra("pageId", item.getPageId());
                                                                intent.putExtra("pageHasContent", false);
                                                                startActivity(intent);
                                                                getActivity().overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                                                                break;
                                                            case L:
                                                                String url = item.getLink();
                                                                if (!url.startsWith("http://") && !url.startsWith("https://"))
                                                                    url = "http://" + url;
                                                                // ACTION_VIEW with the parsed URI lets the system
                                                                // choose an app that can open the link.
                                                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                                startActivity(intent);
                                                        }
                                                    }
                                                }
                                            });
                                            pagesContainer.addView(view);
                                        }
                                    }
                                    // The full list is cached, child pages included, together with
                                    // its expiry time. A fetch at time T keeps the cache valid
                                    // until T + 14,400,000; the first onStart at or after that
                                    // time fetches again.
                                    Oracle.putObject("municipalityPages", results);
                                    Oracle.putKeyValue(PAGES_MUNICIPALITY_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                }
                            } catch (Exception e) {
                                Log.error(TAG, "Error on getting pages from server", e);
                                if (getActivity() != null) {
                                    // The toast is posted to the activity's UI thread, so it is
                                    // shown correctly whichever thread this listener runs on.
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
                    // For transport or HTTP failures, NetworkManager.manageRequestError turns the
                    // error into the text shown in the toast. The rows already present are left as
                    // they are.
                    Log.error(TAG, "Response error code", error);
                    if (getActivity() != null) {
                        ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getActivity(), error, InfoMunicipalityFragment.class));
                    }
                }
            });
            // The request only runs once it is added to this shared queue. Building it has no
            // effect by itself.
            Oracle.getOracle().addToRequestQueue(request);

        } else {
            // Cache branch: this runs only when both keys exist and the expiry time is still in
            // the future. It clears the rows and rebuilds them in the same way from the stored
            // list.
            if (pagesContainer.getChildCount() != 0)
                pagesContainer.removeAllViews();
            LayoutInflater vi = getActivity().getLayoutInflater();
            // Uses the same List of PageItem type that putObject stored, so the cached entries
            // come back as PageItem objects.
            Type type = new TypeToken<List<PageItem>>() {
            }.getType();
            // The cast is unchecked. If the stored value was written with another type, the
            // failure appears later, when the loop reads an element as a PageItem.
            List<PageItem> results = (List<PageItem>) Oracle.getObject("municipalityPages", type);
            if (results != null && results.size() != 0)
                for(PageItem page : results) {
                    // Same filter as the fetch path: only pages with parent id 0 become rows, so
                    // the cached and fetched screens show the same set.
                    if (page.getParentId() == 0) {
                        View view = vi.inflate(R.layout.list_row_municipality_page, null);
                        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Display.convertDpToPixel(60, getActivity())));
                        ((TextView) view.findViewById(R.id.page_title)).setText(page.getTitle().trim());
                        view.findViewById(R.id.entry).setTag(page);
                        view.findViewById(R.id.entry).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.debug(TAG, v.getTag().toString());
                                PageItem item = (PageItem) v.getTag();
                                
                                if (item.getItemType() == null || item.getItemType().isEmpty()) {
                                    Intent intent = new Intent(getContext(), com.zalrator.municipality.info.PageMunicipalityActivity.class);
                                    intent.putExtra("pageId", item.getPageId());
                                    intent.putExtra("pageHasContent", true);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                                } else {
                                    // In this branch, exceptions thrown while dispatching a tap
                                    // are caught here. A tap that fails simply leaves the screen
                                    // as it is and does not end the app.
                                    try {
                                        switch (PageType.fromValue(item.getItemType())) {
                                            case P:
                                                Intent intent;
                                                if (item.isImagePresent())
                                                    intent = new Intent(getContext(), PageMunicipalityImageActivity.class);
                                                else intent = new Intent(getContext(), com.zalrator.municipality.info.PageMunicipalityActivity.class);
                                                intent.putExtra("pageId", item.getPageId());
                                                intent.putExtra("pageHasContent", true);
                                                startActivity(intent);
                                                getActivity().overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                                                break;
                                            case S:
                                                intent = new Intent(getContext(), com.zalrator.municipality.info.PageMunicipalityActivity.class);
                                                intent.putExtra("pageId", item.getPageId());
                                                intent.putExtra("pageHasContent", false);
                                                startActivity(intent);
                                                getActivity().overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                                                break;
                                            case L:
                                                String url = item.getLink();
                                                if (!url.startsWith("http://") && !url.startsWith("https://"))
                                                    url = "http://" + url;
                                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }
                        });
                        // Rows are added in list order, so the cached order matches the order the
                        // server returned when the list was fetched.
                        pagesContainer.addView(view);
                    }
                }
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // The exit event is sent on every pause, including when another screen opens from a row
        // tap. The matching enter event is sent again in onResume.
        AWSClientMetrics.postAppUsageEvent(MetricheModules.infoUtili, MetricheActions.exit);
    }

    /**
     * Writes nothing to the bundle. After recreation, onCreateView and onStart rebuild everything
     * from the preferences and the page cache.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the exit event in onPause.
        AWSClientMetrics.postAppUsageEvent(MetricheModules.infoUtili, MetricheActions.enter);
        // The title is set only when the host has a support action bar. The cast requires the host
        // to be an AppCompatActivity.
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.info_municipality);
        }
        // Colours the host toolbar and places layout_container directly below it. RelativeLayout
        // params with BELOW only take effect if layout_container's parent is a RelativeLayout that
        // also contains the toolbar.
        if (getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null) {
            getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
            getActivity().findViewById(R.id.layout_container).setLayoutParams(lp);
        }
    }

    @Override
    public void onRefresh() {
        // Sends the same request as onStart but ignores the cache state. On success it replaces
        // the cached list, but it leaves the expiry timestamp unchanged, so onStart still decides
        // based on the timestamp written by its own last fetch.
        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getPagesListURL(municipality.getSubdomain()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Gson gson = new GsonBuilder().create();
                        Log.debug(TAG, "MunicipalityPages response: " + response);
                        try {
                            List<PageItem> results = gson.fromJson(response, new TypeToken<List<PageItem>>() {
                            }.getType());
                            // As in onStart, an empty or null list leaves the current rows and the
                            // cache unchanged. The spinner is still stopped below.
                            if (results != null && results.size() != 0 && getActivity() != null) {
                                if (pagesContainer.getChildCount() != 0)
                                    pagesContainer.removeAllViews();
                                LayoutInflater vi = getActivity().getLayoutInflater();
                                for(PageItem page : results) {
                                    if (page.getParentId() == 0) {
                                        View view = vi.inflate(R.layout.list_row_municipality_page, null);
                                        // The row is inflated without a parent, so the fixed 60dp
                                        // height at full width must be set here, as in the other
                                        // two copies. A change to the row must be made in all
                                        // three places.
                                        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) Display.convertDpToPixel(60, getActivity())));
                                        ((TextView) view.findViewById(R.id.page_title)).setText(page.getTitle().trim());
                                        view.findViewById(R.id.entry).setTag(page);
                                        view.findViewById(R.id.entry).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Log.debug(TAG, v.getTag().toString());
                                                PageItem item = (PageItem) v.getTag();
                                                if (item.getItemType() == null || item.getItemType().isEmpty()) {
                                                    Intent intent = new Intent(getContext(), com.zalrator.municipality.info.PageMunicipalityActivity.class);
                                                    intent.putExtra("pageId", item.getPageId());
                                                    intent.putExtra("pageHasContent", true);
                                                    startActivity(intent);
                                                    getActivity().overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                                                } else switch (PageType.fromValue(item.getItemType())) {
                                                    case P:
                                                        Intent intent;
                                                        if (item.isImagePresent())
                                                            intent = new Intent(getContext(), PageMunicipalityImageActivity.class);
                                                        else intent = new Intent(getContext(), com.zalrator.municipality.info.PageMunicipalityActivity.class);
                                                        intent.putExtra("pageId", item.getPageId());
                                                        intent.putExtra("pageHasContent", true);
                                                        startActivity(intent);
                                                        getActivity().overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                                                        break;
                                                    case S:
                                                        intent = new Intent(getContext(), com.zalrator.municipality.info.PageMunicipalityActivity.class);
                                                        intent.putExtra("pageId", item.getPageId());
                                                        intent.putExtra("pageHasContent", false);
                                                        startActivity(intent);
                                                        getActivity().overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                                                        break;
                                                    case L:
                                                        String url = item.getLink();
                                                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                                                            url = "http://" + url;
                                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                        startActivity(intent);
                                                }
                                            }
                                        });
                                        pagesContainer.addView(view);
                                    }
                                }
                                // Only the list is replaced here. The expiry key keeps its earlier
                                // value or stays absent.
                                Oracle.putObject("municipalityPages", results);
                            }
                        } catch (Exception e) {
                            Log.error(TAG, "Error on getting pages from server", e);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                    }
                                });
                            }
                        }
                        // Placed after the try/catch, so the spinner stops after a normal parse, a
                        // skipped empty list and a failure alike.
                        refreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.error(TAG, "Response error code", error);
                if (getActivity() != null) {
                    ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getActivity(), error, InfoMunicipalityFragment.class));
                }
                // The error path must stop the spinner as well, or a failed refresh leaves it
                // spinning until the next gesture.
                refreshLayout.setRefreshing(false);
            }
        });
        // Runs asynchronously on the same shared queue as the onStart request. A second pull
        // before this one answers sends another request, and each response rebuilds the rows.
        Oracle.getOracle().addToRequestQueue(request);
    }
}
