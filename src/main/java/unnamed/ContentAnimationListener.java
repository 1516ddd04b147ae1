package unnamed;

import android.view.animation.Animation;
import android.widget.LinearLayout;

import countdown.events.AMain;

/**
 * Ends the list slide that goes with the search bar. The top padding is set again for the final
 * state: the bar height while the bar is shown, 0 once it is hidden.
 */
public final class ContentAnimationListener implements Animation.AnimationListener {

    final AMain activity;
    private final boolean visible;
    private final int barHeight;

    public ContentAnimationListener(AMain activity, boolean visible, int barHeight) {
        this.activity = activity;
        this.visible = visible;
        this.barHeight = barHeight;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        LinearLayout container = AMain.getEventContainer(activity);
        container.setPadding(container.getPaddingLeft(), visible ? barHeight : 0,
                container.getPaddingRight(), container.getPaddingBottom());
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
