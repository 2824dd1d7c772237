/*
 * Shows the municipality's privacy policy in a WebView. The URL is built from the slug of the
 * Municipality loaded from shared preferences, and the environment reported by Oracle picks
 * between the staging and production forms. onRefresh repeats the same setup and load when the
 * user pulls to refresh. onResume sets the host's action bar title and pushes the host's layout
 * container below its toolbar.
 */
package com.zalrator.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.ServerSetting;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;

public class ActivityPricacyPolicy extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    String urlS;
    WebView webViewPrivacy;
    SwipeRefreshLayout refreshPois;
    ProgressBarIndeterminate progressBar;
    String url;
    Toolbar mToolbar;
    private Municipality municipality;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_privacy_policy, container, false);
        webViewPrivacy=view.findViewById(R.id.webview_privay);
        // municipality is kept in a field because onRefresh rebuilds both URLs from it.
        municipality=Municipality.loadFromSharedPreferences();
        webViewPrivacy.getSettings().setJavaScriptEnabled(true);
        // The staging form uses a fixed municipality path segment, while the production form below
        // puts the slug in both the host name and the path.
        urlS=ServerSetting.url("https://www."+ municipality.getSlug()+"staging-portal.example/admin/municipalities/demo-town/privacy_policy_app");
        url=ServerSetting.url("https://www."+municipality.getSlug()+".app-portal.example/admin/municipalities/"+municipality.getSlug()+"/privacy_policy_app");
        webViewPrivacy.getSettings().setBuiltInZoomControls(false);
        webViewPrivacy.getSettings().setDisplayZoomControls(false);
        progressBar=view.findViewById(R.id.progressBar_pois);

        // The comparison is exact and case-sensitive, so any other value, including a lower-case
        // "staging", loads the production URL.
        if(Oracle.getEnvironment().equals("STAGING")){
            webViewPrivacy.loadUrl(urlS);
        }else{
            webViewPrivacy.loadUrl(url);
        }
        // loadUrl returns before the page finishes loading, so the progress bar is hidden straight
        // away, not when the content appears.
        progressBar.setVisibility(View.GONE);
        refreshPois=(SwipeRefreshLayout)view.findViewById(R.id.refresh_pois);
        // This fragment is the listener, so a pull-to-refresh runs onRefresh below.
        refreshPois.setOnRefreshListener(this);
        return view;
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
    public void onResume() {
        super.onResume();
        // The cast assumes the host is an AppCompatActivity; with any other host it throws
        // ClassCastException.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.privacy_policy);
        }

        if ((getActivity() != null) && (getActivity().findViewById(R.id.toolbar_actionbar) != null)) {
            getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));
            // These are RelativeLayout params, so layout_container's parent must be a RelativeLayout.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //posiziona il layout sotto la actionbar
            params2.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
            getActivity().findViewById(R.id.layout_container).setLayoutParams(params2);
        }


    }

    @Override
    public void onRefresh() {
        webViewPrivacy.getSettings().setJavaScriptEnabled(true);
        urlS=ServerSetting.url("https://www."+ municipality.getSlug()+"staging-portal.example/admin/municipalities/demo-town/privacy_policy_app");
        url=ServerSetting.url("https://www."+municipality.getSlug()+".app-portal.example/admin/municipalities/"+municipality.getSlug()+"/privacy_policy_app");
        webViewPrivacy.getSettings().setBuiltInZoomControls(false);
        webViewPrivacy.getSettings().setDisplayZoomControls(false);

        if(Oracle.getEnvironment().equals("STAGING")){
            webViewPrivacy.loadUrl(urlS);
        }else{
            webViewPrivacy.loadUrl(url);
        }
        progressBar.setVisibility(View.GONE);
        refreshPois.setRefreshing(false);
    }
}
