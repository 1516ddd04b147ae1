package unnamed;

import android.view.View;

import countdown.events.InfoEventActivity;

public final class TabSwitchClickListener
  implements View.OnClickListener
{
    final InfoEventActivity activity;

    public TabSwitchClickListener(final InfoEventActivity activity) {
        super();
        this.activity = activity;
    }

  @Override
  public final void onClick(View paramView)
  {
    // Toggles between two pages: from page 1 to page 0, from any other page to page 1.
    int i = InfoEventActivity.getViewPager(activity).getCurrentItem();
    int j = 1;
    if (i == 1)
      j = 0;
      InfoEventActivity.getViewPager(activity).setCurrentItem(j);
  }
}
