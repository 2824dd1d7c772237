/*
 * Backs a list of municipalities that can be narrowed by a search text. The full list is kept as
 * given, while a second list holds what is shown. getCount, getItem, getItemId and getView all
 * read only that second list, and filter or setMunicipalities rebuild it and notify the list view.
 */
package com.zalrator.choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalrator.municipality.data.MunicipalityJson;
import com.zalrator.municipium.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ChooseMunicipalityAdapter extends BaseAdapter {
    private static final String TAG = "ChangeMunicipalityAdapter";

    private Context context;
    private List<MunicipalityJson> municipalityJson;
    private List<MunicipalityJson> filtered;

    /**
     * A null list gives an empty adapter; otherwise the shown copy starts sorted by name, while
     * the full list keeps its own order.
     */
    public ChooseMunicipalityAdapter(Context context, List<MunicipalityJson> municipalityJson) {
        this.municipalityJson = municipalityJson;
        filtered = new ArrayList<>();
        if(municipalityJson != null) {
            filtered.addAll(municipalityJson);
            Collections.sort(filtered, new Comparator<MunicipalityJson>() {
                @Override
                public int compare(MunicipalityJson municipalityJson, MunicipalityJson t1) {
                    // String.compareTo orders by character code, so "Zeta" sorts before "abc".
                    return municipalityJson.getName().compareTo(t1.getName());
                }
            });
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return filtered.size();
    }

    @Override
    public Object getItem(int i) {
        return filtered.get(i);
    }

    @Override
    public long getItemId(int i) {
        return filtered.get(i).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // A recycled row already carries its ViewHolder in its tag, so inflation and view lookups
        // happen only for new rows.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_municipality_choose_layout, viewGroup, false);

            holder = new ViewHolder();

            holder.text = (TextView) convertView.findViewById(R.id.txt_nome_comune);
            holder.provincia = (TextView) convertView.findViewById(R.id.txt_nome_provincia);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(filtered.get(position) != null) {
            holder.text.setText(filtered.get(position).getName());
            holder.text.setTag(filtered.get(position).getId());

            // Province initials are shown in brackets, so "RM" appears as "(RM)".
            holder.provincia.setText("("+filtered.get(position).getProvinceInitials()+")");
        }

        return convertView;
    }

    /**
     * Matching is a case-insensitive substring test on the name and province initials joined by a
     * space. For "Roma" with initials "RM" the text is "roma rm", so the queries "oma", "a r" and
     * "rm" all match. Results keep the full list's order rather than the name order set in the
     * constructor, and an empty query restores every item in that same order.
     */
    public void filter(String txType) {
        String finalTxType = txType.toLowerCase(Locale.getDefault());
        filtered.clear();
        if (municipalityJson != null && finalTxType.length() == 0) {
            filtered.addAll(municipalityJson);
        }
        else if (municipalityJson != null) {
            for (MunicipalityJson s : municipalityJson) {
                if ((s.getName() + " " + s.getProvinceInitials()).toLowerCase(Locale.getDefault()).contains(finalTxType)) {
                    filtered.add(s);
                }
            }
        }
        notifyDataSetChanged();
    }



    /**
     * Replaces both lists; the shown list is not sorted here.
     */
    public void setMunicipalities(List<MunicipalityJson> municipalities) {
        this.municipalityJson = municipalities;
        filtered.clear();
        filtered.addAll(municipalities);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView text;
        TextView provincia;
        RoundedImageView icon;

        public TextView getText() {
            return text;
        }

        public RoundedImageView getIcon() {
            return icon;
        }
    }
}
