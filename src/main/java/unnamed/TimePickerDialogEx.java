package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import countdown.calendar.lite.R;

/**
 * A time picker with hour, minute and second fields. OK hands the chosen time to the callback;
 * Back or a tap outside closes it without a call.
 */
public final class TimePickerDialogEx extends AlertDialog implements DialogInterface.OnClickListener {

	private final TimeSetCallback callback;
	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;
	private final NumberPicker secondPicker;
	private final TextView secondSeparator;

	public TimePickerDialogEx(Context context, int theme, TimeSetCallback callback, int hour, int minute, int second, boolean is24h) {
		super(context, theme);
		this.callback = callback;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);

		hourPicker = createPicker(context, 23, hour);
		if (!is24h) {
			// Hours keep their 0..23 values and are only shown as 12 AM .. 11 PM.
			String[] labels = new String[24];
			for (int i = 0; i < 24; i++) {
				labels[i] = (i % 12 == 0 ? 12 : i % 12) + (i < 12 ? " AM" : " PM");
			}
			hourPicker.setDisplayedValues(labels);
		}
		minutePicker = createPicker(context, 59, minute);
		secondPicker = createPicker(context, 59, second);
		secondSeparator = createSeparator(context);

		layout.addView(hourPicker);
		layout.addView(createSeparator(context));
		layout.addView(minutePicker);
		layout.addView(secondSeparator);
		layout.addView(secondPicker);
		setView(layout);

		setButton(BUTTON_POSITIVE, TimeFormatter.getStringResource(context, R.string.ok), this);
		setCanceledOnTouchOutside(true);
	}

	private static NumberPicker createPicker(Context context, int max, int value) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(max);
		String[] labels = new String[max + 1];
		for (int i = 0; i <= max; i++) {
			labels[i] = i < 10 ? "0" + i : String.valueOf(i);
		}
		picker.setDisplayedValues(labels);
		picker.setValue(value);
		return picker;
	}

	private static TextView createSeparator(Context context) {
		TextView separator = new TextView(context);
		separator.setText(":");
		separator.setPadding(8, 0, 8, 0);
		return separator;
	}

	/**
	 * Hides the seconds field. Its preset value is still handed to the callback.
	 */
	public final void setSecondsVisible(boolean visible) {
		secondPicker.setVisibility(visible ? View.VISIBLE : View.GONE);
		secondSeparator.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			// Typed digits are committed before the values are read.
			hourPicker.clearFocus();
			minutePicker.clearFocus();
			secondPicker.clearFocus();
			callback.onTimeSet(hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue());
		}
	}
}
