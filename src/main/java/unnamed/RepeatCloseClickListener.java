/*
 * Close handler for the repeat-choice screen. It compares the edited repeat settings in
 * ChoiseRepeatActivity's static fields with the saved defaults. If nothing differs it closes at
 * once; if something does, it asks first. Both paths close through RepeatRevertClickListener,
 * which restores the defaults and then clicks the hidden button.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import countdown.calendar.lite.R;
import countdown.events.ChoiseRepeatActivity;

public final class RepeatCloseClickListener implements
		android.view.View.OnClickListener {

	public RepeatCloseClickListener(ChoiseRepeatActivity choiseRepeatActivity) {
		super();
		this.activity = choiseRepeatActivity;
	}

	final ChoiseRepeatActivity activity;
	
	@Override
	public final void onClick(View v) {
		// With nothing to compare, it clicks the hidden button, if present, and skips the revert.
		if (ChoiseRepeatActivity.repeatPeriod == null) {
			if (ChoiseRepeatActivity.getHiddenButton(activity) != null)
			ChoiseRepeatActivity.getHiddenButton(activity).performClick();
			return;
		}
		
		long[] repeat = ChoiseRepeatActivity.readRepeatValues(activity);
		// readRepeatValues must return exactly three values, read in order as years, months and the
		// third compared value. Any other length closes without comparing.
		if (repeat.length != 3) {
			if (ChoiseRepeatActivity.getHiddenButton(activity) != null)
			ChoiseRepeatActivity.getHiddenButton(activity).performClick();
			return;
		}
		
		boolean changed = false;
		
		//если не изменяли ничего - сохранение не требуется
		long cStartTime = ChoiseRepeatActivity.defaultPeriod.getInterval() != null ? ChoiseRepeatActivity.defaultPeriod.getInterval() : 0;
		long cStartTime2 = ChoiseRepeatActivity.repeatPeriod.getInterval() != null ? ChoiseRepeatActivity.repeatPeriod.getInterval() : 0;
		long cEndTime = ChoiseRepeatActivity.defaultPeriod.getStartFrom() != null ? ChoiseRepeatActivity.defaultPeriod.getStartFrom() : 0;
		long cEndTime2 = ChoiseRepeatActivity.repeatPeriod.getStartFrom() != null ? ChoiseRepeatActivity.repeatPeriod.getStartFrom() : 0;
		long cRemindTime = ChoiseRepeatActivity.defaultPeriod.getStopIn() != null ? ChoiseRepeatActivity.defaultPeriod.getStopIn() : 0;
		long cRemindTime2 = ChoiseRepeatActivity.repeatPeriod.getStopIn() != null ? ChoiseRepeatActivity.repeatPeriod.getStopIn() : 0;
		long cYears = ChoiseRepeatActivity.defaultPeriod.getYears() != null ? ChoiseRepeatActivity.defaultPeriod.getYears() : 0;
		long cYears2 = repeat[0];
		long cMonths = ChoiseRepeatActivity.defaultPeriod.getMonths() != null ? ChoiseRepeatActivity.defaultPeriod.getMonths() : 0;
		long cMonths2 = repeat[1];
		long cPastStart = ChoiseRepeatActivity.defaultPeriod.getInterval() != null ? ChoiseRepeatActivity.defaultPeriod.getInterval() : 0; 
		long cPastStart2 = repeat[2];
				
		if (ChoiseRepeatActivity.repeatPeriod.getKind() != ChoiseRepeatActivity.defaultPeriod.getKind()) changed = true;
		if (cStartTime != cStartTime2) changed = true;
		if (cEndTime != cEndTime2) changed = true;
		if (cRemindTime != cRemindTime2) changed = true;
		if (cYears != cYears2) changed = true;
		if (cMonths != cMonths2) changed = true;
		if (cPastStart != cPastStart2) changed = true;
		
		if (!changed) {			
			// Example: defaults (kind 1, num 2) and (kind 1, num 3) against selected (kind 1, num
			// 2) and (kind 1, num 4). The sizes match, but (1, 4) is not in the defaults, so
			// changed becomes true.
			if (ChoiseRepeatActivity.selectedDays.size() == ChoiseRepeatActivity.defaultDays.size()) {
				for (RepeatParam param : ChoiseRepeatActivity.selectedDays) {
					if (!RepeatParamLists.containsPair(param.getKind(), param.getNum(), ChoiseRepeatActivity.defaultDays)) {
						changed = true;
						break;
					}
				}
			}
			else
				changed = true;					
		}
		
		// The revert action sits on an off-screen Button, so it can be clicked directly or handed
		// to QuestionDialog as both the OK and the Back action.
		Button revertButton = new Button(activity);
		revertButton.setOnClickListener(new RepeatRevertClickListener(this));
		
		if (!changed) {			
			revertButton.performClick();
			return;												
		}
		
		// Cancel gets no action, so it only dismisses the dialog and the screen stays open with
		// its edits.
		new QuestionDialog().showResourcesQuestion(activity, R.string.close_the_window_without_saving_the_data, R.string.click_back_twice_to_close_the_window, revertButton, null, revertButton);					
	}
}
