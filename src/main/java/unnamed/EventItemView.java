/*
 * Builds one list row for an event: a title and a detail line on the left, a countdown text in the
 * middle and two small status icons at the right edge, all inside a padded inner RelativeLayout.
 * The detail line is fixed at construction from the event's next run time and the group name.
 * Callers set the title, icons and countdown later through setTitle, setIconsVisible and
 * updateCountdown. updateCountdown is meant to be called repeatedly with the current time, and it
 * pins the countdown's size once that size has been measured.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import countdown.calendar.lite.R;

/**
 * Default view of a countdown/calendar event
 */
public final class EventItemView extends RelativeLayout {
	
	private int rowPadding = FormatSettings.dp8;
	/**
	 * Set once the countdown view's width has been pinned; after that, updateCountdown only
	 * changes the text.
	 */
	private boolean sizeFixed = false;

	private GroupItem group;
	private EventRecord event;
	private RelativeLayout contentLayout;

	private ImageView notificationIcon;
	private ImageView refreshIcon;

	private TextView titleView;
	private TextView detailView;
	private TextView countdownView;

	public EventItemView(Context context, EventRecord event, GroupItem group) {
		super(context);
		this.event = event;
		this.group = group;
		
		// text color
		int textColor = context.getResources().getColor(R.color.text_dark_1);
		
		titleView = new TextView(context);
		titleView.setTextColor(textColor);
		countdownView = new TextView(context);
		countdownView.setTextColor(textColor);
		// Multi-line, so that the longer countdown formats can wrap inside the right-aligned
		// block.
		countdownView.setSingleLine(false);
		countdownView.setGravity(Gravity.RIGHT);

		detailView = new TextView(context);
		detailView.setTextColor(context.getResources().getColor(R.color.text_dark_2));
		detailView.setSingleLine(false);
		
		notificationIcon = new ImageView(context);
		notificationIcon.setImageResource(R.drawable.ic_menu_notification_small);
		notificationIcon.setVisibility(View.GONE);
		
		refreshIcon = new ImageView(context);
		refreshIcon.setImageResource(R.drawable.ic_menu_refresh_small);
		refreshIcon.setVisibility(View.GONE);
		
		contentLayout = new RelativeLayout(context);
		contentLayout.setBackgroundResource(R.drawable.bckgr_10);
		
		// arrangement
		LinearLayout iconWrapper = new LinearLayout(context);
		iconWrapper.setOrientation(LinearLayout.VERTICAL);
		iconWrapper.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		
		LinearLayout textWrapper = new LinearLayout(context);
		textWrapper.setOrientation(LinearLayout.VERTICAL);
		
		// Reserves dp8 plus unitSize at the left of the text; at a density of 2 these give
		// 16 + 4 = 20 px.
		int leftPadding = FormatSettings.dp8 + FormatSettings.unitSize;
		int rightPadding = FormatSettings.textPaddingRight;
		
		textWrapper.setPadding(leftPadding, 0, rightPadding, 0);
		countdownView.setPadding(FormatSettings.innerPadding, 0, FormatSettings.innerPadding, 0);
		textWrapper.addView(titleView);
		textWrapper.addView(detailView);
		
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		detailView.setEllipsize(TextUtils.TruncateAt.END);
		
		contentLayout.setPadding(FormatSettings.contentPaddingLeft, FormatSettings.defaultPadding, FormatSettings.defaultPadding, FormatSettings.defaultPadding);
		
		iconWrapper.addView(notificationIcon, FormatSettings.iconSize, FormatSettings.iconSize);
		iconWrapper.addView(refreshIcon, FormatSettings.iconSize, FormatSettings.iconSize);
		// The ids exist so that the LEFT_OF rules below can refer to these siblings; they only
		// need to differ within contentLayout.
		iconWrapper.setId(3);
		countdownView.setId(2);
		textWrapper.setId(1);
		
		// In a RelativeLayout the child order does not decide placement; the rules added below do.
		// The icons go at the right, the countdown goes left of the icons, and the text fills what
		// is left.
		contentLayout.addView(iconWrapper);
		contentLayout.addView(countdownView);
		contentLayout.addView(textWrapper);
		addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// align notification icon at the right border
		((RelativeLayout.LayoutParams)iconWrapper.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		((RelativeLayout.LayoutParams)iconWrapper.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		
		// align countdown view left of the icons
		((RelativeLayout.LayoutParams)countdownView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		((RelativeLayout.LayoutParams)countdownView.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, iconWrapper.getId());
		
		// align textWrapper at the left
		((RelativeLayout.LayoutParams)textWrapper.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		((RelativeLayout.LayoutParams)textWrapper.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		((RelativeLayout.LayoutParams)textWrapper.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, countdownView.getId());
		
		// content wrapper in center
		((RelativeLayout.LayoutParams)contentLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		
		// detail view text (formatted event date time)
		Date eventDate = new Date(this.event.getNextRun());
		String date = TimeFormatter.getLocalizedDateFormat(context).format(eventDate);
		String time = TimeFormatter.getCompactDateFormat().format(eventDate);
		String groupName = null;
		if(group != null && group.getName() != null) {
			groupName = group.getName().trim();
		}
		// A blank or whitespace-only group name counts as no group. For "  Work " the detail line
		// ends in " (Work)"; for "   " nothing is appended.
		if(groupName == null || groupName.length() <= 0) {
			groupName = null;
		}
		detailView.setText(date + " " + time + (groupName != null? " (" + groupName + ")" : ""));
		
		// text size
		TimeFormatter.setTextSizeIfPresent(null, titleView, Integer.valueOf(18));
		TimeFormatter.setTextSizeIfPresent(null, countdownView, Integer.valueOf(14));
		TimeFormatter.setTextSizeIfPresent(null, detailView, Integer.valueOf(10));
		
		// Typeface
		titleView.setTypeface(TimeFormatter.getAppTypeface(context));
		countdownView.setTypeface(TimeFormatter.getAppTypeface(context));
		detailView.setTypeface(TimeFormatter.getAppTypeface(context));
	}

	/**
	 * Returns the reminder/event calendar object.
	 */
	public final EventRecord getEvent() {
		return event;
	}
	
	/**
	 * Updates the time/countdown display to the specified time.
	 */
	public final void updateCountdown(long now, Context context) {
		long nextRun;
		
		if (event != null) {
			nextRun = event.getNextRun();
		} else {
			// With no event the target is epoch 0, so delta comes out negative by roughly the
			// current time.
			nextRun = 0;
		}
		
		// Milliseconds left until the next run, negative once it has passed. For example, nextRun
		// 10000 and now 4000 give 6000.
		long delta = nextRun - now;
		
		// Picks one of six display styles from the global setting; any other value leaves the
		// previous text in place.
		switch (FormatSettings.countdownFormat) {

		case 0:
			countdownView.setText(TimeFormatter.formatDurationDetailed(context, delta, now, nextRun, false, true, true, true));
			break;

		case 1:
			countdownView.setText(TimeFormatter.formatMonthsDetailed(context, delta, now, nextRun, false, true, true, true));
			break;

		case 2:
			countdownView.setText(TimeFormatter.formatTimeParts(context, delta, false, true, true, true));
			break;

		case 3:
			countdownView.setText(TimeFormatter.formatHoursMinutes(context, delta, false, true));
			break;

		case 4:
			countdownView.setText(TimeFormatter.formatMinutes(context, delta, false, true));
			break;

		case 5:
			countdownView.setText(TimeFormatter.formatSeconds(context, delta, true, true));
		}
		
		// Sizes are pinned only when the event is more than one second away in either direction.
		// Height is pinned whenever it has been measured, but the flag is set only once the width
		// is non-zero, so a view not yet laid out is tried again on the next call.
		if (!sizeFixed && ((delta > 1000) || (delta < -1000))) {
			// remember size of the view to prevent scrollbar jumping
			if (countdownView.getHeight() > 0) {
				countdownView.setHeight(countdownView.getHeight());
			}
			if (countdownView.getWidth() > 0) {
				countdownView.setWidth(countdownView.getWidth());
				sizeFixed = true;
			}
		}
	}

	/**
	 * Sets the title (reminder name).
	 */
	public final void setTitle(String newTitle) {
		titleView.setText(newTitle);
	}

	/**
	 * Enables/disables visibility of the status icons on the right.
	 */
	public final void setIconsVisible(boolean showNotificationIcon, boolean showRefreshIcon) {
		// Uses INVISIBLE rather than GONE, so a hidden icon still keeps its slot and the countdown
		// does not shift. Before the first call, both icons are GONE from the constructor.
		int visibility = (showNotificationIcon? ImageView.VISIBLE : ImageView.INVISIBLE);
		notificationIcon.setVisibility(visibility);
		visibility = (showRefreshIcon? ImageView.VISIBLE : ImageView.INVISIBLE);
		refreshIcon.setVisibility(visibility);
	}

}
