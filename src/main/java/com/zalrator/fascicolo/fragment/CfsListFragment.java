/*
 * Shows the list of logged-in CfsItem users in a RecyclerView. It also shows an expiry banner when
 * any item is expired and offers a button that opens native login. onCreateView fills the list
 * from a "cfsList" JSON argument or from the stored "LIST_OF_USER_LOGGED" object. A delete in the
 * adapter calls refreshCfs, which refetches through MmcManager and rebuilds the adapter. The field
 * list is shared: onCreateView sets it, getCfs replaces it, and checkExpired reads it.
 */
package com.zalrator.fascicolo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.fascicolo.DeleteCallbackCfs;
import com.zalrator.fascicolo.RefreshCfsDelegate;
import com.zalrator.fascicolo.adapter.CfsAdapter;
import com.zalrator.fascicolo.model.CfsItem;
import com.zalrator.municipium.R;
import com.zalrator.utils.enums.SERVICE_AUTH;
import com.zalrator.utils.enums.SERVICE_TYPE;
import com.zalrator.utils.enums.SUBSERVICE_TYPE;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.mmc.MmcManager;

import java.util.List;

public class CfsListFragment extends Fragment implements RefreshCfsDelegate {

    RecyclerView recyclerView;

    CfsAdapter adapter;

    ConstraintLayout bannerExpired;

    /**
     * Holds the items currently shown; checkExpired reads this field, so each path that sets an
     * adapter must assign it first.
     */
    private List<CfsItem> list;

    /**
     * Forwarded unchanged to every CfsAdapter and to the login fragment.
     */
    private boolean fromNotification = false;

    String serviceName = "";
    String sub_service = "";

    public CfsListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cfs_list_activity, container, false);

        recyclerView = view.findViewById(R.id.recycler_cfs);

        bannerExpired = view.findViewById(R.id.view_banner_expired);

        Button btnSpidLogin = view.findViewById(R.id.btn_spid_login);

        String jsonList = "";
        if (getArguments() != null) {
            jsonList = getArguments().getString("cfsList");
        }


        // Each value read from the arguments is used only when the Bundle exists; otherwise the
        // defaults on the right apply.
        fromNotification = (getArguments() != null) ? getArguments().getBoolean("fromNotification", false) : false;

        serviceName = (getArguments() != null) ? getArguments().getString("serviceName") : "FASCICOLO";
        sub_service = (getArguments() != null) ? getArguments().getString("sub_service") : "SUB_FASCICOLO";


        // A non-empty JSON argument takes priority; a null or empty one falls back to the stored
        // list of logged-in users.
        if (jsonList != null && !jsonList.isEmpty()) {
            Gson GSON = new GsonBuilder().create();
            list = GSON.fromJson(jsonList, new TypeToken<List<CfsItem>>() {
            }.getType());

            // SERVICE_AUTH.valueOf and SUBSERVICE_TYPE.valueOf throw IllegalArgumentException for
            // a name that is not a constant, so serviceName and sub_service must hold exact enum
            // names.
            adapter = new CfsAdapter(getActivity(), list, this, new DeleteCallbackCfs() {
                @Override
                public void deleteCfs(int pos, List<CfsItem> list) {
                    // A delete here does not edit the list locally; it triggers a full refetch
                    // through refreshCfs.
                    refreshCfs(-1);
                }
            }, fromNotification, SERVICE_TYPE.SPID, SERVICE_AUTH.valueOf(serviceName), SUBSERVICE_TYPE.valueOf(sub_service));

            recyclerView.setAdapter(adapter);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            bannerExpired.setVisibility(checkExpired() ? View.VISIBLE : View.GONE);
        } else {
            list = Oracle.getObject("LIST_OF_USER_LOGGED", new TypeToken<List<CfsItem>>() {
            }.getType());

            // When the stored list is empty, no adapter is set and the banner keeps its layout
            // visibility.
            if (!list.isEmpty()) {
                adapter = new CfsAdapter(getActivity(), list, this, new DeleteCallbackCfs() {
                    @Override
                    public void deleteCfs(int pos, List<CfsItem> list) {
                        refreshCfs(-1);
                    }
                }, fromNotification, SERVICE_TYPE.SPID, SERVICE_AUTH.valueOf(serviceName), SUBSERVICE_TYPE.valueOf(sub_service));

                recyclerView.setAdapter(adapter);

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                bannerExpired.setVisibility(checkExpired() ? View.VISIBLE : View.GONE);
            }
        }

        btnSpidLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToLoginNative();
            }
        });

        FragmentHelper.setVisibileTopBar(view, getActivity(), true);

        return view;
    }

    /**
     * Stops at the first item whose stato is "2"; an empty list gives false. getStato must be
     * non-null for every item, since equals is called on it.
     */
    private boolean checkExpired() {
        boolean isExpired = false;

        for (CfsItem cfs : list) {
            if (cfs.getStato().equals("2")) {
                isExpired = true;
                break;
            }
        }

        return isExpired;
    }

    /**
     * Opens the native login screen with fromNotification, serviceName and sub_service.
     */
    private void goToLoginNative() {
        // Pushes the login fragment onto the back stack in frame_container_view, so the back
        // action returns to this list.
        ServiceNativeFragment fragment = new ServiceNativeFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("fromNotification", fromNotification);
        bundle.putString("serviceName", serviceName);
        bundle.putString("sub_service", sub_service);

        fragment.setArguments(bundle);

        FragmentHelper.setFragmentToBackStack(fragment, getActivity(), R.id.frame_container_view, ServiceNativeFragment.class.getName());
    }

    /**
     * Fetches the user list again and rebuilds the adapter from the JSON that MmcManager returns.
     * Inside the lambda, this still refers to the fragment, so the adapter gets the fragment as
     * its delegate.
     */
    private void getCfs() {
        MmcManager.getCfs(getActivity(), (fragment, jsonList) -> {

            try {
                Gson GSON = new GsonBuilder().create();
                List<CfsItem> list = GSON.fromJson(jsonList, new TypeToken<List<CfsItem>>() {
                }.getType());

                this.list = list;

                // An empty result opens the login screen, yet the code below still installs an
                // empty adapter.
                if (list.size() <= 0) {
                    goToLoginNative();
                }

                adapter = new CfsAdapter(getActivity(), list, this, new DeleteCallbackCfs() {
                    @Override
                    public void deleteCfs(int pos, List<CfsItem> list) {
                        // Unlike the adapters built in onCreateView, this callback removes the row
                        // at pos from the list it is given and redraws it, with no refetch.
                        list.remove(pos);
                        adapter.notifyDataSetChanged();
                    }
                }, fromNotification, SERVICE_TYPE.SPID, SERVICE_AUTH.valueOf(serviceName), SUBSERVICE_TYPE.valueOf(sub_service));

                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                Log.debug("DEBUG_NATIVE", "error: " + e.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refreshCfs(int action) {
        getCfs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sets the title and toolbar colour again, and places layout_container below
        // the toolbar so the content does not overlap it.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(getString(R.string.user_logged));
        }
        if (getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null) {
            getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
            getActivity().findViewById(R.id.layout_container).setLayoutParams(params);
        }
    }
}
