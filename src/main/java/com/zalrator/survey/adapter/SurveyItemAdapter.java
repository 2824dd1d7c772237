/*
 * Adapts a list of SurveyItem entries for a list widget that mixes section header rows with
 * multi-line survey rows. getItemViewType and getViewTypeCount declare two row kinds, so the list
 * hands getView only recycled views of the same kind as the row being drawn. getView inflates a
 * new row or reuses one, keeps its child view lookups in a ViewHolder stored as the view's tag,
 * and fills the row from the item at that position.
 */
package com.zalrator.survey.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrator.data.surveys.SurveyItem;
import com.zalrator.font.FontIconMunicipium;
import com.zalrator.municipium.R;
import com.zalrator.utils.date.DateParser;

import java.util.ArrayList;
import java.util.List;

public class SurveyItemAdapter extends BaseAdapter {

    private final static String TAG = SurveyItemAdapter.class.getSimpleName();
    /**
     * The view type values must lie in 0..getViewTypeCount()-1, so they stay 0 and 1 to match the
     * count of 2.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    //Inner class ViewHolder to use in the getView
    public static class ViewHolder {
        /**
         * Header rows fill only title; icon, date and numParticipants stay null for them and are
         * read only for non-header rows.
         */
        TextView date;
        TextView title;
        FontIconMunicipium icon;
        TextView numParticipants;
    }

    private final Context context;
    private final List<SurveyItem> surveyItems;

    public SurveyItemAdapter(Context context, List<SurveyItem> items) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing; a non-null
        // list is kept by reference, not copied.
        if (items == null){
            items = new ArrayList<>();
        }
        surveyItems = items;
    }

    @Override
    public int getItemViewType(int position) {
        return surveyItems.get(position).isHeader() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getCount() {
        return surveyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return surveyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the survey id, so click listeners that receive an id get the survey's id.
        return surveyItems.get(position).getSurveyId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            if(surveyItems.get(position) != null) {
                if(surveyItems.get(position).isHeader()){
                    convertView = inflater.inflate(R.layout.material_list_header, parent, false);
                    holder.title = convertView.findViewById(R.id.header);
                }else {
                    convertView = inflater.inflate(R.layout.material_list_two_line_survey, parent, false);
                    holder = new ViewHolder();
                    holder.icon = convertView.findViewById(R.id.icon_survey);
                    holder.title = convertView.findViewById(R.id.first_row);
                    holder.date = convertView.findViewById(R.id.second_row);
                    holder.numParticipants = convertView.findViewById(R.id.third_row);
                }
                convertView.setTag(holder);
            }
        } else {
            // The tag's holder matches this row's kind, because the list recycles views only
            // within the same view type.
            holder = (ViewHolder) convertView.getTag();
        }

        if(surveyItems.get(position) != null) {
            if(surveyItems.get(position).isHeader()){
                holder.title.setText(surveyItems.get(position).getTitle());
            }else {
                // Ended surveys show the pie chart icon and open ones the survey icon.
                holder.icon.setText(surveyItems.get(position).isEnded() ? context.getString(R.string.icons8_pie_chart) :
                        context.getString(R.string.icons8_survey));
                Drawable bg =  this.context.getResources().getDrawable(R.drawable.circle);
                if (bg != null) {
                    // Tints the circle background with the blue colour resource before it is set
                    // behind the icon.
                    bg.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC));
                }

                holder.icon.setBackgroundDrawable(bg);
                holder.title.setText(surveyItems.get(position).getTitle());

                // Builds the label as the "ended on" or "ends on" text, a space, then the end date
                // formatted by DateParser.
                holder.date.setText((surveyItems.get(position).isEnded() ?
                        context.getString(R.string.survey_ended_on) : context.getString(R.string.survey_ends_on))+
                        " " + DateParser.getDateForEvent(surveyItems.get(position).getEndDate()));
                // Shows the participant count prefixed with "#", e.g. 12 becomes "#12".
                holder.numParticipants.setText("#" + surveyItems.get(position).getNumParticipants());
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns, which are
        // TYPE_ITEM and TYPE_HEADER.
        return 2;
    }
}
