package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class CountdownPanel
{
    public AdManager view;

    public CountdownPanel(final Context context, final LinearLayout mainLayout,
            final LinearLayout discArea, final int downLeft,
            final int downTop, final int upRight, final int upBottom)
    {
        // Without discArea nothing is created and view stays null, so release then does nothing.
        if (discArea != null)
        {
            discArea.setVisibility(View.INVISIBLE);
            view = new AdManager(context);
            view.loadAdMob(context, mainLayout, discArea, downLeft, downTop, upRight, upBottom);
        }
    }

    public final void release()
    {
        // Both view and its adView are checked, so release works whether or not loading happened.
        if (view != null && view.adView != null)
        {
            view.adView.destroy();
        }
    }
}
