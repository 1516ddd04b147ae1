package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import countdown.events.AMain;

/**
 * Closes the rating question, marks the app as rated and opens its page in the store.
 */
public final class RatingRateClickListener implements View.OnClickListener {

    final AMain activity;

    public RatingRateClickListener(AMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new RatingAlreadyDidClickListener(activity).onClick(view);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
