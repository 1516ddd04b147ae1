/*
 * Discards repeat edits. When both periods exist, it copies event id, kind, months, start, stop,
 * interval and years from defaultPeriod into repeatPeriod. It then resets selectedDays to the
 * defaultDays contents and clicks the hidden button.
 */
package unnamed;

import android.view.View;

import countdown.events.ChoiseRepeatActivity;

final class RepeatRevertClickListener implements
		android.view.View.OnClickListener {

	RepeatRevertClickListener(RepeatCloseClickListener closeListener) {
		this.parent = closeListener;
	}

	final RepeatCloseClickListener parent;

	@Override
	public final void onClick(View v) {
							
		Schedule initial = ChoiseRepeatActivity.defaultPeriod;
		Schedule current = ChoiseRepeatActivity.repeatPeriod;
		
		if (initial != null && current != null) {
			current.setEventId(initial.getEventId()); 
			current.setKind(initial.getKind());
			current.setMonths(initial.getMonths());
			current.setStartFrom(initial.getStartFrom());
			current.setStopIn(initial.getStopIn());
			current.setInterval(initial.getInterval());
			current.setYears(initial.getYears());
		}
		
		// The list is cleared and refilled rather than replaced, so any code holding selectedDays
		// sees the restored days.
		ChoiseRepeatActivity.selectedDays.clear();			
		ChoiseRepeatActivity.selectedDays.addAll(ChoiseRepeatActivity.defaultDays);
		
		ChoiseRepeatActivity.getHiddenButton(parent.activity).performClick();
	}
}
