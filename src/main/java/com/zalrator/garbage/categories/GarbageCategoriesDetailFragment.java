/*
 * Shows one garbage category fetched from the server by id: its name, grey 300x300 icon, and
 * description and instructions as HTML in two WebViews. onCreateView inflates the layout and
 * caches the views. Then onStart, only when arguments are present, queues a GET request. Its
 * success listener parses the JSON response and binds those views, and its error listener logs and
 * shows a toast. Because the request is issued from onStart, each start of the fragment fetches
 * and rebinds the category again, and the WebViews are set up as in
 * GarbageCategoriesDetailActivity.
 */
package com.zalrator.garbage.categories;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.app.Oracle;
import com.zalrator.data.garbage.GarbageCategory;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.toast.ToastBuilder;

public class GarbageCategoriesDetailFragment extends Fragment {

    private String TAG = "TAG";

    //views
    private Toolbar mToolbar;
    private WebView instructions;
    private WebView description;
    private TextView title;
    private ImageView icon;

    /**
     * Id read from the arguments in onStart; 0 when the argument is absent.
     */
    private long garbageCategoryId;
    /**
     * Filled by the response listener; null until the first successful parse.
     */
    private GarbageCategory garbageCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views are cached in fields because the response listener, which runs later, writes
        // to them directly.
        View root = inflater.inflate(R.layout.fragment_garbage_category_detail_layout, container, false);

        this.icon = (ImageView) root.findViewById(R.id.icon);
        this.title = (TextView) root.findViewById(R.id.title);
        this.description = (WebView) root.findViewById(R.id.description);
        this.instructions = (WebView) root.findViewById(R.id.instructions);

        // Passes false for the top bar's visibility each time this fragment's view is created.
        FragmentHelper.setVisibileTopBar(root, getActivity(), false);

        return root;
    }

    /**
     * Call when fragment is visible
     */
    @Override
    public void onStart() {
        super.onStart();

        if (getArguments() != null) {
            // Uses the same key name as GarbageCategoriesDetailActivity, but here it holds a long
            // id rather than JSON; a missing value yields 0, which is still sent in the request
            // URL.
            garbageCategoryId = getArguments().getLong("garbageCategoryItem", 0);

            // The URL combines the subdomain of the municipality saved in preferences with the
            // category id; both listeners below run only after the queued request completes.
            CustomStringRequest garbageCategoryDetailRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getGarbageSubcategoriesURL(Municipality.loadFromSharedPreferences().getSubdomain(), garbageCategoryId), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Any exception during binding, such as a null description, stops it at that
                    // point and is logged. Views already bound keep their new values and the rest
                    // keep the old ones.
                    try {
                        Gson gson = new GsonBuilder().create();
                        garbageCategory = gson.fromJson(response, GarbageCategory.class);

                        title.setText(garbageCategory.getName());
                        // Unlike the adapter and the activity, the icon comes from the grey image
                        // set; when it or its 300x300 path is null, an empty string is loaded.
                        Glide.with(getActivity())
                                .load((garbageCategory.getImageGreyUrl() != null && garbageCategory.getImageGreyUrl().getI300x300() != null) ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), garbageCategory.getImageGreyUrl().getI300x300()) : "")
                                .thumbnail(0.5f)
                                .fitCenter()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(icon);

                        // Turns the numeric apostrophe entity into a literal apostrophe, so
                        // "l&#39;olio" becomes "l'olio". Unlike the activity, no padding is added
                        // here.
                        String html = "<body style=\"margin: 0; \">" + garbageCategory.getDescription().replace("&#39;", "\'") + "</body>";

                        // Escapes % before # because loadData reads the string as URL-encoded, so
                        // "50% #1" becomes "50%25 %231"; the reverse order would turn "#" into
                        // "%2523".
                        description.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);

                        // Returning true for ACTION_MOVE consumes drags, while down and up events
                        // still pass through so links stay tappable.
                        description.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return (event.getAction() == MotionEvent.ACTION_MOVE);
                            }
                        });
                        description.setWebViewClient(new WebViewClient(){

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                // Shows the description only after its page has finished loading.
                                description.setVisibility(View.VISIBLE);
                            }

                            // http and https links open in a viewer app and mailto links in a mail
                            // composer, and returning true stops the WebView from loading them;
                            // other URLs, and a null URL, return false and load in place.
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                //handle url click events by the activity
                                if (url != null) {
                                    if (url.startsWith("http://") || url.startsWith("https://")) {
                                        view.getContext().startActivity(
                                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                        return true;
                                    } else if (url.startsWith("mailto:")) {
                                        view.getContext().startActivity(
                                                new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                                        return true;
                                    }

                                    return false;
                                } else {
                                    return false;
                                }

                            }
                        });
                        description.setVerticalScrollBarEnabled(false);
                        description.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                        // The instructions get the same apostrophe-entity replacement and
                        // zero-margin body as the description.
                        String html1 = "<body style=\"margin: 0; \">" + garbageCategory.getInstructions().replace("&#39;", "\'") + "</body>";

                        // Same percent-then-hash escaping as the description, for the same
                        // loadData reason.
                        instructions.loadData(html1.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                        instructions.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return (event.getAction() == MotionEvent.ACTION_MOVE);
                            }
                        });
                        instructions.setWebViewClient(new WebViewClient(){

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                instructions.setVisibility(View.VISIBLE);
                            }

                            // Same link routing as the description view.
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                //handle url click events by the activity
                                if (url != null) {
                                    if (url.startsWith("http://") || url.startsWith("https://")) {
                                        view.getContext().startActivity(
                                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                        return true;
                                    } else if (url.startsWith("mailto:")) {
                                        view.getContext().startActivity(
                                                new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                                        return true;
                                    }

                                    return false;
                                } else {
                                    return false;
                                }

                            }
                        });
                        instructions.setVerticalScrollBarEnabled(false);
                        instructions.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    } catch (Exception e) {
                        // Logged under this fragment's TAG field, whose value is the literal
                        // "TAG"; parse failures show nothing to the user, unlike network errors
                        // below.
                        Log.error(TAG, "Response parsing error", e);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.error(TAG, "Response error code", error);

                    // NetworkManager turns the Volley error into a message, given
                    // GarbageCategoriesFragment's class rather than this one, and that message is
                    // shown as an error toast.
                    String errori = NetworkManager.manageRequestError(getActivity(), error, GarbageCategoriesFragment.class);
                    ToastBuilder.showToastErrorMessage(getActivity(), errori);
                }
            });
            // Adds the request to the queue held by Oracle.getOracle(); nothing is bound until one
            // of the listeners runs.
            Oracle.getOracle().addToRequestQueue(garbageCategoryDetailRequest);
        }
    }
}
