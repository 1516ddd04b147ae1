package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import countdown.events.WidgetPanel_2;

public final class WidgetUpdater {

    /**
     * Sends the widget update broadcast only when at least one WidgetPanel_2 widget is placed.
     * EXTRA_APPWIDGET_IDS names the widgets to refresh.
     */
    public static void sendUpdate(final Context context) {
        Intent intent = new Intent(context, WidgetPanel_2.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, WidgetPanel_2.class));
        if (ids.length != 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }
}
