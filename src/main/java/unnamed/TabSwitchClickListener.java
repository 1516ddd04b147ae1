/*
 * On a click, switches the activity's pager between two pages. From page 1 it moves to page 0, and
 * from page 0 or any other page it moves to page 1.
 */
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
  public final void onClick(View view)
  {
    int currentPage = InfoEventActivity.getViewPager(activity).getCurrentItem();
    int nextPage = 1;
    if (currentPage == 1)
      nextPage = 0;
      InfoEventActivity.getViewPager(activity).setCurrentItem(nextPage);
  }
}
