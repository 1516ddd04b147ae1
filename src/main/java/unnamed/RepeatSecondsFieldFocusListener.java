/*
 * Click handler that readies the seconds field of ChoiseRepeatActivity for fresh typing. Every
 * step fetches the field again through the activity's static getter instead of holding a
 * reference.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import countdown.events.ChoiseRepeatActivity;

/**
 * Clears the seconds input, focuses it, then asks the input method to show the soft keyboard for
 * it.
 */
public final class RepeatSecondsFieldFocusListener implements View.OnClickListener {
    
    final ChoiseRepeatActivity activity;
    
    public RepeatSecondsFieldFocusListener(ChoiseRepeatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Clearing first means new digits replace the old value rather than being added to it.
        ChoiseRepeatActivity.getSecondsInput(this.activity).getText().clear();
        // Focus is requested before the keyboard, because the input method attaches to the focused
        // view.
        ChoiseRepeatActivity.getSecondsInput(this.activity).requestFocus();                
        final InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as implicit, so the system is free to leave the keyboard
        // hidden.
        inputManager.showSoftInput(ChoiseRepeatActivity.getSecondsInput(this.activity), InputMethodManager.SHOW_IMPLICIT);
    }
}
