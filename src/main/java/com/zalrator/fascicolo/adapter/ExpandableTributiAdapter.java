/*
 * Feeds an expandable list in which each group is the tax entry of one ExpandableSection and each
 * child is one of that section's DocYear entries. Group rows show the tax description, the sum due
 * across all years, and a green or red bell depending on whether the paid sum matches the due sum
 * to the cent. Child rows show the document count and the year, coloured green or red by that
 * year's paid flag. Tapping a child opens DocumentiFragment for that year and tax through
 * FragmentHelper, into the activity's frame container.
 */
package com.zalrator.fascicolo.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.GsonBuilder;
import com.zalrator.fascicolo.fragment.DocumentiFragment;
import com.zalrator.fascicolo.fragment.TributiFragment;
import com.zalrator.fascicolo.model.DocYear;
import com.zalrator.fascicolo.model.ExpandableSection;
import com.zalrator.fascicolo.model.Tributo;
import com.zalrator.municipium.R;
import com.zalrator.utils.ValueHelper;
import com.zalrator.utils.helpers.FragmentHelper;

import java.util.List;

/**
 * Reads the section list it is given and never changes it, so the list and the groups shown stay
 * in step only if the caller does not change the list behind the adapter's back.
 */
public class ExpandableTributiAdapter extends BaseExpandableListAdapter {

    private Activity act;
    private List<ExpandableSection> list;

    public ExpandableTributiAdapter(Activity activity, List<ExpandableSection> list) {
        this.act = activity;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return this.list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the section's years; a section with an empty year list still shows its
        // group row, but expands to no rows.
        return this.list.get(groupPosition).getYears().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.list.get(groupPosition).getTributo();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.list.get(groupPosition).getYears().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group reports id 0 and each child reports only its own position, so ids repeat
        // across groups; hasStableIds returns false so the list does not rely on them.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Tributo tributo = (Tributo) getGroup(groupPosition);
        // Reuses the recycled row when the list passes one in, and inflates tributo_group_item
        // only when there is none.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.tributo_group_item, null);
        }
        // Totals are recomputed from every year on each bind, starting at 0.0. An empty year list
        // therefore shows 0 € and a green bell, because both sums stay 0.
        Double total = 0.0;
        Double payed = 0.0;
        for (DocYear doc: this.list.get(groupPosition).getYears()) {
            total+= doc.getSum();
            payed+= doc.getPagato();
        }
        TextView title = (TextView) convertView.findViewById(R.id.titile_group_tributi);
        TextView toPay = (TextView) convertView.findViewById(R.id.dovuto_group_tributi);
        ImageView bell = (ImageView) convertView.findViewById(R.id.image_payed);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow_group_item);
        // The arrow is set on every bind because a recycled row may still carry the arrow for the
        // other state.
        if (isExpanded) {
            arrow.setImageDrawable(this.act.getResources().getDrawable(R.drawable.up_arrow_mmc));
        } else {
            arrow.setImageDrawable(this.act.getResources().getDrawable(R.drawable.down_arrow_mmc));
        }

        title.setText(tributo.getTax_description());
        toPay.setText(ValueHelper.numberFormatted(total)+" €");
        // Green bell when everything due has been paid
        if (Math.round(total * 100) == Math.round(payed * 100)) {
            bell.setImageDrawable(this.act.getResources().getDrawable(R.drawable.bell_green));
        } else {
            bell.setImageDrawable(this.act.getResources().getDrawable(R.drawable.bell_red));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final DocYear child = (DocYear) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.tributo_item, null);
        }

        TextView year = (TextView) convertView.findViewById(R.id.year);
        TextView number = (TextView) convertView.findViewById(R.id.doc_number);
        ConstraintLayout numberBackground = (ConstraintLayout) convertView.findViewById(R.id.background_num_tributi);

        // Adding the empty string turns the count into text, so the CharSequence overload of
        // setText runs instead of the one that treats an int as a resource id.
        number.setText(""+child.getCountDoc());
        // The same isPayed flag drives both the number colour and the circle outline, so the two
        // always agree.
        if(child.isPayed()) {
            number.setTextColor(this.act.getResources().getColor(R.color.green));
        } else {
            number.setTextColor(this.act.getResources().getColor(R.color.red));
        }
        year.setText(child.getYear());
        if(child.isPayed()) {
            numberBackground.setBackgroundDrawable(this.act.getResources().getDrawable(R.drawable.circle_outlined_green));
        } else {
            numberBackground.setBackgroundDrawable(this.act.getResources().getDrawable(R.drawable.circle_outlined_red));
        }

        // A new listener is attached on every bind, so a recycled row always opens the child that
        // was bound to it last.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentiFragment fragment = new DocumentiFragment();
                Bundle bundle = new Bundle();
                bundle.putString("year", child.getYear());
                // The whole Tributo goes through as a Gson JSON string. It is read from the
                // adapter list at tap time, using the group position captured at bind.
                bundle.putString("tributo", new GsonBuilder().create().toJson(list.get(groupPosition).getTributo()));
                fragment.setArguments(bundle);
                // FragmentHelper gets the fragment, the activity, the frame container id and the
                // TributiFragment class name.
                FragmentHelper.setFragmentToBackStack(
                        fragment,
                        (FragmentActivity) act,
                        R.id.frame_container_view,
                        TributiFragment.class.getName()
                );
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves as selectable, which lets the list deliver taps on child
        // rows.
        return true;
    }
}
