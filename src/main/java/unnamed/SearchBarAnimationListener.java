package unnamed;

import android.view.animation.Animation;

import countdown.events.AMain;

/**
 * Ends the search bar slide. This is the only place that clears AMain's isAnimating, so the next
 * toggle is accepted only after the slide is over.
 */
public final class SearchBarAnimationListener implements Animation.AnimationListener {

    final AMain activity;
    private final boolean visible;

    public SearchBarAnimationListener(AMain activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A hidden bar leaves no field to type into, so the keyboard goes with it.
        if (!visible) {
            AMain.hideKeyboardOf(activity);
        }
        AMain.resetAnimating(activity, false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
