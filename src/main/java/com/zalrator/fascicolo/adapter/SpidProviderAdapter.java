/*
 * Lists SPID identity providers as logo tiles, one per Idp passed in, and turns a tap into
 * navigation to a web view for that provider. Each bind loads the provider's logo with Glide. A
 * tap builds a SpidObject from the provider's entity id and display name and asks MunicipiumMmcApi
 * for a redirect URL. It then pushes a ServiceWebFragment onto the back stack with that URL and
 * the service context given to the constructor. The row count is the size of the Idp list.
 */
package com.zalrator.fascicolo.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrator.data.device.Idp;
import com.zalrator.fascicolo.fragment.ServiceWebFragment;
import com.zalrator.fascicolo.model.SpidObject;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumMmcApi;
import com.zalrator.utils.enums.SERVICE_AUTH;
import com.zalrator.utils.enums.SUBSERVICE_TYPE;
import com.zalrator.utils.enums.SpidProviders;
import com.zalrator.utils.helpers.FragmentHelper;

import java.util.Arrays;
import java.util.List;

public class SpidProviderAdapter extends RecyclerView.Adapter<SpidProviderAdapter.MyViewHolder> {

    private Context mContext;
    private Activity act;
    private List<SpidProviders> list;
    private SpidObject obj;
    private List<Idp> idpList;
    private boolean fromNotification;
    private SERVICE_AUTH service_auth;
    private SUBSERVICE_TYPE subservice_type;


    public SpidProviderAdapter(Activity act, boolean fromNotification, SERVICE_AUTH service_auth , SUBSERVICE_TYPE subservice_type , List<Idp> idps, Context context){
        this.act = act;
        this.list = Arrays.asList(SpidProviders.values());
        this.idpList = idps;
        this.fromNotification = fromNotification;
        this.service_auth = service_auth;
        this.subservice_type = subservice_type;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view =
                LayoutInflater.from(act).inflate(R.layout.spid_provider_item, parent,
                        false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Every "svg" substring in the logo URI is replaced by "png" before loading, so a URI
        // ending in .svg is requested as .png. If loading fails, the bundled spid_icon is shown
        // instead.
        Glide.with(mContext).load(idpList.get(holder.getAdapterPosition()).getLogo_uri().replace("svg", "png")).fitCenter().error(R.drawable.spid_icon).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row was bound, so a row
                // that has moved since binding opens the provider now at its place. The obj field
                // is overwritten on each tap.
                obj = new SpidObject(idpList.get(holder.getAdapterPosition()).getEntity_id(),idpList.get(holder.getAdapterPosition()).getOrganization_display_name(), mContext);
                ServiceWebFragment f = new ServiceWebFragment();
                Bundle b = new Bundle();
                b.putString("link", MunicipiumMmcApi.getRedirectUrl(obj));
                b.putString("nome", obj.getName());
                b.putBoolean("fromNotification", fromNotification);
                // Both enums are stored by name(), so they travel in the Bundle as strings.
                // service_auth and subservice_type must be non-null, or name() throws.
                b.putString("serviceName", service_auth.name());
                b.putString("sub_service", subservice_type.name());
                f.setArguments(b);
                // The cast requires the activity passed to the constructor to be a
                // FragmentActivity.
                FragmentHelper.setFragmentToBackStack(f, (FragmentActivity) act, R.id.frame_container_view, ServiceWebFragment.class.getName());
            }
        });
    }


    @Override
    public int getItemCount() {
        return idpList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        MyViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image_provider_spid);
        }
    }
}
