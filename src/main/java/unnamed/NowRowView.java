/*
 * Builds the highlighted row that marks the present moment in the list: white text on the accent
 * colour, with the current date and time on the left and a right-aligned "now" label filling the
 * rest. updateDate refreshes the time text. Like the event rows, it pins the measured size once so
 * that later updates do not resize the row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import countdown.calendar.lite.R;

/**
 * The "Now" row of the list.
 */
public final class NowRowView extends LinearLayout {
	
	private boolean sizeFixed = false;
	private TextView textView;

	public NowRowView(Context context) {
		super(context);
		setMinimumHeight(FormatSettings.rowHeight);
		
		final int nowRowColor = context.getResources().getColor(R.color.color_9);
		
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(nowRowColor);
		
		// The left padding is indentSize, the same width GroupRowView gives its checkbox column;
		// the right padding is one checkBoxSize.
		setPadding(FormatSettings.indentSize, 0, FormatSettings.checkBoxSize, 0);
		
		LinearLayout dateView = new LinearLayout(context);
		dateView.setOrientation(LinearLayout.HORIZONTAL);
		
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setSingleLine(true);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout textWrapper = new LinearLayout(context);
		textWrapper.setOrientation(LinearLayout.HORIZONTAL);

		TextView nowText = new TextView(context);
		nowText.setTextColor(Color.WHITE);
		nowText.setText(R.string.now);
		nowText.setSingleLine();
		nowText.setEllipsize(TextUtils.TruncateAt.END);
		nowText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		dateView.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		textWrapper.addView(nowText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The date keeps its natural width and the "now" wrapper takes the remaining space.
		addView(dateView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addView(textWrapper, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// set font size
		TimeFormatter.setTextSizeIfPresent(null, nowText, Integer.valueOf(18));
		
		// Typeface
		nowText.setTypeface(TimeFormatter.getAppTypeface(context));
		
		// set font size
		TimeFormatter.setTextSizeIfPresent(null, textView, Integer.valueOf(14));

		// Typeface
		textView.setTypeface(TimeFormatter.getAppTypeface(context));
	}
	
	/**
	 * Updates the label to the current date/time.
	 */
	public final void updateDate(Context context) {
		// Formats the current clock time rather than a passed value, so each call shows the moment
		// at which it runs.
		textView.setText(TimeFormatter.getCompactDateFormat().format(new Date()));
		// Height is pinned as soon as it has been measured, but the flag is set only after a
		// non-zero width, so the pinning is tried again on each call until layout has happened.
		if (!sizeFixed) {
			// remember size of the view to prevent scrollbar jumping
			if (this.textView.getHeight() > 0) {
				this.textView.setHeight(this.textView.getHeight());
			}
			if (this.textView.getWidth() > 0) {
				this.textView.setWidth(this.textView.getWidth());
				this.sizeFixed = true;
			}
		}
	}

}
