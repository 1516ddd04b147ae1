package unnamed;

import android.os.Handler;
import android.view.View;

import countdown.events.AddEventActivity;

import java.util.Date;

/**
 * Saves the edited event: checks the title, builds a copy with run times and flags, then stores it
 * after a short delay.
 */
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
        // With no event loaded, the click does nothing.
        if (AddEventActivity.getEvent() != null)
        {
            String s = AddEventActivity.getTitleEdit(activity).getText().toString();
            String s1 = AddEventActivity.getDescriptionEdit(activity).getText().toString();
            String s2;
            // An empty title shows a prompt and stops the save.
            if (s == null || s.length() == 0)
                s2 = TimeFormatter.getStringResource(activity, Integer.valueOf(countdown.calendar.lite.R.string.write_the_event_name));
            else
                s2 = null;
            if (s2 != null)
            {
                (new QuestionDialog()).showTextQuestion(activity, s2, null);
                return;
            } else
            {
                // Next run is reset to the event's own time before the copy is taken, so the copy
                // carries it.
                AddEventActivity.getEvent().setNextRun(Long.valueOf(AddEventActivity.getEvent().getTime()));
                long l = (new Date()).getTime();
                // Last run is the current time, capped at the event time; a past event gets last
                // run equal to its time.
                if (l >= AddEventActivity.getEvent().getTime())
                    l = AddEventActivity.getEvent().getTime();
                EventRecord eventreminder = AddEventActivity.getEvent().copy();
                eventreminder.setTitle(s);
                eventreminder.setDescription(s1);
                eventreminder.setLastRun(Long.valueOf(l));
                boolean flag;
                boolean flag1;
                // Enabled only when the save-past toggle is both shown and switched on.
                if (AddEventActivity.isSavePastVisible(activity) && AddEventActivity.isSavePastOf(activity))
                    flag = true;
                else
                    flag = false;
                eventreminder.setSavePast(flag);
                // The notification flag is set only when at least one reminder is listed.
                if (AddEventActivity.getReminders().size() > 0)
                    flag1 = true;
                else
                    flag1 = false;
                eventreminder.setNotification(flag1);
                // The save runs 100 ms after ads are initialised, on the thread that handled the
                // click.
                AddEventActivity.showProgressDialog(activity);
                (new Handler()).postDelayed(new SaveEventRunnable(this, eventreminder), 100L);
                return;
            }
        } else
        {
            return;
        }
    }

    final AddEventActivity activity;
}
