package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import countdown.events.AMain;

/**
 * Opens a writable database in the constructor. Each instance is meant to be closed with close or
 * closeAfter.
 */
public final class DatabaseManager {
    private CountdownDatabaseHelper helper;
    private Context context;
    public SQLiteDatabase database;

    /**
     * Makes the object for opening and for managing the database
     */
    public DatabaseManager(final Context context) {
        this.context = context;

        this.helper = new CountdownDatabaseHelper(context);
        // Opening is eager, so the constructor throws if the database cannot be opened for
        // writing.
        this.database = this.helper.getWritableDatabase();
    }

    /**
     * Closes the connection to the database
     */
    public final void close() {
        if (this.database != null) {
            this.database.close();
        }

        if (this.helper != null) {
            this.helper.close();
        }
    }

    /**
     * Applies the changes and closes the connection to the database
     */
    public final void closeAfter(boolean reschedule, boolean updateWidget) {
        // Widget and alarm updates run before closing. The database and helper are closed even if
        // those updates throw.
        try {
            applyChanges(reschedule, updateWidget);
        } finally {
            if (this.database != null) {
                this.database.close();
            }

            if (this.helper != null) {
                this.helper.close();
            }
        }
    }

    /**
     * Applies the changes of the database and updates the widget
     */
    public final void applyChanges(boolean reschedule, boolean updateWidget) {
        // Update the widget
        if (updateWidget) {
            WidgetUpdater.sendUpdate(this.context);
        }

        // Schedule new alarm
        if (reschedule) {
            // Runs while the database is still open, since this manager is passed to the
            // scheduler.
            AMain.scheduleAlarm(this, this.context, 0);
        }
    }
    
    /**
     * Returns the table of notifications
     * @return The table. Makes the NotificationDao object and returns it.
     */
    public final NotificationDao getNotificationTable() {
        // Each getter creates a new DAO over this manager's current database handle.
        return new NotificationDao(this.database);
    }
    
    /**
     * Returns the table of events
     * @return The table. Makes the EventDao object and returns it.
     */
    public final EventDao getEventTable() {
        return new EventDao(this.database);
    }

    /**
     * Returns the table of groups of events
     * @return The table. Makes the GroupDao object and returns it.
     */
    public final GroupDao getGroupTable() {
        return new GroupDao(this.database);
    }

    /**
     * Returns the table of repeats
     * @return The table. Makes the RepeatDao object and returns it.
     */
    public final RepeatDao getRepeatTable() {
        return new RepeatDao(this.database);
    }

    /**
     * Returns the separate table of repeat parameters
     * @return The table. Makes the RepeatParamDao object and returns it.
     */
    public final RepeatParamDao getRepeatParamTable() {
        return new RepeatParamDao(this.database);
    }

    // settings
    /**
     * Returns the table of settings
     * @return The table. Makes the SettingsDao object and returns it.
     */
    public final SettingsDao getSettingsTable() {
        return new SettingsDao(this.database);
    }
}
