/*
 * Second step of revealing the AppBrain banner. When run, it schedules a DelayedLayoutTask 600 ms
 * later on a new Handler bound to the current thread's looper. It passes itself so the delayed
 * task can reach the AdManager.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

final class PostLayoutTask implements Runnable {
    PostLayoutTask(final LayoutListener owner, final Context context, final LinearLayout container, final LinearLayout bannerLayout, final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom) {
        this.owner = owner;
        this.context = context;
        this.container = container;
        this.bannerLayout = bannerLayout;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    /**
     * Link back to LayoutListener. DelayedLayoutTask follows owner.owner from here to reach the
     * AdManager.
     */
    final LayoutListener owner;

    private final Context context;
    private final LinearLayout container;
    private final LinearLayout bannerLayout;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;

    @Override
    public final void run() {
        (new Handler()).postDelayed(new DelayedLayoutTask(this, this.context, this.container, this.bannerLayout, this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom), 600L);
    }

}
