package unnamed;

import android.view.View;

import countdown.calendar.lite.R;
import countdown.events.AddGroupActivity;

/**
 * Back handler for the add-group screen. Closing always goes through the close button, so both
 * exits share that button's cleanup.
 */
public final class AddGroupBackClickListener implements View.OnClickListener {

    final AddGroupActivity host;

    public AddGroupBackClickListener(AddGroupActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        AddGroupActivity.hideKeyboard(host);
        boolean empty = AddGroupActivity.getTitleEdit(host).getText() == null || AddGroupActivity.getTitleEdit(host).getText().length() <= 0;
        // Empty means a blank title and no color above zero on the shared group. A null group or a
        // null color also counts as no color.
        empty = empty && (AddGroupActivity.getSharedGroup() == null || AddGroupActivity.getSharedGroup().getColor() == null || AddGroupActivity.getSharedGroup().getColor() <= 0);

        // Nothing entered yet: close at once, otherwise ask before discarding
        if (empty) {
            AddGroupActivity.getCloseButton(host).performClick();
        } else {
            new QuestionDialog().showResourcesQuestion(host, R.string.close_the_window_without_saving_the_data,R.string.click_back_twice_to_close_the_window,AddGroupActivity.getCloseButton(host),null,AddGroupActivity.getCloseButton(host));
        }
    }
}
