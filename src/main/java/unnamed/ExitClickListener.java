package unnamed;

import android.view.View;

import countdown.events.AMain;

/**
 * Confirms the exit question: finishes the main screen without any further action.
 */
public final class ExitClickListener implements View.OnClickListener {

    final AMain activity;

    public ExitClickListener(AMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View ignore) {
        this.activity.finish();
    }
}
