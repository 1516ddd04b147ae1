package unnamed;

import android.view.View;

import countdown.events.backup.ARecovery_file;

/**
 * Shows the remove button and menu if any backup row is checked, and hides them otherwise. The
 * scan stops at the first checked GroupRowView.
 */
public final class VisibilityClickListener implements View.OnClickListener {

	final ARecovery_file activity;

	public VisibilityClickListener(ARecovery_file activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		boolean showMenu = false;
		for (int i = 0; i < ARecovery_file.getMainLayout(activity)
				.getChildCount(); i++) {
			if (ARecovery_file.getMainLayout(activity).getChildAt(i) != null
					&& ARecovery_file.getMainLayout(activity).getChildAt(i) instanceof GroupRowView
					&& ((GroupRowView) ARecovery_file.getMainLayout(activity)
							.getChildAt(i)).isChecked()) {
				showMenu = true;
				break;
			}
		}
		// INVISIBLE keeps the button's layout space, so the rows do not shift when it toggles.
		ARecovery_file.getRemoveButton(activity).setVisibility(
				showMenu ? View.VISIBLE : View.INVISIBLE);
		ARecovery_file.animateMenu(activity, showMenu);
	}
}
