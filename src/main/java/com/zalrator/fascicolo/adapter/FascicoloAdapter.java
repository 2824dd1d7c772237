/*
 * Shows the dossier menu as a RecyclerView of Fascicolo entries, each with a title, a description,
 * an icon and a button. The text shown in the title view decides both the icon picked at bind time
 * and the action run when the button is tapped, so both switches must use the same title strings.
 * Three of the actions push a fragment into the activity's frame container, with the user's token
 * and cf in its arguments. The settings action passes the user and the refresh delegate to
 * MmcManager instead. A title that matches no case leaves the icon as it was and does nothing on
 * tap.
 */
package com.zalrator.fascicolo.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.app.Oracle;
import com.zalrator.fascicolo.RefreshCfsDelegate;
import com.zalrator.fascicolo.fragment.FascicoloFragment;
import com.zalrator.notification.fragment.NotificationListFragment;
import com.zalrator.fascicolo.fragment.SceltaAzioneMercati;
import com.zalrator.fascicolo.fragment.TributiFragment;
import com.zalrator.fascicolo.model.CfsItem;
import com.zalrator.fascicolo.model.Configurations;
import com.zalrator.fascicolo.model.Fascicolo;
import com.zalrator.municipium.R;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.mmc.MmcManager;

import java.util.List;

/**
 * Holds the menu entries, the hosting activity, the user whose token and cf fill the fragment
 * arguments, and the delegate that is forwarded to the settings screen.
 */
public class FascicoloAdapter extends RecyclerView.Adapter<FascicoloAdapter.MyViewHolder> {
    private List<Fascicolo> list;
    private Activity act;
    private CfsItem user;
    private RefreshCfsDelegate delegate;

    public FascicoloAdapter(List<Fascicolo> list, Activity act, CfsItem user, RefreshCfsDelegate delegate) {
        this.list = list;
        this.act = act;
        this.user = user;
        this.delegate = delegate;
    }

    @NonNull
    @Override
    public FascicoloAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false: RecyclerView attaches the view
        // itself, while the item's layout params still come from the parent.
        View rootView = LayoutInflater.from(this.act)
                .inflate(R.layout.fascicolo_item, parent, false);
        return new FascicoloAdapter.MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull FascicoloAdapter.MyViewHolder holder, int position) {
        final Fascicolo item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.desc.setText(item.getDesc());
        // Visibility goes back to VISIBLE on every bind because the settings row hides the
        // description, and a recycled holder would otherwise keep it hidden.
        holder.desc.setVisibility(View.VISIBLE);
        // Matching uses the exact text just set on the title view and is case-sensitive, so a
        // title of "Mercati " with a trailing space gets no icon.
        switch (holder.title.getText().toString()) {
            case "Estratto conto":
                holder.img.setBackgroundDrawable(this.act.getResources().getDrawable(R.drawable.docs));

                break;
            case "Impostazioni":
                holder.desc.setVisibility(View.GONE);
                holder.img.setBackgroundDrawable(this.act.getResources().getDrawable(R.drawable.settings));

                break;
            case "Messaggi personali":
                holder.img.setBackgroundDrawable(this.act.getResources().getDrawable(R.drawable.notifications));

                break;
            case "Mercati":
                holder.img.setBackgroundDrawable(this.act.getResources().getDrawable(R.drawable.market));
                break;
        }
        // The listener reads the title view again at tap time instead of using the captured item,
        // so it acts on whatever title the holder shows when tapped.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single bundle is built per tap and filled only by the branch that runs.
                Bundle bundle = new Bundle();
                switch (holder.title.getText().toString()) {
                    case "Estratto conto":
                        TributiFragment tributi = new TributiFragment();
                        bundle.putString("token", user.getToken());
                        bundle.putString("cf", user.getCf());
                        tributi.setArguments(bundle);
                        FragmentHelper.setFragmentToBackStack(
                                tributi,
                                (FragmentActivity) act,
                                R.id.frame_container_view,
                                FascicoloFragment.class.getName()
                        );
                        break;
                    case "Impostazioni":
                        // Settings opens through MmcManager with the activity, the user and the
                        // delegate; the bundle is not used in this case.
                        MmcManager.presentSetting(act, user, delegate);
                        break;
                    case "Messaggi personali":
                        NotificationListFragment notify = new NotificationListFragment();
                        bundle.putString("token", user.getToken());
                        bundle.putString("cf", user.getCf());
                        notify.setArguments(bundle);
                        FragmentHelper.setFragmentToBackStack(
                                notify,
                                (FragmentActivity) act,
                                R.id.frame_container_view,
                                FascicoloFragment.class.getName()
                        );
                        break;
                    case "Mercati":
                        // Markets are only available once the dossier configuration is loaded
                        Configurations object = Oracle.getObject("dossierConfiguration", Configurations.class);
                        // When Oracle has no stored dossierConfiguration, the tap does nothing and
                        // shows no message.
                        if (object != null) {
                            bundle.putString("token", user.getToken());
                            bundle.putString("cf", user.getCf());
                            SceltaAzioneMercati mercati = new SceltaAzioneMercati();
                            mercati.setArguments(bundle);
                            FragmentHelper.setFragmentToBackStack(
                                    mercati,
                                    (FragmentActivity) act,
                                    R.id.frame_container_view,
                                    FascicoloFragment.class.getName()
                            );
                        }
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Caches the four views of fascicolo_item once per holder. img is a plain View because only
     * its background is ever set.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView desc;
        View img;
        Button btn;

        public MyViewHolder(View view) {
            super(view);
            this.img = view.findViewById(R.id.img_fascicolo);
            this.title = (TextView) view.findViewById(R.id.title_fascicolo);
            this.desc = (TextView) view.findViewById(R.id.desc_fascicolo);
            this.btn = (Button) view.findViewById(R.id.btn_fascicolo);
        }
    }
}
