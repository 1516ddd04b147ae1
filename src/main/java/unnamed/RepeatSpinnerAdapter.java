package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import countdown.calendar.lite.R;
import countdown.events.ChoiseRepeatActivity;

public final class RepeatSpinnerAdapter extends ArrayAdapter<String> {

	

	/**
	 * textViewResourceId is not used. Both the closed spinner and its dropdown rows use
	 * spinner_item_selected.
	 */
	public RepeatSpinnerAdapter(ChoiseRepeatActivity activity, Context context, int textViewResourceId, String[] objects) {
		super(context, R.layout.spinner_item_selected, objects);
		
		this.activity = activity;
	}

	final ChoiseRepeatActivity activity;
	
		/**
		 * Dropdown rows use the same view as getView, with the app typeface, a minimum height of
		 * FormatSettings.dp50 and text size 16. The cast requires the layout root to be a
		 * TextView.
		 */
		@Override
		public final View getDropDownView(int position, View convertView, ViewGroup parent) {		       
    		
			TextView textView = (TextView)super.getView(position, convertView, parent);
			textView.setTypeface(TimeFormatter.getAppTypeface(activity));
    		textView.setMinHeight(FormatSettings.dp50);
			TimeFormatter.setTextSizeIfPresent(null, textView, 16);
    		return textView;
    	}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {		       
    		
			TextView textView = (TextView)super.getView(position, convertView, parent);
			textView.setTypeface(TimeFormatter.getAppTypeface(activity));
    		textView.setMinHeight(FormatSettings.dp50);
    		TimeFormatter.setTextSizeIfPresent(null, textView, 16);
    		return textView;
    	}
}
