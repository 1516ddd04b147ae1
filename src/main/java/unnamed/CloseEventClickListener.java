/*
 * Handles the close button of the event form. When an event is loaded, it decides whether the form
 * holds anything worth keeping, and then either shows a question dialog or clicks the activity's
 * hidden button directly. The hidden button is handed to the dialog in two of its slots. With no
 * event loaded, the click only hides the keyboard.
 */
package unnamed;

import android.view.View;

import countdown.events.AddEventActivity;

public final class CloseEventClickListener
    implements View.OnClickListener
{

    public CloseEventClickListener(AddEventActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        if (AddEventActivity.getEvent() != null)
        {
            // A null text reads as an empty string, so the length checks below cannot throw.
            String title = AddEventActivity.getTitleEdit(activity).getText() == null ? "" : AddEventActivity.getTitleEdit(activity).getText().toString();
            String description = AddEventActivity.getDescriptionEdit(activity).getText() != null ? AddEventActivity.getDescriptionEdit(activity).getText().toString() : "";
            int kind;
            int repeatKind;
            int hasText;
            // A missing background counts as kind 0, and a missing repeat rule counts as repeat
            // kind 0.
            if (AddEventActivity.getEvent().getBackground() != null)
                kind = AddEventActivity.getEvent().getBackground().intValue();
            else
                kind = 0;
            if (AddEventActivity.getRepeatRule() != null)
                repeatKind = AddEventActivity.getRepeatRule().getKind();
            else
                repeatKind = 0;
            // hasText ends as 1 if either field is non-empty, because the description check can
            // only raise it. An empty title with description "x" gives 1.
            if (title.length() > 0)
                hasText = 1;
            else
                hasText = 0;
            if (description.length() > 0)
                hasText = 1;
            boolean askFirst;
            // Confirmation is asked when a repeat kind is set, the colour kind is above 1, or the
            // title or description is non-empty; otherwise the hidden button is clicked at once.
            if (repeatKind > 0)
                askFirst = true;
            else
            if (kind > 1)
                askFirst = true;
            else
                askFirst = hasText != 0;
            if (askFirst)
            {
                (new QuestionDialog()).showResourcesQuestion(activity, countdown.calendar.lite.R.string.close_the_window_without_saving_the_data, countdown.calendar.lite.R.string.click_back_twice_to_close_the_window, AddEventActivity.getHiddenButton(activity), null, AddEventActivity.getHiddenButton(activity));
                return;
            } else
            {
                // Closing with nothing to lose skips the dialog and goes straight to the same
                // hidden button the dialog is given.
                AddEventActivity.getHiddenButton(activity).performClick();
                return;
            }
        }
    }

    final AddEventActivity activity;
}
