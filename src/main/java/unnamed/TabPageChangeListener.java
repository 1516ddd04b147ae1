/*
 * Keeps the activity's tab indicator image in step with the pager. Selecting page 1 shows the
 * second tab drawable. Page 0, or any other position through the default case, shows the first.
 * The scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import countdown.calendar.lite.R;
import countdown.events.InfoEventActivity;

public final class TabPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final InfoEventActivity activity;

  public TabPageChangeListener(InfoEventActivity infoEventActivity)
  {
    super();
      activity = infoEventActivity;
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public final void onPageSelected(int position)
  {
    switch (position)
    {
    default:
    case 0:
      InfoEventActivity.getIndicatorImageLayout(activity).setBackgroundResource(R.drawable.ic_menu_tab_1);
      return;
    case 1:
      InfoEventActivity.getIndicatorImageLayout(activity).setBackgroundResource(R.drawable.ic_menu_tab_2);
    }
  }
}
