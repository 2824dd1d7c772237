/*
 * Lists Risk cards in a RecyclerView, each with its title and an image from assets, and opens a
 * RiskDetailFragment when a card is tapped. Binding stores the item's position as the title view's
 * tag. The click listener, set when the card is created, reads that tag through the ViewHolder
 * kept on the card. It then serialises the matching Risk for the fragment.
 */
package com.zalrator.civil.defence.risks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.data.civil.defence.risks.Risk;
import com.zalrator.municipium.R;
import com.zalrator.utils.logger.Log;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RisksAdapter extends RecyclerView.Adapter<RisksAdapter.ViewHolder> {

    private static String TAG = RisksAdapter.class.getSimpleName();

    private List<Risk> risks;
    private FragmentActivity context;

    public RisksAdapter(List<Risk> risks, FragmentActivity context) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.risks = (risks == null) ? (new ArrayList<Risk>()) : risks;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.image);
            // The holder tags its own item view so the click listener, made before any binding,
            // can reach the current title tag.
            itemView.setTag(this);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_riks, parent, false);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Log.debug(TAG, ((RisksAdapter.ViewHolder) v.getTag()).title.getTag().toString());
                RiskDetailFragment detail_fragment = new RiskDetailFragment();
                Bundle args = new Bundle();
                Gson gson = new GsonBuilder().create();
                // The title tag holds the bound position as an Integer, and toString plus parseInt
                // turn it back into an index. For example, tag 3 selects risks.get(3), which is
                // sent as Gson JSON under risk_object.
                args.putString("risk_object", gson.toJson(risks.get(Integer.parseInt(((RisksAdapter.ViewHolder) v.getTag()).title.getTag().toString()))));
                detail_fragment.setArguments(args);
                // The fragment is added over frame_container_view instead of replacing it, and the
                // back stack entry lets Back remove it and show the list again.
                context.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view, detail_fragment, "risk_detail_fragment").commit();
            }
        });

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (risks.get(position) != null) {

            holder.title.setText(risks.get(position).getTitle());
            holder.title.setTag(position);
            try (InputStream ims = context.getAssets().open("images" + File.separator + risks.get(position).getImage() + ".jpg")) {
                Bitmap mBitmap = BitmapFactory.decodeStream(ims);
                holder.image.setImageBitmap(mBitmap);

            } catch (Exception e) {
                // Clearing the image stops a recycled card from keeping the previous risk's
                // picture when this risk's file cannot be read.
                holder.image.setImageDrawable(null);
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        return risks.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
