package unnamed;

import android.view.View;

import countdown.events.EditEventActivity;

public final class EventColorClickListener implements View.OnClickListener {
	final EditEventActivity activity;

    private final int colorId;
    
    public EventColorClickListener(
            final EditEventActivity activity, final int colorId) {
        this.activity = activity;
        this.colorId = colorId;
    }
    
    @Override
    public final void onClick(final View view) {
        // The stored colorId becomes the edited event's background. The colours are reloaded to show
        // it.
        EditEventActivity.getEvent().setBackground(this.colorId);
        EditEventActivity.reloadColors(this.activity);
    }
}
