/*
 * Rebuilds the backup list in the recovery screen with one row per file name in the files map.
 * Each click empties the screen's main layout and then adds the rows again. A row's label is the
 * file's date and time from the dates map, or the bare file name when no date is known. Its size
 * comes from the two size maps. Each row gets an import button whose listener is told whether the
 * file came from the data-side size map, which it treats as internal storage.
 */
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
	private final TreeMap files;
	private final Map dates;
	private final Map dataFileSizes;
	private final Map sdcardFileSizes;
	private final Button toggleButton;

	public BackupListRefresher(ARecovery_file activity, TreeMap files,
			Map dates, Map dataFileSizes, Map sdcardFileSizes, Button toggleButton) {
		this.activity = activity;
		this.files = files;
		this.dates = dates;
		this.dataFileSizes = dataFileSizes;
		this.sdcardFileSizes = sdcardFileSizes;
		this.toggleButton = toggleButton;
	}

	@Override
	public final void onClick(View v) {
		// Clearing first means repeated clicks replace the rows instead of adding a second copy of
		// them.
		ARecovery_file.getMainLayout(activity).removeAllViews();
		DateFormat dformat = TimeFormatter.getLocalizedDateFormat(activity);
		DateFormat tformat = TimeFormatter.getCompactDateFormat();
		String[] sortedFileNames = new String[files.size()];
		Map map = new HashMap();
		// The files map is a TreeMap, so rows appear in its key order, not in date order.
		Set keys = files.keySet();
		String key;
		int i = 0;
		for (Iterator itr = keys.iterator(); itr.hasNext();) {
			key = (String) itr.next();
			// A null key gets no row and does not advance i.
			if (key == null)
				continue;
			Calendar calendar = (Calendar) dates.get(key);
			String dateitem = null;
			if (calendar == null) {
				dateitem = key;
			} else {
				// The label is the localized date format's output, one space, then the compact
				// format's output, both from the same instant.
				dateitem = new StringBuilder(String.valueOf(dformat
						.format(calendar.getTime()))).append(" ")
						.append(tformat.format(calendar.getTime())).toString();
			}
			sortedFileNames[i] = dateitem;
			i++;
			map.put(dateitem, key);
			// True exactly when dataFileSizes holds this key.
			boolean hideSize = dataFileSizes == null || !dataFileSizes.containsKey(key) ? false
					: true;
			// -1 means no size is known. A value from sdcardFileSizes takes precedence over one from
			// dataFileSizes.
			Long fileSize = Long.valueOf(-1l);
			if (sdcardFileSizes != null && sdcardFileSizes.containsKey(key)) {
				fileSize = (Long) sdcardFileSizes.get(key);
			} else if (dataFileSizes != null && dataFileSizes.containsKey(key)) {
				fileSize = (Long) dataFileSizes.get(key);
			}
			Button importButton = new Button(activity);
			// hideSize doubles as the listener's internal flag, so a file listed in dataFileSizes
			// is looked up under internal app storage.
			importButton.setOnClickListener(new ImportBackupClickListener(this, key,
					hideSize));
			GroupRowView row = new GroupRowView(activity, key, dateitem,
					fileSize, toggleButton, importButton, hideSize);
			row.setBackgroundResource(R.drawable.bckgr_2);
			ARecovery_file.getMainLayout(activity).addView(
					row,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			// Padding is 10 dp left and right and 5 dp top and bottom, using pixel values cached
			// in FormatSettings.
			row.setPadding(FormatSettings.dp10,
					FormatSettings.dp5,
					FormatSettings.dp10,
					FormatSettings.dp5);
		}
	}
}
