/*
 * Watches layout passes for an AdManager's AppBrain banner. On each global layout while the banner
 * exists, it posts a PostLayoutTask to the banner, carrying the layouts and paddings. That task
 * schedules DelayedLayoutTask, which reveals the banner at most once.
 */
package unnamed;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    LayoutListener(final AdManager owner, final Context context, final LinearLayout container, final LinearLayout bannerLayout, final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom) {
        this.owner = owner;
        this.context = context;
        this.container = container;
        this.bannerLayout = bannerLayout;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    final AdManager owner;

    private final Context context;
    private final LinearLayout container;
    private final LinearLayout bannerLayout;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;

    @Override
    public final void onGlobalLayout() {
        // After AppBrainListener clears the banner field, later layout passes post nothing.
        if(this.owner.appBrainBanner != null) {
            this.owner.appBrainBanner.post(new PostLayoutTask(this, this.context, this.container, this.bannerLayout, this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom));
        }
    }
}
