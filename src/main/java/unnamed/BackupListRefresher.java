package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import countdown.calendar.lite.R;
import countdown.events.backup.ARecovery_file;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class BackupListRefresher implements View.OnClickListener {

	final ARecovery_file activity;
	private final TreeMap entries;
	private final Map calendars;
	private final Map sizes;
	private final Map ids;
	private final Button button;

	public BackupListRefresher(ARecovery_file activity, TreeMap files,
			Map dates, Map fileSizes, Map hideFileSizes, Button removeButton) {
		this.activity = activity;
		this.entries = files;
		this.calendars = dates;
		this.sizes = fileSizes;
		this.ids = hideFileSizes;
		this.button = removeButton;
	}

	@Override
	public final void onClick(View v) {
		// Rebuilds the list from scratch, so repeated clicks do not duplicate rows.
		ARecovery_file.getMainLayout(activity).removeAllViews();
		DateFormat dformat = TimeFormatter.getLocalizedDateFormat(activity);
		DateFormat tformat = TimeFormatter.getCompactDateFormat();
		// Sized to all keys, so trailing slots stay null when null keys are skipped.
		String[] sortedFileNames = new String[entries.size()];
		Map map = new HashMap();
		Set keys = entries.keySet();
		String key;
		int i = 0;
		for (Iterator itr = (Iterator) keys.iterator(); itr.hasNext();) {
			key = (String) itr.next();
			if (key == null)
				continue;
			Calendar calendar = (Calendar) calendars.get(key);
			String dateitem = null;
			// Without a date for the file, the file name itself becomes the row label.
			if (calendar == null) {
				dateitem = key;
			} else {
				dateitem = new StringBuilder(String.valueOf(dformat
						.format(calendar.getTime()))).append(" ")
						.append(tformat.format(calendar.getTime())).toString();
			}
			sortedFileNames[i] = dateitem;
			i++;
			// Two files with the same formatted date and time share one label, and the later key
			// overwrites the earlier one.
			map.put(dateitem, key);
			// True exactly when sizes holds this key.
			boolean hideSize = sizes == null || !sizes.containsKey(key) ? false
					: true;
			// -1 means no size is known. A value from ids takes precedence over one from sizes.
			Long fileSize = Long.valueOf(-1l);
			if (ids != null && ids.containsKey(key)) {
				fileSize = (Long) ids.get(key);
			} else if (sizes != null && sizes.containsKey(key)) {
				fileSize = (Long) sizes.get(key);
			}
			// Detached button that carries the import action for this key. It is handed to the
			// row.
			Button dummy = new Button(activity);
			dummy.setOnClickListener(new ImportBackupClickListener(this, key,
					hideSize));
			GroupRowView row = new GroupRowView(activity, key, dateitem,
					fileSize, button, dummy, hideSize);
			row.setBackgroundResource(R.drawable.bckgr_2);
			ARecovery_file.getMainLayout(activity).addView(
					row,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			// Padding is applied after addView, using the shared FormatSettings values.
			row.setPadding(FormatSettings.dp10,
					FormatSettings.dp5,
					FormatSettings.dp10,
					FormatSettings.dp5);
		}
	}
}
