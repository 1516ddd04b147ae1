package unnamed;

import android.view.View;

import countdown.events.AMain;

/**
 * Closes the rating question without storing anything, so it comes back after ten more resumes.
 */
public final class RatingCloseClickListener implements View.OnClickListener {

    final AMain activity;

    public RatingCloseClickListener(AMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AMain.getRatingDialog(activity) != null)
            AMain.getRatingDialog(activity).dismiss();
        AMain.clearRatingDialog(activity, null);
    }
}
