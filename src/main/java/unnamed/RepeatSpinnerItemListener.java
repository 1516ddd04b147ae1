/*
 * Maps the kind spinner's selected position straight onto repeatPeriod's kind, so position 3 sets
 * kind 3, and then has the activity update view visibility. Clearing the selection changes
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import countdown.events.ChoiseRepeatActivity;

final class RepeatSpinnerItemListener implements AdapterView.OnItemSelectedListener{
    
    final RepeatSpinnerSetupTask task;
    
    RepeatSpinnerItemListener (RepeatSpinnerSetupTask task) {
        this.task = task;
    }
    
    @Override
    public final void onItemSelected(AdapterView<?> spinner, View selectedView, int position, long id) {
        ChoiseRepeatActivity.repeatPeriod.setKind(position);
        ChoiseRepeatActivity.updateVisibility(this.task.activity);
    }
    
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        return;
    }
}
