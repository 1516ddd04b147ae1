/*
 * Flips the save-past toggle. The new state is written to the button's tag and shown through its
 * background drawable.
 */
package unnamed;

import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.EditEventActivity;

public final class EditEventToggleClickListener implements View.OnClickListener {

    final EditEventActivity host;

    public EditEventToggleClickListener(EditEventActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        boolean newValue = !EditEventActivity.isSavePastActive(host);
        // Tag 1 is written for on and 0 for off, matching the toggle-on and toggle-off drawables.
        EditEventActivity.getSavePastButton(host).setTag(newValue ? 1 : 0);
        EditEventActivity.getSavePastButton(host).setBackgroundResource(newValue ? R.drawable.ic_menu_toggle_on : R.drawable.ic_menu_toggle_off);
    }
}
