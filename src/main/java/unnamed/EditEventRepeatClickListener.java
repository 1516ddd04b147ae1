/*
 * Opens ChoiseRepeatActivity after handing it the editor's repeat rule and days through static
 * fields, together with default values.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import countdown.events.ChoiseRepeatActivity;
import countdown.events.EditEventActivity;

public final class EditEventRepeatClickListener implements View.OnClickListener {

    final EditEventActivity host;

    public EditEventRepeatClickListener(EditEventActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        EditEventActivity.closeKeyboard(host);
        Intent intent = new Intent(host, ChoiseRepeatActivity.class);
        // The static fields are set before startActivity, so they are in place when the new screen
        // starts.
        ChoiseRepeatActivity.repeatPeriod = EditEventActivity.getRepeatRule();
        // repeatPeriod and selectedDays take the editor's own objects. The default fields take the
        // results of copy() and RepeatParamLists.values instead.
        ChoiseRepeatActivity.defaultPeriod = EditEventActivity.getRepeatRule().copy();
        ChoiseRepeatActivity.selectedDays = EditEventActivity.getRepeatDays();
        ChoiseRepeatActivity.defaultDays = RepeatParamLists.values(EditEventActivity.getRepeatDays());
        host.startActivity(intent);
    }
}
