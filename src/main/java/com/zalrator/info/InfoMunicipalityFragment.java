/*
 * Shows an information screen for the municipality loaded from shared preferences: name with
 * province initials, description, citizens, surface, zip code, prefix and a background image, plus
 * two entries that open a PNRR service list of type "person" or "organizations". In onStart it
 * also builds one row per top-level page, either from the Oracle store when both cache keys exist
 * and the stored timeout lies after the current time, or from a Volley request to the pages API
 * whose result is then stored. Each row keeps its PageItem as the view tag, and its click handler
 * maps the item type to a page detail, PNRR detail or point-of-interest fragment pushed on the
 * back stack, or to a browser link. onResume and onPause post enter and exit usage metrics, and
 * onResume also restyles the activity toolbar and content container.
 */
package com.zalrator.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pages.PageItem;
import com.zalrator.data.pages.PageType;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.pnrr_services.PnnrDetailFragment;
import com.zalrator.pnrr_services.PnrrServiceListFragment;
import com.zalrator.point_of_interests.PointOfInterestDetail;
import com.zalrator.utils.display.Display;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.List;

public class InfoMunicipalityFragment extends Fragment {

    public static final long TIMEOUT = 0L;
    /**
     * Oracle key holding the time value compared against System.currentTimeMillis() to decide
     * whether the stored "municipalityPages" list may be reused.
     */
    public static final String PAGES_MUNICIPALITY_TIMEOUT = "timeout-municipality";
    Bundle bundle;
    private TextView municipalityName;
    private TextView municipalityDescription;
    private ImageView imageViewBackground;
    private LinearLayout linearNotImage;
    private LinearLayout linearLayoutTextHover;
    private TextView citizens;
    private TextView surface;
    private TextView zipCode;
    private TextView prefix;
    private RoundedImageView municipalityLogo;
    private Municipality municipality;
    private static final String TAG = InfoMunicipalityFragment.class.getSimpleName();

    private RelativeLayout personaPubblicaRel, organizzazioneRel;
    private TextView organizzazioneText, personaPubblicaText;

    private LinearLayout pagesContainer;
    /**
     * Shared by the click handlers that open a page detail, so it holds the most recently opened
     * InfoDetailFragment; the cached-list P/S case declares a local of the same name instead.
     */
    InfoDetailFragment infoDetailFragment;

    public InfoMunicipalityFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View rootView = inflater
                .inflate(R.layout.fragment_info_municipality_layout, container, false);

        // Receives one inflated row per top-level page; onStart clears it before refilling, so
        // rows are not duplicated when onStart runs again.
        pagesContainer = (LinearLayout) rootView.findViewById(R.id.pages_container);
        municipalityName = (TextView) rootView.findViewById(R.id.municipality_name);
        municipalityDescription = (TextView) rootView
                .findViewById(R.id.municipality_description);

        citizens = (TextView) rootView.findViewById(R.id.citizens);
        surface = (TextView) rootView.findViewById(R.id.surface);
        zipCode = (TextView) rootView.findViewById(R.id.zip_code);
        prefix = (TextView) rootView.findViewById(R.id.prefix);

        linearNotImage = rootView.findViewById(R.id.linear_not_image);
        linearLayoutTextHover = rootView.findViewById(R.id.linear_text_hover);

        imageViewBackground = rootView.findViewById(R.id.image);

        personaPubblicaRel = rootView.findViewById(R.id.rel_persona_pubblica);
        organizzazioneRel = rootView.findViewById(R.id.rel_organizzazione);
        organizzazioneText = rootView.findViewById(R.id.txt_organizzazione);
        personaPubblicaText = rootView.findViewById(R.id.txt_persona_pubblica);

        // Read here rather than in onStart, so every later onStart shows this same snapshot until
        // the view is recreated.
        this.municipality = Municipality.loadFromSharedPreferences();
        FragmentHelper.setVisibileTopBar(rootView, getActivity(), true);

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
        // Province initials are appended in parentheses, e.g. name "Alfa" with initials "AB" shows
        // "Alfa (AB)".
        municipalityName.setText(municipality.getName()
                + " (" + municipality.getProvince().getInitials() + ")");
        municipalityDescription.setText(municipality.getDescription());
        // Citizens is a long and must be turned into a String, because TextView.setText(int) would
        // treat the number as a string resource id.
        citizens.setText(Long.toString(municipality.getCitizensNumber()));
        surface.setText(municipality.getSurface());
        zipCode.setText(municipality.getZipCode());
        prefix.setText(municipality.getPrefix());

