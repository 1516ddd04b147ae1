/*
 * Hides the keyboard and opens InfoEventActivity for the event being edited, passing its id under
 * the extra key id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.EditEventActivity;
import countdown.events.InfoEventActivity;

public final class EditEventInfoClickListener implements View.OnClickListener {

    final EditEventActivity host;

    public EditEventInfoClickListener(EditEventActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        EditEventActivity.closeKeyboard(host);
        Intent intent = new Intent(host, InfoEventActivity.class);
        // This reads the static event directly, so an event must be loaded before this click.
        intent.putExtra("id", EditEventActivity.getEvent().getId());
        host.startActivity(intent);
    }
}
