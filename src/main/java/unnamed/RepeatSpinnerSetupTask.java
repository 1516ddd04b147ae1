/*
 * Runnable that attaches a RepeatSpinnerItemListener to the activity's kind spinner when run, so
 * kind selections are handled from that point on.
 */
package unnamed;

import countdown.events.ChoiseRepeatActivity;

public final class RepeatSpinnerSetupTask implements Runnable {
    
    final ChoiseRepeatActivity activity;
    
    public RepeatSpinnerSetupTask(ChoiseRepeatActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        ChoiseRepeatActivity.getKindSpinner(this.activity).setOnItemSelectedListener (new RepeatSpinnerItemListener(this));
    }
}
