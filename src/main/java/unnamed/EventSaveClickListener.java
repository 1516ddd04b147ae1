package unnamed;

import android.os.Handler;
import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.EditEventActivity;

import java.util.Calendar;

public final class EventSaveClickListener implements android.view.View.OnClickListener {

	public EventSaveClickListener(EditEventActivity editEventActivity) {
		this.activity = editEventActivity;
	}

	final EditEventActivity activity;
	
	@Override
	public final void onClick(View v) {
		
		EditEventActivity.closeKeyboard(activity);

		String name = EditEventActivity.getTitleField(activity).getText().toString();
		String desc = EditEventActivity.getDescriptionField(activity).getText().toString();
		
		//проверка валидности данных
		String error = null;
					
		// An empty name shows an error. If there is a name but no event or next run, the method
		// returns with no message.
		if (name == null || name.length() == 0) {
			error = TimeFormatter.getStringResource(activity, R.string.write_the_event_name);
		}
		else if (EditEventActivity.getEvent() == null || EditEventActivity.getEvent().getNextRun() == null) {
			return;
		}
		
		if (error!= null) {
			
			QuestionDialog qd = new QuestionDialog();
			qd.showTextQuestion(activity, error, null);
		}
		else {
			
			//сохраняем дату, без миллисекунд
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(EditEventActivity.getEvent().getNextRun());
			// Milliseconds are dropped; for example, 12:00:30.750 becomes 12:00:30.000.
			cal.set(Calendar.MILLISECOND, 0);
			EditEventActivity.getEvent().setNextRun(cal.getTimeInMillis());
				
			// Only the rounded next run is written to the shared event. The title, description and
			// save-past flag go into the copy that is saved.
			EventRecord saved = EditEventActivity.getEvent().copy();
			
			saved.setTitle(name);
			saved.setDescription(desc);
			// Set only when the save-past option is both visible and active.
			saved.setSavePast(EditEventActivity.isSavePastVisible(activity) && EditEventActivity.isSavePastActive(activity));
			
			//устанавливаем то время, на которое указывает событие
			saved.setNextRun(saved.getTime());
					
			EditEventActivity.showProgressDialog(activity);
			
			//сохранение - с задержкой
			Handler handler = new Handler();
			// The save runs 100 ms later, after the helper has started. This method returns before
			// the save happens.
			handler.postDelayed(new EventSaveRunnable(this, saved), 100);			
		}
		
	}
}
