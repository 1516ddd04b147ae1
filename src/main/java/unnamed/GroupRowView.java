/*
 * Builds a selectable list row: a checkbox area on the left and, to its right, a label with an
 * optional size line below it. Two click paths leave the row. Tapping the label area clicks
 * hookText through ButtonForwardListener. Tapping the checkbox or the area around it toggles
 * checked through CheckToggleListener, which then clicks checkBoxHook. Callers read the result
 * with isChecked. When title is null, no child views are built and the row stays empty.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;

/**
 * Row with a checkbox, a label and an optional file size.
 */
public final class GroupRowView extends LinearLayout {

	/**
	 * Shared with CheckToggleListener, which flips it on each checkbox click. The row starts
	 * unchecked, matching the checkbox's initial unchecked image.
	 */
	boolean checked = false;

	private String label;
	private String title;
	private Context context;
	private boolean hideSize = false;

	public GroupRowView(Activity activity, final String title, String custom, Long size, final Button checkBoxHook, final Button hookText, Boolean hideSize) {
		super(activity.getApplicationContext());
		this.title = title;
		this.label = custom;
		// A null custom text falls back to the title; the title itself is kept separately for
		// getTitle.
		this.label = (custom == null? title : custom);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setMinimumHeight(FormatSettings.indentSize);
		
		// A null hideSize counts as false, so the memory icon is shown.
		this.hideSize = (hideSize == null? false : hideSize.booleanValue());
		this.context = (activity != null? activity.getApplicationContext() : null);
		// wrapper
		if (this.context != null && title != null) {
			LinearLayout wrapper = new LinearLayout(this.context);
			wrapper.setOrientation(LinearLayout.VERTICAL);
			wrapper.setOnClickListener(new ButtonForwardListener(this, hookText));
			// bottom label with file size
			LinearLayout sizeWrapper = new LinearLayout(this.context);
			sizeWrapper.setOrientation(LinearLayout.HORIZONTAL);
			sizeWrapper.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			LinearLayout checkWrapper = new LinearLayout(this.context);
			checkWrapper.setOrientation(LinearLayout.HORIZONTAL);
			checkWrapper.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			Button checkBox = new Button(this.context);
			checkBox.setGravity(Gravity.CENTER_VERTICAL);
			checkBox.setBackgroundResource(R.drawable.ic_menu_checkbox);
			checkBox.setOnClickListener(new CheckToggleListener(this, checkBox, checkBoxHook));
			LinearLayout checkBoxLayout = new LinearLayout(this.context);
			checkBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
			checkBoxLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// Clicks on the surrounding square are turned into checkbox clicks, so both areas
			// toggle the same way.
			checkBoxLayout.setOnClickListener(new RowForwardListener(this, checkBox));

			TextView textView = new TextView(this.context);
			textView.setSingleLine(true);
			textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			textView.setTextColor(this.context.getResources().getColor(R.color.text_dark_1));
			TextView sizeView = new TextView(this.context);
			sizeView.setSingleLine(true);
			sizeView.setPadding(FormatSettings.textPadding, 0, FormatSettings.defaultPadding, 0);
			sizeView.setTextColor(this.context.getResources().getColor(R.color.text_dark_2));
			ImageView imageView = new ImageView(this.context);
			imageView.setImageResource(R.drawable.ic_menu_memory_card);
			imageView.setPadding(0, FormatSettings.innerPadding, 0, FormatSettings.innerPadding);

			// size text
			textView.setText(this.label);
			// A null or negative size hides the size text entirely; a size of zero is still shown
			// as a value.
			if (size == null || size.longValue() < 0) {
				sizeView.setVisibility(View.GONE);
			} else {
				// Bytes to kilobytes: 1536 becomes 1.5, shown with numberFormat's digits.
				Double readableSizeKb = (double) (size.longValue()) / (1024.0d);
				sizeView.setText(FormatSettings.numberFormat.format(readableSizeKb) + "KB");
			}

			// set font size
			TimeFormatter.setTextSizeIfPresent(null, textView, Integer.valueOf(18));
			TimeFormatter.setTextSizeIfPresent(null, sizeView, Integer.valueOf(14));

			// Typeface
			textView.setTypeface(TimeFormatter.getAppTypeface(this.context));
			sizeView.setTypeface(TimeFormatter.getAppTypeface(this.context));

			sizeWrapper.addView(sizeView);
			// hideSize only drops the icon; a size text, when present, is still shown.
			if(!this.hideSize) {
				sizeWrapper.addView(imageView, FormatSettings.iconSize, FormatSettings.iconSize);
			}

			wrapper.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			wrapper.addView(sizeWrapper);
			
			checkWrapper.addView(checkBox, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The checkbox sits in a checkBoxSize square inside a column that is indentSize wide;
			// the text column takes the rest of the width.
			checkBoxLayout.addView(checkWrapper, FormatSettings.checkBoxSize, FormatSettings.checkBoxSize);

			// add check box and main content
			addView(checkBoxLayout, FormatSettings.indentSize, LayoutParams.MATCH_PARENT);
			addView(wrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
	
	/**
	 * Returns the checkbox selected status.
	 */
	public final boolean isChecked() {
		return checked;
	}
	
	/**
	 * Returns the title of the item.
	 */
	public final String getTitle() {
		return title;
	}

	public final boolean isHideSize() {
		return hideSize;
	}

}
