/*
 * Builds a fixed list header that shows one month and year as a single line of text on a coloured
 * background, at least rowHeight tall. The text comes from monthCal at construction and is never
 * updated afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import countdown.calendar.lite.R;

/**
 * Header row that displays a month/year.
 */
public final class DateHeaderView extends LinearLayout {

	public DateHeaderView(Context context, Calendar monthCal) {
		super(context);
		setMinimumHeight(FormatSettings.rowHeight);
		
		final int evenRowColor = context.getResources().getColor(R.color.color_10);
		
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(evenRowColor);
		
		TextView textView = new TextView(context);
		textView.setTextColor(context.getResources().getColor(R.color.text_dark_1));
		// Only the Calendar's instant is used, formatted by the shared month-year format, so its
		// day and time of day do not change the label.
		textView.setText(TimeFormatter.getMonthYearFormat().format(monthCal.getTime()));
		textView.setSingleLine();
		textView.setGravity(Gravity.CENTER_VERTICAL);
		
		textView.setPadding(FormatSettings.textPadding, 0, FormatSettings.textPadding, 0);
		addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// set font size
		TimeFormatter.setTextSizeIfPresent(null, textView, Integer.valueOf(18));
		
		// Typeface
		textView.setTypeface(TimeFormatter.getAppTypeface(context));
	}

}
