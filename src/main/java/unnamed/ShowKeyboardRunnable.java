/*
 * Second stage of FocusDelayRunnable. When the title field exists and is empty, it focuses the
 * field and shows the soft keyboard for it, and a filled title is left alone.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import countdown.events.AddEventActivity;

final class ShowKeyboardRunnable
    implements Runnable
{

    ShowKeyboardRunnable(FocusDelayRunnable focusdelayrunnable)
    {
        delayed = focusdelayrunnable;
    }

    public final void run()
    {
        // A null Editable counts as empty, as does a text of length 0.
        if (AddEventActivity.getTitleEdit(delayed.activity) != null && (AddEventActivity.getTitleEdit(delayed.activity).getText() == null || AddEventActivity.getTitleEdit(delayed.activity).getText().length() <= 0))
        {
            AddEventActivity.getTitleEdit(delayed.activity).requestFocus();
            ((InputMethodManager)delayed.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(AddEventActivity.getTitleEdit(delayed.activity), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    final FocusDelayRunnable delayed;
}
