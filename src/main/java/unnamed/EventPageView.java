package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;
import countdown.events.InfoEventActivity;

public final class EventPageView
  extends FrameLayout
{
    final InfoEventActivity activity;

  private EventRecord event;
  private TextView titleView;
  private ProgressBarView nextRunView;

  public EventPageView(InfoEventActivity infoEventActivity, Context context, EventRecord row)
  {
    super(context);
    activity = infoEventActivity;
    event = row;
      LinearLayout headArea = new LinearLayout(context);
      headArea.setOrientation(LinearLayout.VERTICAL);
      headArea.setGravity(Gravity.CENTER);
      // Minimum height is twice FormatSettings.dp100, e.g. 40 gives 80 px.
      headArea.setMinimumHeight(FormatSettings.dp100 * 2);
      headArea.setPadding(FormatSettings.dp10, 0, FormatSettings.dp10, 0);
      titleView = new TextView(context);
      titleView.setGravity(Gravity.CENTER);
      titleView.setTextColor(Color.WHITE);
      LinearLayout nextRunArea = new LinearLayout(context);
      nextRunArea.setOrientation(LinearLayout.VERTICAL);
      nextRunArea.setGravity(Gravity.CENTER);
    LinearLayout eventFone = new LinearLayout(context);
    eventFone.setOrientation(LinearLayout.VERTICAL);
    eventFone.setBackgroundResource(R.drawable.fone_group_top_1);
      // With a null row no progress view is created and nextRunArea stays empty.
      if (row != null)
      {
          nextRunView = new ProgressBarView(context, row.getLastRun(), row.getNextRun());
            nextRunArea.addView(nextRunView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

      }


      TimeFormatter.setTextSizeIfPresent(null, titleView, 22);
      titleView.setTypeface(TimeFormatter.getAppTypeface(context));

      // The MATCH_PARENT and WRAP_CONTENT constants are shared by all LayoutParams types.
      // headArea, a LinearLayout, builds its own LinearLayout params from them.
      headArea.addView(titleView, LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);

      headArea.addView(nextRunArea, LayoutParams.MATCH_PARENT,
              LayoutParams.WRAP_CONTENT);
      // A FrameLayout draws children in the order added. headArea goes in first so eventFone,
      // added next, is drawn over it.
      addView(headArea, FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

      // Background overlay on top of the content
      addView(eventFone,
              FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


      // The cast holds only while nextRunArea's parent is a LinearLayout. Its top margin is set to
      // FormatSettings.dp20 before the first layout pass.
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nextRunArea.getLayoutParams();
      params.setMargins(0, FormatSettings.dp20, 0, 0);
  }

  /**
   * Also redraws the progress bar from the stored event's last and next run times; a page built
   * with a null row has none.
   */
  public final void setTitle(final String eventName)
  {
    titleView.setText(eventName);
    if (nextRunView != null)
      nextRunView.updateProgress(event.getLastRun(), event.getNextRun());
  }
}
