/*
 * Closes the add-group screen: it hides the keyboard, shows progress, calls clearSharedGroup on
 * the static shared group, and then finishes the activity.
 */
package unnamed;

import android.view.View;

import countdown.events.AddGroupActivity;

public final class AddGroupCloseClickListener implements View.OnClickListener {

    final AddGroupActivity host;

    public AddGroupCloseClickListener(AddGroupActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        AddGroupActivity.hideKeyboard(host);
        AddGroupActivity.showProgress(host);
        AddGroupActivity.clearSharedGroup();
        host.finish();
    }
}
