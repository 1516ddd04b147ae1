/*
 * Validates and saves the event form. With an event loaded and a non-empty title, it builds a copy
 * of the event with the typed title and description, the next run, a last-run time, the save-past
 * flag and whether reminders exist. It then shows a progress dialog and posts SaveEventRunnable,
 * which saves the copy and dismisses the dialog. An empty title only shows a prompt.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import countdown.events.AddEventActivity;

import java.util.Date;

public final class SaveEventClickListener
    implements View.OnClickListener
{

    public SaveEventClickListener(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        if (AddEventActivity.getEvent() != null)
        {
            String title = AddEventActivity.getTitleEdit(activity).getText().toString();
            String description = AddEventActivity.getDescriptionEdit(activity).getText().toString();
            String prompt;
            // A non-null prompt doubles as the failure signal, and only an empty title sets it.
            if (title == null || title.length() == 0)
                prompt = TimeFormatter.getStringResource(activity, Integer.valueOf(countdown.calendar.lite.R.string.write_the_event_name));
            else
                prompt = null;
            if (prompt != null)
            {
                (new QuestionDialog()).showTextQuestion(activity, prompt, null);
                return;
            } else
            {
                // The next run is reset to the event's own time on the shared event before the
                // copy, so the copy carries it too.
                AddEventActivity.getEvent().setNextRun(Long.valueOf(AddEventActivity.getEvent().getTime()));
                // lastRun is the earlier of now and the event time. For an event one hour ahead it
                // is now; for one a day past it is the event time.
                long lastRun = (new Date()).getTime();
                if (lastRun >= AddEventActivity.getEvent().getTime())
                    lastRun = AddEventActivity.getEvent().getTime();
                EventRecord event = AddEventActivity.getEvent().copy();
                event.setTitle(title);
                event.setDescription(description);
                event.setLastRun(Long.valueOf(lastRun));
                boolean enabled;
                boolean hasReminders;
                // Save-past counts only when its button is visible and toggled on.
                if (AddEventActivity.isSavePastVisible(activity) && AddEventActivity.isSavePastOf(activity))
                    enabled = true;
                else
                    enabled = false;
                event.setSavePast(enabled);
                if (AddEventActivity.getReminders().size() > 0)
                    hasReminders = true;
                else
                    hasReminders = false;
                event.setNotification(hasReminders);
                AddEventActivity.showProgressDialog(activity);
                (new Handler()).postDelayed(new SaveEventRunnable(this, event), 100L);
                return;
            }
        } else
        {
            return;
        }
    }

    final AddEventActivity activity;
}
