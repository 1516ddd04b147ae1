package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import countdown.calendar.lite.R;

/**
 * A row showing an offset from an event, the date and time that offset gives, and a delete icon on
 * the right.
 */
public final class TimeDifferenceView extends RelativeLayout
{

    /**
     * Label showing the time offset relative to the event
     */
    private TextView _primaryText;

    /**
     * Label showing the resulting date and time
     */
    private TextView _secondaryLabel;

    /**
     * Defines the height of the delete button
     */
    private final int deleteCellHeight = FormatSettings.dp50;

    /**
     * Create and initialize the view. Components are added to it
     * and on clicked events are set
     * 
     * @param context
     * @param eventTime
     * @param nextDiff
     * @param referenceTime
     * @param originalButton
     */
    @SuppressWarnings("deprecation")
    public TimeDifferenceView(Context context, long eventTime, long nextDiff, long referenceTime, Button originalButton)
    {
        super(context);

        LinearLayout deleteButton;

        /* cancel the operation if instances are not created */
        if (context != null)
        {
            // The minimum height equals deleteCellHeight so the square delete icon always fits.
            this.setMinimumHeight(deleteCellHeight);

            this.setGravity(Gravity.CENTER_VERTICAL);

            this.setPadding(FormatSettings.dp10, 0, FormatSettings.dp10, 0);

            this.setBackgroundResource(R.drawable.bckgr_2);

            // The text column fills the whole row. Its right padding of deleteCellHeight plus
            // dp5 keeps the text out from under the delete icon drawn above it.
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            /* the exact padding is calculated */
            layout.setPadding(0, 0, deleteCellHeight + FormatSettings.dp5, 0);
            layout.setMinimumHeight(deleteCellHeight);

            /* primary and secondary texts */
            _primaryText = new TextView(context);
            _primaryText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            _primaryText.setTextColor(context.getResources().getColor(R.color.text_dark_1));
            _secondaryLabel = new TextView(context);
            _secondaryLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            _secondaryLabel.setTextColor(context.getResources().getColor(R.color.text_dark_2));

            LinearLayout extraLayout = new LinearLayout(context);

            extraLayout.setOrientation(LinearLayout.HORIZONTAL);
            extraLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            extraLayout.setMinimumHeight(deleteCellHeight);

            /* the delete button to the right of the view */
            deleteButton = new LinearLayout(context);
            deleteButton.setOrientation(LinearLayout.HORIZONTAL);
            // The delete icon is a background on a plain layout. Clicks on it are forwarded to
            // originalButton, so the delete action belongs to whoever owns that button.
            deleteButton.setBackgroundResource(R.drawable.ic_menu_delete_2);

            // render the button clickable in the context of this view
            deleteButton.setOnClickListener(new ClickForwarder(this, originalButton));

            /* Formatting related code */
            
            int key = TimeFormatter.getDiffUnitIndex(eventTime, new Date(eventTime - nextDiff).getTime());
            StringBuilder strBuilder = new StringBuilder();
            // Keys 0 to 5 pick the unit formatter. Any other key leaves the builder empty, so only
            // the suffix is shown.
            switch (key)
            {
            case 0:
                strBuilder.append(TimeFormatter.formatDurationSimple(context, -nextDiff, eventTime,
                                                                     eventTime - nextDiff, true, false));
                break;
            case 1:
                strBuilder.append(TimeFormatter.formatMonthsSimple(context, -nextDiff, eventTime, eventTime - nextDiff,
                                                                   true, false));
                break;
            case 2:
                strBuilder.append(TimeFormatter.formatElapsed(context, nextDiff, true, false));
                break;
            case 3:
                strBuilder.append(TimeFormatter.formatHoursMinutes(context, nextDiff, true, false));
                break;
            case 4:
                strBuilder.append(TimeFormatter.formatMinutes(context, nextDiff, true, false));
                break;
            case 5:
                strBuilder.append(TimeFormatter.formatSeconds(context, nextDiff, false, false));
                break;
            }

            /* append word "after" or "before event" */
            strBuilder.append(" ");
            // A negative nextDiff means the time is after the event and a positive one means
            // before it. Zero replaces the whole text, including the amount, with a single
            // message.
            if (nextDiff < 0)
            {
                strBuilder.append(context.getString(R.string.after_event));
            }
            else if (nextDiff > 0)
            {
                strBuilder.append(context.getString(R.string.before_event));
            }
            else
            {
                strBuilder = new StringBuilder(context.getString(R.string.at_the_time_of_the_event));
            }

            /* update primary text */
            _primaryText.setText(strBuilder.toString().replace(" 00:00:00 ", " ").replace(" 00:00 ", " ")
                    .replace(" 00 ", " "));

            // The shown date is referenceTime moved back by nextDiff. For example, referenceTime
            // 10,000,000 ms with nextDiff 3,600,000 ms gives the instant one hour earlier.
            Date date = new Date(referenceTime - nextDiff);

            String dateText = TimeFormatter.getLocalizedDateFormat(context).format(date)
                    + " "
                    + TimeFormatter.getCompactDateFormat().format(date);
            /* update the secondary text */
            _secondaryLabel.setText(dateText);

            /* add sub components */
            extraLayout.addView(deleteButton, deleteCellHeight, deleteCellHeight);

            layout.addView(_primaryText);
            layout.addView(_secondaryLabel);

            // Both children fill the RelativeLayout and overlap. extraLayout is added last, so it
            // draws on top and its right gravity pins the icon to the right edge.
            this.addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(extraLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            /* set font sizes */
            TimeFormatter.setTextSizeIfPresent(null, _primaryText, 14);
            TimeFormatter.setTextSizeIfPresent(null, _secondaryLabel, 14);
            _primaryText.setTypeface(TimeFormatter.getAppTypeface(context));
            _secondaryLabel.setTypeface(TimeFormatter.getAppTypeface(context));

        }
    }
}
