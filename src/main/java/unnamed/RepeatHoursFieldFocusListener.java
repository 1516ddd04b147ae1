/*
 * Click handler that readies the hours field of ChoiseRepeatActivity for new input. Every step
 * looks the field up again through the activity's static getter rather than holding it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import countdown.events.ChoiseRepeatActivity;

/**
 * Clears the hours input, focuses it, then asks the input method to show the soft keyboard for it.
 */
public final class RepeatHoursFieldFocusListener implements View.OnClickListener {
    
    final ChoiseRepeatActivity activity;
    
    public RepeatHoursFieldFocusListener(ChoiseRepeatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // The old text is removed first, so typing replaces the value instead of extending it.
        ChoiseRepeatActivity.getHoursInput(this.activity).getText().clear();
        // The field must hold focus before the keyboard request, which targets the focused view.
        ChoiseRepeatActivity.getHoursInput(this.activity).requestFocus();                
        final InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request that the system may decline, leaving the keyboard
        // hidden.
        inputManager.showSoftInput(ChoiseRepeatActivity.getHoursInput(this.activity), InputMethodManager.SHOW_IMPLICIT);
    }
}
