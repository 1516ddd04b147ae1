/*
 * Click handler that readies the minutes field of ChoiseRepeatActivity for fresh typing. The field
 * is fetched again through the activity's static getter on each step instead of being cached.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import countdown.events.ChoiseRepeatActivity;

/**
 * Clears the minutes input, focuses it, then asks the input method to show the soft keyboard for
 * it.
 */
public final class RepeatMinutesFieldFocusListener implements View.OnClickListener {
    
    final ChoiseRepeatActivity activity;
    
    public RepeatMinutesFieldFocusListener(ChoiseRepeatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Emptying the field first makes the next keystrokes a new value, not an addition to the
        // old one.
        ChoiseRepeatActivity.getMinutesInput(this.activity).getText().clear();
        // Focus is taken before asking for the keyboard, because the input method serves the
        // focused view.
        ChoiseRepeatActivity.getMinutesInput(this.activity).requestFocus();                
        final InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT says the user did not ask explicitly, so the system may keep the keyboard
        // hidden.
        inputManager.showSoftInput(ChoiseRepeatActivity.getMinutesInput(this.activity), InputMethodManager.SHOW_IMPLICIT);
    }
}
