package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.io.File;

/**
 * OnClickListener, restoring the given backup of the database.
 */
final class RestoreClickListener implements View.OnClickListener {
	final DatabaseRestorer restorer;
	private final Context context;
	private final File file;
	private final Button button1;

	RestoreClickListener(final DatabaseRestorer restorer,
			final Context context, final File file, final Button button1) {
		this.restorer = restorer;
		this.context = context;
		this.file = file;
		this.button1 = button1;
	}

	@Override
	public final void onClick(final View v) {
		// The restore result is ignored. The button clicked afterwards is the restorer's own, not
		// the button1 held here.
		this.restorer.restoreDatabase(this.context, this.file);
	}
}
