package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import countdown.calendar.lite.R;

/**
 * A bar that fills from startTime towards endTime according to the current time, with a percentage
 * label drawn over it.
 */
public final class ProgressBarView extends FrameLayout
{

    /**
     * Start of the tracked period
     */
    private long startTime;

    /**
     * End of the tracked period
     */
    private long endTime;

    /**
     * Percentage label shown on top of the progress bar
     */
    TextView percentLabel;

    /**
     * The colored filled status view located at the left
     */
    private LinearLayout filledBar;

    /**
     * The remaining, unfilled part of the progress bar
     */
    private LinearLayout emptyBar;

    /**
     * Container for the filled and empty parts of the progress bar
     */
    LinearLayout barContainer;

    /**
     * Constructor
     * 
     * @param context
     * @param startDate
     * @param endDate
     */
    @SuppressWarnings("deprecation")
    public ProgressBarView(Context context, Long startDate, Long endDate)
    {
        super(context);

        /* guard against null arguments */
        startDate = startDate != null ? startDate : 0;
        // Null dates become 0, and the swap below keeps startTime at or below endTime.
        endDate = endDate != null ? endDate : 0;

        /* order arguments if necessary */
        if (endDate < startDate)
        {
            this.startTime = endDate;
            this.endTime = startDate;
        }
        else
        {
            this.startTime = startDate;
            this.endTime = endDate;
        }

        /* main layout (gray background) */
        this.setBackgroundResource(R.drawable.s_gray_2);

        /* container holding the filled and empty progress bar */
        barContainer = new LinearLayout(context);
        barContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 1 makes the two weights fractions of the width. Both children are added
        // with width 0, so the weights alone decide their sizes.
        barContainer.setWeightSum(1);

        /* holds the filled part of the progress bar */
        filledBar = new LinearLayout(context);
        filledBar.setOrientation(LinearLayout.HORIZONTAL);

        /* background of the filled bar area */
        filledBar.setBackgroundResource(R.drawable.s_gray_2);

        /* caters for empty bar object */
        emptyBar = new LinearLayout(context);
        emptyBar.setOrientation(LinearLayout.HORIZONTAL);

        /* center label holder. */
        percentLabel = new TextView(context);
        percentLabel.setTextColor(Color.WHITE);
        percentLabel.setGravity(Gravity.CENTER);
        percentLabel.setMinimumHeight(FormatSettings.dp20);
        percentLabel.setTypeface(TimeFormatter.getAppTypeface(context));
        TimeFormatter.setTextSizeIfPresent(null, percentLabel, 12);

        /* assemble components */
        barContainer.addView(filledBar, 0, LayoutParams.MATCH_PARENT);
        barContainer.addView(emptyBar, 0, LayoutParams.MATCH_PARENT);

        this.addView(barContainer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(percentLabel, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Passing nulls keeps the times set above and computes the initial fill.
        this.updateProgress(null, null);

        /* must execute post initialization after layouts are loaded */
        percentLabel.post(new HeightSyncTask(this));

    }

    public final void updateProgress(Long startDate, Long endDate)
    {
        long currTime;

        /* only update when the child views exist */
        if (filledBar != null && emptyBar != null && percentLabel != null)
        {
            // A null argument keeps the stored time.
            startTime = startDate != null ? startDate : startTime;

            endTime = endDate != null ? endDate : endTime;
            currTime = new Date().getTime();

            // The bar is hidden when no end is set, when the period is empty (which also avoids
            // dividing by zero), or when the period is over.
            if ((this.endTime == 0) || (startTime == endTime) || (currTime > endTime))
            {
                LinearLayout.LayoutParams filledParams = (LinearLayout.LayoutParams) filledBar.getLayoutParams();

                filledParams.weight = 1;

                this.setVisibility(View.GONE);
            }
            else
            {
                this.setVisibility(View.VISIBLE);

                // For example, start 0, end 200 and now 50 give 0.25, so the filled weight is
                // 0.25, the empty weight is 0.75, and the label shows 25 formatted by percentFormat
                // followed by " %".
                float percentage = (float) (((double) currTime - startTime) / ((double) endTime - startTime));

                /* clamp the given percentage to upper and lower bounds */
                percentage = percentage > 0 ? percentage : 0;
                // A time before the start gives a negative value, clamped here to 0. Times past
                // the end were already hidden above.
                percentage = percentage > 1 ? 1 : percentage;

                float remainder = 1 - percentage;

                LinearLayout.LayoutParams filledParams = (LinearLayout.LayoutParams) filledBar.getLayoutParams();

                LinearLayout.LayoutParams emptyParams = (LinearLayout.LayoutParams) emptyBar.getLayoutParams();

                filledParams.weight = percentage;
                emptyParams.weight = remainder;

                filledBar.setLayoutParams(filledParams);
                emptyBar.setLayoutParams(emptyParams);

                percentLabel.setText(FormatSettings.percentFormat.format(percentage * 100.0) + " %");
            }
        }
        else
        {
            this.setVisibility(View.GONE);
        }
    }
}
