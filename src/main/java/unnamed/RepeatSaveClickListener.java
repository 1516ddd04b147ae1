package unnamed;

import android.view.View;
import android.widget.Button;

import countdown.calendar.lite.R;
import countdown.events.ChoiseRepeatActivity;

/**
 * Close handler for the repeat screen. It compares the edited values with the initial copy and
 * reverts them, asking first when anything differs.
 */
public final class RepeatSaveClickListener implements
		android.view.View.OnClickListener {

	public RepeatSaveClickListener(ChoiseRepeatActivity choiseRepeatActivity) {
		super();
		this.activity = choiseRepeatActivity;
	}

	final ChoiseRepeatActivity activity;
	
	@Override
	public final void onClick(View v) {
		// With no notification loaded, it closes through the hidden button without comparing
		// anything.
		if (ChoiseRepeatActivity.notification == null) {
			if (ChoiseRepeatActivity.getHiddenButton(activity) != null)
			ChoiseRepeatActivity.getHiddenButton(activity).performClick();
			return;
		}
		
		long[] repeat = ChoiseRepeatActivity.readRepeatValues(activity);
		// readRepeatValues must return exactly three values, read in order as color, sound and the
		// third compared value. Any other length closes without comparing.
		if (repeat.length != 3) {
			if (ChoiseRepeatActivity.getHiddenButton(activity) != null)
			ChoiseRepeatActivity.getHiddenButton(activity).performClick();
			return;
		}
		
		boolean changed = false;
		
		//если не изменяли ничего - сохранение не требуется
		long cStartTime = ChoiseRepeatActivity.initialNotification.getStartTime() != null ? ChoiseRepeatActivity.initialNotification.getStartTime() : 0;
		long cStartTime2 = ChoiseRepeatActivity.notification.getStartTime() != null ? ChoiseRepeatActivity.notification.getStartTime() : 0;
		long cEndTime = ChoiseRepeatActivity.initialNotification.getEndTime() != null ? ChoiseRepeatActivity.initialNotification.getEndTime() : 0;
		long cEndTime2 = ChoiseRepeatActivity.notification.getEndTime() != null ? ChoiseRepeatActivity.notification.getEndTime() : 0;
		long cRemindTime = ChoiseRepeatActivity.initialNotification.getRemindTime() != null ? ChoiseRepeatActivity.initialNotification.getRemindTime() : 0;
		long cRemindTime2 = ChoiseRepeatActivity.notification.getRemindTime() != null ? ChoiseRepeatActivity.notification.getRemindTime() : 0;
		long cColor = ChoiseRepeatActivity.initialNotification.getColor() != null ? ChoiseRepeatActivity.initialNotification.getColor() : 0;
		long cColor2 = repeat[0];
		long cSound = ChoiseRepeatActivity.initialNotification.getSound() != null ? ChoiseRepeatActivity.initialNotification.getSound() : 0;
		long cSound2 = repeat[1];
		long cPastStart = ChoiseRepeatActivity.initialNotification.getStartTime() != null ? ChoiseRepeatActivity.initialNotification.getStartTime() : 0; 
		long cPastStart2 = repeat[2];
				
		if (ChoiseRepeatActivity.notification.getKind() != ChoiseRepeatActivity.initialNotification.getKind()) changed = true;
		if (cStartTime != cStartTime2) changed = true;
		if (cEndTime != cEndTime2) changed = true;
		if (cRemindTime != cRemindTime2) changed = true;
		if (cColor != cColor2) changed = true;
		if (cSound != cSound2) changed = true;
		if (cPastStart != cPastStart2) changed = true;
		
		if (!changed) {			
			// Params are compared by kind and number pairs: the sizes must match and every current
			// pair must appear in the initial list. Order does not matter.
			if (ChoiseRepeatActivity.params.size() == ChoiseRepeatActivity.initialParams.size()) {
				for (RepeatParam param : ChoiseRepeatActivity.params) {
					if (!SlotLists.containsPair(param.getKind(), param.getNum(), ChoiseRepeatActivity.initialParams)) {
						changed = true;
						break;
					}
				}
			}
			else
				changed = true;					
		}
		
		// The revert action is held in an unattached button so the dialog can fire it. With no
		// change it runs at once.
		Button b = new Button(activity);
		b.setOnClickListener(new RepeatRevertClickListener(this));
		
		if (!changed) {			
			b.performClick();
			return;												
		}
		
		QuestionDialog qd = new QuestionDialog();
		// OK and the back key both revert and close. Cancel keeps the edits.
		qd.showResourcesQuestion(activity, R.string.close_the_window_without_saving_the_data, R.string.click_back_twice_to_close_the_window, b, null, b);					
	}
}
