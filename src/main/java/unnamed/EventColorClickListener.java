package unnamed;

import android.view.View;

import countdown.events.EditEventActivity;

public final class EventColorClickListener implements View.OnClickListener {
	final EditEventActivity activity;

    private final int id;
    
    public EventColorClickListener(
            final EditEventActivity activity, final int id) {
        this.activity = activity;
        this.id = id;
    }
    
    @Override
    public final void onClick(final View arg0) {
        // The stored id becomes the edited event's background. The colours are reloaded to show
        // it.
        EditEventActivity.getEvent().setKind(this.id);
        EditEventActivity.reloadColors(this.activity);
    }
}
