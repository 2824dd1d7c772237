/*
 * Shows a list of phone numbers as rows, each with a name and a button that carries the number.
 * Rows are recycled through a ViewHolder kept in the row's tag. Tapping the button opens a
 * confirmation dialog, and confirming opens the phone dialer with the number. A null list is
 * treated as empty. Every row reports itself as disabled, so only the button reacts to touch.
 */
package com.zalrator.civil.defence.numbers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalrator.data.civil.defence.numbers.Number;
import com.zalrator.municipium.R;

import java.util.ArrayList;
import java.util.List;

public class CivilDefenceNumbersAdapter extends BaseAdapter{
	
	private static final String DIVIDER = " \u2022 ";
	
	private static final String TAG = CivilDefenceNumbersAdapter.class.getSimpleName();
	
	private final Context context;
	private final List<Number> numbers;
	
	public CivilDefenceNumbersAdapter(final Context context, List<Number> numbers) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.numbers = numbers == null ? new ArrayList<Number>() : numbers;
	}

	@Override
	public int getCount() {
		return numbers.size();
	}

	@Override
	public Object getItem(int position) {
		return numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the entry's own getId, not from the row position.
		return numbers.get(position).getId();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		final ViewHolder holder;
		
        // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_row_number, parent, false);
    		/* Set holder for optimization */
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.text);
            holder.number = (TextView) convertView.findViewById(R.id.button);

            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        
        // A row is filled only when both name and number are non-null; otherwise the else branch
        // clears it.
        if (numbers.get(position).getNumber() != null 
        		&& numbers.get(position).getName() != null){
        
        	holder.name.setText(numbers.get(position).getName());
			// The number is kept as the button's tag, and the click handler reads it back from the
			// clicked view; rebinding overwrites it, so a recycled row never dials the previous
			// entry's number.
			holder.number.setTag(numbers.get(position).getNumber());
        
            holder.number.setOnClickListener(new View.OnClickListener() {
	            public void onClick(final View v) {
					AlertDialog.Builder builderDialog = new AlertDialog.Builder(context);
					builderDialog.setMessage(context.getString(R.string.make_call) + " " + v.getTag()).setCancelable(true)
							.setPositiveButton(context.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									Intent intent = new Intent(Intent.ACTION_DIAL);
									// The number is trimmed and then URI-encoded, so " 112 "
									// becomes "tel:112"; ACTION_DIAL only fills in the dialer and
									// does not place the call.
									intent.setData(Uri.parse("tel:" + Uri.encode(((String) v.getTag()).trim())));
									// This flag lets startActivity work when context is not an
									// Activity.
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
								}
							})
							.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					AlertDialog alert = builderDialog.create();
					try {
						// The dialog's buttons only exist once it is shown, so their colour is set
						// after show().
						alert.show();
						alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.blue));
						alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.blue));
					} catch (Exception e){

					}
	            }
	        });
        } else {
        	// A reused row is cleared of the previous entry's name, number and listener.
        	holder.name.setText(null);
        	holder.number.setTag(null);
        	holder.number.setOnClickListener(null);
        }

        return convertView;
	}

	@Override
    public boolean isEnabled(int position) {
        // Rows cannot be clicked or selected as list items; the button inside stays active.
        return false;
    }

	public static class ViewHolder {
    	TextView name;
		TextView number;
    }

}
