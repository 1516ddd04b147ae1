package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import countdown.events.InfoEventActivity;

public final class EventPagerAdapter
        extends FragmentPagerAdapter
{
    final InfoEventActivity activity;

  public EventPagerAdapter(InfoEventActivity infoEventActivity,
        FragmentManager fragmentManager)
  {
    super(fragmentManager);
      activity = infoEventActivity;
    // Requires a current event with a non-null background, since intValue is called on it.
    EventRecord event = InfoEventActivity.getCurrentEvent(activity);
    // Every page holder gets the same background color, derived from the event background.
    int color = ReminderUtils.colorForId(event.getBackground().intValue());
      EventPageView[] pages = InfoEventActivity.getPageHolders(activity);
      int count = pages.length;
      for (int k = 0; k < count; k++)
      {
        EventPageView curr = pages[k];
          curr.setBackgroundColor(color);
      }
  }

  @Override
  public final int getCount()
  {
    // getItem indexes the same array, so valid positions run from 0 to its length minus 1.
    return InfoEventActivity.getPageHolders(activity).length;
  }

  @Override
  public final Fragment getItem(int position)
  {
    return new ViewFragment(InfoEventActivity.getPageHolders(activity)[position], position);
  }
}
