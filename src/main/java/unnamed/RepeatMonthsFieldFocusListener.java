/*
 * Click handler that prepares the months field of ChoiseRepeatActivity for new input. Each step
 * reads the field again through the activity's static getter rather than storing it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import countdown.events.ChoiseRepeatActivity;

/**
 * Clears the months input, focuses it, then asks the input method to show the soft keyboard for
 * it.
 */
public final class RepeatMonthsFieldFocusListener implements View.OnClickListener {
    
    final ChoiseRepeatActivity activity;
    
    public RepeatMonthsFieldFocusListener(ChoiseRepeatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // The old value is cleared first, so typing starts from an empty field.
        ChoiseRepeatActivity.getMonthsInput(this.activity).getText().clear();
        // The field gets focus first, since the keyboard request acts on the view that has focus.
        ChoiseRepeatActivity.getMonthsInput(this.activity).requestFocus();                
        final InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With SHOW_IMPLICIT the request counts as not explicit, and the system may still decline
        // to show the keyboard.
        inputManager.showSoftInput(ChoiseRepeatActivity.getMonthsInput(this.activity), InputMethodManager.SHOW_IMPLICIT);
    }
}
