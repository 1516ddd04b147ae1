package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import countdown.calendar.lite.R;

import java.io.File;

/**
 * OnClickListener, restoring the given backup of the database.
 */
final class RestoreFileClickListener implements View.OnClickListener {
	final DatabaseRestorer restorer;
	private final Context context;
	private final File file;
	private final Button button1;

	RestoreFileClickListener(final DatabaseRestorer restorer,
			final Context context, final File file, final Button button1) {
		this.restorer = restorer;
		this.context = context;
		this.file = file;
		this.button1 = button1;
	}

	@Override
	public final void onClick(final View v) {
		// On success the restorer clicks its own button. A failure is reported, and OK then
		// clicks button1.
		if (!this.restorer.restoreDatabase(this.context, this.file)) {
			new QuestionDialog().showTextQuestion(this.context, TimeFormatter.getStringResource(this.context,
					R.string.an_error_occurred_while_restoring_the_file_check_the_flash_card), this.button1);
		}
	}
}