        // The 640-wide background is preferred; without it the 450x450 municipality image fills
        // the same view. Both use the bundled background drawable as placeholder while loading.
        if (municipality.getBackground() != null) {

            Glide.with(getActivity()).load(MunicipiumAPI.buildImageURL(municipality.getSubdomain(),
                    municipality.getBackground().get640())).placeholder(R.drawable.municipium_background)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageViewBackground);

        }else {
            Glide.with(getActivity()).load(MunicipiumAPI.buildImageURL(municipality.getSubdomain(),
                    municipality.getImage().getI450x450())).placeholder(R.drawable.municipium_background)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageViewBackground);
        }

        personaPubblicaText.setText(getString(R.string.tab_pnrr_persona_pubblica));
        organizzazioneText.setText(getString(R.string.tab_pnrr_unita_org));

        personaPubblicaRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries open the same list fragment and differ only in the type string and
                // the title resource passed to findSubMenuPnrrParams.
                findSubMenuPnrrParams("person", getString(R.string.list_persona_pnrr));
            }
        });

        organizzazioneRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findSubMenuPnrrParams("organizations", getString(R.string.list_unita_org_pnrr));
            }
        });

        // *****************************  VOLLEY RICHIESTA LISTA PAGINE *********************************
        if (Oracle.isKeyPresent("municipalityPages") &&
                Oracle.isKeyPresent(PAGES_MUNICIPALITY_TIMEOUT) &&
                Oracle.getLongValue(PAGES_MUNICIPALITY_TIMEOUT) > System.currentTimeMillis()) {
            // The cached branch fills the container synchronously; the else branch fills it later,
            // when the network response arrives.
            if (pagesContainer.getChildCount() != 0) {
                pagesContainer.removeAllViews();
            }

            LayoutInflater vi = getActivity().getLayoutInflater();
            // The Gson TypeToken supplies the generic List<PageItem> type, so the stored JSON
            // comes back as PageItem objects and not as raw maps.
            List<PageItem> pageItemList = (List<PageItem>) Oracle.getObject("municipalityPages", new com.google.gson.reflect.TypeToken<List<PageItem>>() {
            }.getType());

            if (pageItemList != null && pageItemList.size() != 0) {
                for (PageItem item : pageItemList) {
                    // Only items with parentId 0 get a row; child pages are not listed on this
                    // screen.
                    if (item.getParentId() == 0) {
                        View v = vi.inflate(R.layout.list_row_municipality_page, null);
                        v.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, (int) Display.convertDpToPixel(60, getActivity())));
                        TextView tt = (TextView) v.findViewById(R.id.page_title);

                        // A missing title makes trim() throw; here that only logs the item, and
                        // the row is still added with an empty title.
                        try {
                            tt.setText(item.getTitle().trim());
                        } catch (Exception e) {
                            Log.debug("ITEM_DEBUG", item.toString());
                        }

                        View entry = v.findViewById(R.id.entry);
                        // The tag carries the PageItem into the click handler, which reads it back
                        // from the clicked view rather than from the loop variable.
                        entry.setTag(item);
                        entry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.debug(TAG, v.getTag().toString());

                                final PageItem item = (PageItem) v.getTag();
                                if (item.getItemType() != null && !item.getItemType().isEmpty()) {
                                    try {
                                        // Only the listed type constants do something; any other
                                        // constant falls through the switch and the click has no
                                        // effect.
                                        switch (PageType.fromValue(item.getItemType())) {
                                            case P:
                                            case S:
                                                InfoDetailFragment infoDetailFragment = new InfoDetailFragment();

                                                bundle = new Bundle();
                                                bundle.putLong("pageId", item.getPageId());
                                                infoDetailFragment.setArguments(bundle);

                                                infoDetailFragment.setArguments(bundle);

                                                // add() rather than replace() stacks the detail over
                                                // this fragment inside frame_container_view, and
                                                // addToBackStack(null) lets Back remove it again.
                                                FragmentTransaction fragmentTransaction = getActivity()
                                                        .getSupportFragmentManager()
                                                        .beginTransaction()
                                                        .addToBackStack(null)
                                                        .add(R.id.frame_container_view, infoDetailFragment, "info_page_detail_fragment");
                                                fragmentTransaction.commit();
                                                break;
                                            case L:
                                                String url = item.getLink();
                                                if (!url.startsWith("http://") && !url.startsWith("https://"))
                                                    url = "http://" + url;
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                startActivity(browserIntent);
                                                break;
                                            case PP:
                                            case DP:
                                            case A:
                                            case UO:
                                                PnnrDetailFragment pnnrDetailFragment = new PnnrDetailFragment();
                                                Bundle b = new Bundle();
                                                b.putString("type", item.getItemType());
                                                // The PNRR id goes through its String form into an
                                                // int; a value such as "42" becomes 42, while a
                                                // value outside int range makes parseInt throw, so
                                                // the click is only logged.
                                                b.putInt("id", Integer.parseInt(String.valueOf(item.getPnrrId())));
                                                pnnrDetailFragment.setArguments(b);
                                                FragmentHelper.setFragmentToBackStack(pnnrDetailFragment, getActivity(), R.id.frame_container_view, pnnrDetailFragment.getClass().getName());
                                                break;
                                            case POI:
                                                // The POI detail reuses the PNRR id field as its
                                                // "id" argument, under the same "type" key.
                                                PointOfInterestDetail poiDetail = new PointOfInterestDetail();
                                                Bundle bPoi = new Bundle();
                                                bPoi.putString("type", item.getItemType());
                                                bPoi.putInt("id", Integer.parseInt(String.valueOf(item.getPnrrId())));
                                                poiDetail.setArguments(bPoi);
                                                FragmentHelper.setFragmentToBackStack(poiDetail, getActivity(), R.id.frame_container_view, poiDetail.getClass().getName());
                                                break;
                                        }
                                    } catch (Exception e) {
                                        Log.error(TAG, "Error on opening page item", e);
                                    }
                                } else {
                                    // Items with no type are treated as plain pages and opened by
                                    // page id, exactly like the P and S cases.
                                    infoDetailFragment = new InfoDetailFragment();

                                    Bundle bundle = new Bundle();
                                    bundle.putLong("pageId", item.getPageId());
                                    infoDetailFragment.setArguments(bundle);

                                    FragmentTransaction fragmentTransaction = getActivity()
                                            .getSupportFragmentManager()
                                            .beginTransaction()
                                            .addToBackStack(null)
                                            .add(R.id.frame_container_view, infoDetailFragment, "info_page_detail_fragment");
                                    fragmentTransaction.commit();
                                }
                            }
                        });
                        pagesContainer.addView(v);
                    }
                }
            }
        } else {

            // Reached when either cache key is missing or the stored timeout is not later than
            // now; the rows appear only after the response is parsed.
            CustomStringRequest stringPageItemRequest = new CustomStringRequest(Request.Method.GET,
                    MunicipiumAPI.getPagesListURL(municipality.getSubdomain()), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new GsonBuilder().create();
                    Log.debug(TAG, "MunicipalityPages response: " + response);
                    try {
                        List<PageItem> pageItemList = gson.fromJson(response, new TypeToken<List<PageItem>>() {
                        }.getType());
                        // getActivity() is checked because the response can arrive after the
                        // fragment has been detached, when inflating or building layout params
                        // would fail.
                        if (pageItemList != null && pageItemList.size() != 0 && getActivity() != null) {

                            if (pagesContainer.getChildCount() != 0) {
                                pagesContainer.removeAllViews();
                            }

                            LayoutInflater vi = getActivity().getLayoutInflater();
                            for (PageItem item : pageItemList) {

                                if (item.getParentId() == 0) {

                                    View v = vi.inflate(R.layout.list_row_municipality_page, null);
                                    v.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, (int) Display.convertDpToPixel(60, getActivity())));
                                    TextView tt = (TextView) v.findViewById(R.id.page_title);
                                    // Unlike the cached branch, a null title throws into the outer
                                    // catch here, which stops building the remaining rows, skips
                                    // storing the list and shows the generic network error.
                                    tt.setText(item.getTitle().trim());

                                    View entry = v.findViewById(R.id.entry);
                                    entry.setTag(item);
                                    entry.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.debug(TAG, v.getTag().toString());

                                            final PageItem item = (PageItem) v.getTag();
                                            if (item.getItemType() != null && !item.getItemType().isEmpty()) {
                                                // Any exception from the type lookup or from the
                                                // cases below is logged and the click does nothing.
                                                try {
                                                switch (PageType.fromValue(item.getItemType())) {
                                                    case P:
                                                    case S:
                                                        infoDetailFragment = new InfoDetailFragment();

                                                        Bundle bundle = new Bundle();
                                                        bundle.putLong("pageId", item.getPageId());
                                                        infoDetailFragment.setArguments(bundle);

                                                        FragmentTransaction fragmentTransaction = getActivity()
                                                                .getSupportFragmentManager()
                                                                .beginTransaction()
                                                                .addToBackStack(null)
                                                                .add(R.id.frame_container_view, infoDetailFragment, "info_page_detail_fragment");
                                                        fragmentTransaction.commit();
                                                        break;
                                                    case L:

                                                        String url = item.getLink();
                                                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                                                            url = "http://" + url;
                                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                        startActivity(browserIntent);
                                                        break;
                                                    case PP:
                                                    case DP:
                                                    case A:
                                                    case UO:
                                                        PnnrDetailFragment pnnrDetailFragment = new PnnrDetailFragment();
                                                        Bundle b = new Bundle();
                                                        b.putString("type", item.getItemType());
                                                        b.putInt("id", Integer.parseInt(String.valueOf(item.getPnrrId())));
                                                        pnnrDetailFragment.setArguments(b);
                                                        FragmentHelper.setFragmentToBackStack(pnnrDetailFragment, getActivity(), R.id.frame_container_view, pnnrDetailFragment.getClass().getName());
                                                        break;
                                                    case POI:
                                                        PointOfInterestDetail poiDetail = new PointOfInterestDetail();
                                                        Bundle bPoi = new Bundle();
                                                        bPoi.putString("type", item.getItemType());
                                                        bPoi.putInt("id", Integer.parseInt(String.valueOf(item.getPnrrId())));
                                                        poiDetail.setArguments(bPoi);
                                                        FragmentHelper.setFragmentToBackStack(poiDetail, getActivity(), R.id.frame_container_view, poiDetail.getClass().getName());
                                                        break;
                                                }
                                                } catch (Exception e) {
                                                    Log.error(TAG, "Error on opening page item", e);
                                                }
                                            } else {
                                                infoDetailFragment = new InfoDetailFragment();

                                                Bundle bundle = new Bundle();
                                                bundle.putLong("pageId", item.getPageId());
                                                infoDetailFragment.setArguments(bundle);

                                                FragmentTransaction fragmentTransaction = getActivity()
                                                        .getSupportFragmentManager()
                                                        .beginTransaction()
                                                        .addToBackStack(null)
                                                        .add(R.id.frame_container_view, infoDetailFragment, "info_page_detail_fragment");
                                                fragmentTransaction.commit();
                                            }
                                        }
                                    });
                                    // Rows are added one by one, so an exception partway leaves
                                    // the rows built so far on screen.
                                    pagesContainer.addView(v);
                                }
                            }
                            // The list and the current time are stored only after every row is
                            // built, so a failing parse or row never overwrites earlier stored
                            // pages.
                            Oracle.putObject("municipalityPages", pageItemList);
                            Oracle.putKeyValue(PAGES_MUNICIPALITY_TIMEOUT, System.currentTimeMillis());
                        }
                    } catch (Exception e) {
                        Log.error(TAG, "Error on getting pages from server", e);

                        // The error toast is shown only while the fragment is still attached,
                        // since it needs the activity as context.
                        if (getActivity() != null) {
                            //Shows a generic unknown network error (which includes data conversion)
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
                    if (getActivity() != null) {
                        // NetworkManager turns the Volley error into the user-facing message shown
                        // in the toast.
                        String errorMessage = NetworkManager.manageRequestError(getActivity(), error,
                                com.zalrator.municipality.info.InfoMunicipalityFragment.class);
                        ToastBuilder.showToastErrorMessage(getActivity(), errorMessage);
                    }
                }
            });

            // Queuing the request starts it; onStart returns at once, and both listeners run
            // later.
            Oracle.getOracle().addToRequestQueue(stringPageItemRequest);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the enter event posted in onResume, marking when the user leaves this
        // screen.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoUtili,
                AWSClientMetrics.MetricheActions.exit);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoUtili,
                AWSClientMetrics.MetricheActions.enter);
        // The action bar is optional on the host activity, so the title is set only when one
        // exists.
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.info_municipality);

        if (getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null) {

            /** Azzero il background della toolbar el sottolineo del toolbar essendo questa vista una vista con immagine come baackground */
            getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));

            //Layout parameter per il layout in piedi
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Placing layout_container below the toolbar keeps the toolbar from overlapping the
            // content.
            params.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);

            getActivity().findViewById(R.id.layout_container).setLayoutParams(params);
        }
    }

    /**
     * Builds a PnrrServiceListFragment with the given type and title as arguments and pushes it
     * onto the back stack in frame_container_view through FragmentHelper, tagged with its class
     * name.
     */
    private void findSubMenuPnrrParams(String type, String title) {

        PnrrServiceListFragment pnrrServiceListFragment = new PnrrServiceListFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("title", title);
        pnrrServiceListFragment.setArguments(b);

        FragmentHelper.setFragmentToBackStack(pnrrServiceListFragment, getActivity(), R.id.frame_container_view, pnrrServiceListFragment.getClass().getName());
    }
}
