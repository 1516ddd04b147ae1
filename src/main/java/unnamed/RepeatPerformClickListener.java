/*
 * Routes a click on the bound view to the activity's kind spinner through performClick, so tapping
 * the view opens that spinner.
 */
package unnamed;

import android.view.View;

import countdown.events.ChoiseRepeatActivity;

public final class RepeatPerformClickListener implements View.OnClickListener {
    
    final ChoiseRepeatActivity activity;
    
    public RepeatPerformClickListener(ChoiseRepeatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        ChoiseRepeatActivity.getKindSpinner(this.activity).performClick();
    }
}
