/*
 * Forwards a click on any view to a fixed button through performClick, so that button's own
 * listener does the work.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import countdown.events.ChoiseEventActivity;

public final class ChoiseEventProxyClickListener implements View.OnClickListener {

    final ChoiseEventActivity host;
    private final Button button;

    public ChoiseEventProxyClickListener(ChoiseEventActivity host, Button button) {
        this.host = host;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        button.performClick();
    }
}
