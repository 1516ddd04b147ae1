/*
 * Animation callbacks for one slide of the menu in ARecovery_file, built with the target
 * visibility and the bottom padding to restore. They change the menu and background layouts
 * through that activity's static accessors, and they clear its animating flag when the slide
 * finishes.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import countdown.events.backup.ARecovery_file;

/**
 * Ends the menu slide. Hiding drops the bottom padding at start; showing restores bottomPadding
 * only at the end, once the menu is visible.
 */
public final class MenuSlideAnimationListener implements Animation.AnimationListener {

	final ARecovery_file activity;
	/**
	 * Target state of this slide: true when the menu ends up shown.
	 */
	private final boolean visible;
	/**
	 * Bottom padding put back on the background layout when a showing slide ends. A hiding slide
	 * never reads it.
	 */
	private final int bottomPadding;

	public MenuSlideAnimationListener(ARecovery_file activity, boolean visible,
			int bottomPadding) {
		this.activity = activity;
		this.visible = visible;
		this.bottomPadding = bottomPadding;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE, so the hidden menu still keeps its place in the layout.
		if (!visible) {
			ARecovery_file.getMenuLayout(activity).setVisibility(View.INVISIBLE);
		} else {
			ARecovery_file.getMenuLayout(activity).setVisibility(View.VISIBLE);
			// Left, top and right padding are read back so that only the bottom edge changes.
			ARecovery_file.getBackgroundLayout(activity).setPadding(
					ARecovery_file.getBackgroundLayout(activity).getPaddingLeft(),
					ARecovery_file.getBackgroundLayout(activity).getPaddingTop(),
					ARecovery_file.getBackgroundLayout(activity).getPaddingRight(),
					bottomPadding);
		}
		// Cleared in both branches once the slide ends.
		ARecovery_file.setAnimating(activity, false);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		if (!visible) {
			ARecovery_file.getBackgroundLayout(activity).setPadding(
					ARecovery_file.getBackgroundLayout(activity).getPaddingLeft(),
					ARecovery_file.getBackgroundLayout(activity).getPaddingTop(),
					ARecovery_file.getBackgroundLayout(activity).getPaddingRight(), 0);
		}
	}
}
