/*
 * Asks for confirmation before deleting the edited event, and hides the keyboard first.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import countdown.calendar.lite.R;
import countdown.events.EditEventActivity;

public final class EditEventDeleteClickListener implements View.OnClickListener {

    final EditEventActivity host;

    public EditEventDeleteClickListener(EditEventActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        EditEventActivity.closeKeyboard(host);
        // A detached Button carries EditEventDeleteConfirmListener and is passed to the question
        // dialog as its first action view.
        Button sender = new Button(host);
        sender.setOnClickListener(new EditEventDeleteConfirmListener(this));
        new QuestionDialog().showResourceQuestion(host, R.string.do_you_really_want_to_remove_this_event, sender, null, null);
    }
}
