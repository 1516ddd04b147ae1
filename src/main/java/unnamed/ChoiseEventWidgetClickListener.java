/*
 * Binds a chosen event to a widget slot. It stores the event id under a key made from
 * SETT_WIDGET_EVENT_ID_ and the activity's arg id, sends a widget update, and then goes back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import countdown.events.ChoiseEventActivity;

public final class ChoiseEventWidgetClickListener implements View.OnClickListener {

    final ChoiseEventActivity host;
    private final EventRecord event;

    public ChoiseEventWidgetClickListener(ChoiseEventActivity host, EventRecord event) {
        this.host = host;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        // With no arg id, nothing is saved and the screen just goes back.
        if (ChoiseEventActivity.getArgId(host) == null) {
            ChoiseEventActivity.getBackButton(host).performClick();
        } else {
            SharedPreferences settings = host.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // For arg id 7 the key is SETT_WIDGET_EVENT_ID_7. The remove and the putInt below
            // share one editor, and the putInt wins.
            editor.remove("SETT_WIDGET_EVENT_ID_" + ChoiseEventActivity.getArgId(host));
            editor.putInt("SETT_WIDGET_EVENT_ID_" + ChoiseEventActivity.getArgId(host), event.getId());
            // commit writes before returning, so the id is stored before the widget update is
            // sent.
            editor.commit();

            WidgetUpdater.sendUpdate(host);

            ChoiseEventActivity.getBackButton(host).performClick();
        }
    }
}
