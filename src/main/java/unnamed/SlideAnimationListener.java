/*
 * Animation callback used by GroupListItemView.animateExpansion. When the slide ends, it applies
 * the row's final expanded or collapsed state, which sets the buttons' visibility and the final
 * padding.
 */
package unnamed;

import android.view.animation.Animation;

/**
 * Applies the final expansion state when the slide animation ends.
 */
final class SlideAnimationListener implements Animation.AnimationListener {
	
	final GroupListItemView row;
	private final boolean expanding;

	SlideAnimationListener(GroupListItemView row, boolean expanding) {
		this.row = row;
		this.expanding = expanding;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		row.setExpanded(this.expanding);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}

}
