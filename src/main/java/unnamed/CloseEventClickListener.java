package unnamed;

import android.view.View;

import countdown.events.AddEventActivity;

/**
 * Closes the editor, asking first when the form holds anything worth keeping.
 */
public final class CloseEventClickListener
    implements View.OnClickListener
{

    public CloseEventClickListener(AddEventActivity addeventactivity)
    {
        activity = addeventactivity;
    }

    public final void onClick(View view)
    {
        AddEventActivity.hideKeyboardOf(activity);
        // With no event loaded, nothing happens.
        if (AddEventActivity.getEvent() != null)
        {
            // Null text counts as empty, so the length checks below never see null.
            String s = AddEventActivity.getTitleEdit(activity).getText() == null ? "" : AddEventActivity.getTitleEdit(activity).getText().toString();
            String s1 = AddEventActivity.getDescriptionEdit(activity).getText() != null ? AddEventActivity.getDescriptionEdit(activity).getText().toString() : "";
            int i;
            int j;
            int k;
            if (AddEventActivity.getEvent().getBackground() != null)
                i = AddEventActivity.getEvent().getBackground().intValue();
            else
                i = 0;
            if (AddEventActivity.getRepeatRule() != null)
                j = AddEventActivity.getRepeatRule().getKind();
            else
                j = 0;
            if (s.length() > 0)
                k = 1;
            else
                k = 0;
            if (s1.length() > 0)
                k = 1;
            boolean flag;
            // Confirmation is asked when a repeat kind is set, the colour kind is above 1, or the
            // title or description is non-empty; otherwise the hidden button is clicked at once.
            if (j > 0)
                flag = true;
            else
            if (i > 1)
                flag = true;
            else
                flag = k != 0;
            if (flag)
            {
                (new QuestionDialog()).showResourcesQuestion(activity, countdown.calendar.lite.R.string.close_the_window_without_saving_the_data, countdown.calendar.lite.R.string.click_back_twice_to_close_the_window, AddEventActivity.getHiddenButton(activity), null, AddEventActivity.getHiddenButton(activity));
                return;
            } else
            {
                AddEventActivity.getHiddenButton(activity).performClick();
                return;
            }
        }
    }

    final AddEventActivity activity;
}
