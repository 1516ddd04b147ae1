package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class CountdownPanel
{
    public AdManager adManager;

    public CountdownPanel(final Context context, final LinearLayout container,
            final LinearLayout bannerLayout, final int paddingLeft,
            final int paddingTop, final int paddingRight, final int paddingBottom)
    {
        // Without bannerLayout nothing is created and adManager stays null, so release then does
        // nothing.
        if (bannerLayout != null)
        {
            bannerLayout.setVisibility(View.INVISIBLE);
            adManager = new AdManager(context);
            adManager.loadAdMob(context, container, bannerLayout, paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public final void release()
    {
        // Both adManager and its adView are checked, so release works whether or not loading
        // happened.
        if (adManager != null && adManager.adView != null)
        {
            adManager.adView.destroy();
        }
    }
}
