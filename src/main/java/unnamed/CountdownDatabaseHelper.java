/*
 * Defines the SQLite schema of the countdown calendar database and migrates older copies step by
 * step up to version 6. onCreate builds all six tables at the newest schema. onUpgrade runs, in
 * order, each versioned block whose version is above the stored one, so a version-1 database
 * passes through every block. DatabaseManager opens the database through this helper, and backup
 * and restore copy the file named by DATABASE_NAME.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Manages the database versions
 */
public final class CountdownDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "CountdownCalendar";
    /**
     * Raising this makes existing databases go through onUpgrade, so a new step belongs there and
     * the same column or table belongs in onCreate.
     */
    private static final int DATABASE_VERSION = 6;

    public CountdownDatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the database tables.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) {
        // Rows link to each other through group_id, event_id and repeat_id, and no foreign key
        // constraints are declared.
        db.execSQL("create table Event ( id integer primary key autoincrement, title text, text text, dead integer, reg integer, backgr integer, rep_hour integer, rep_day integer, rep_month integer, rep_year integer, font text, group_id integer, position integer, notification integer, save_past integer, time integer, scope_id integer, typeface integer )");
        db.execSQL("create table Settings ( id integer primary key autoincrement, value integer, kind_id integer, value_str text)");
        db.execSQL("create table GroupTable ( id integer primary key autoincrement, position integer, color integer, title text )");
        db.execSQL("create table Repeat ( id integer primary key autoincrement, event_id integer, kind integer, start_from integer, stop_in integer, years integer, monthes integer, time integer )");
        db.execSQL("create table RepeatParam ( id integer primary key autoincrement, repeat_id integer, kind integer, num integer )");
        db.execSQL("create table NotificationTable ( id integer primary key autoincrement, event_id integer, time_before_event integer )");
    }

    /**
     * Migrates the database tables, if the database version has been changed.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // curVersion moves forward after each block so the later checks see the migrated version;
        // e.g. oldVersion 3 skips the first two blocks and then adds save_past, time and scope_id.
        int curVersion = oldVersion;
        if (curVersion < 2) {
            db.execSQL("create table Repeat ( id integer primary key autoincrement, event_id integer, kind integer, start_from integer, stop_in integer, years integer, monthes integer, time integer )");
            db.execSQL("create table GroupTable ( id integer primary key autoincrement, position integer, color integer, title text )");
            db.execSQL("create table RepeatParam ( id integer primary key autoincrement, repeat_id integer, kind integer, num integer )");
            db.execSQL("ALTER TABLE Event ADD COLUMN group_id integer");
            db.execSQL("ALTER TABLE Event ADD COLUMN position integer");
            db.execSQL("ALTER TABLE Event ADD COLUMN notification integer");

            curVersion = 2;
        }

        if (curVersion < 3) {
            db.execSQL("create table NotificationTable ( id integer primary key autoincrement, event_id integer, time_before_event integer )");
            curVersion = 3;
        }

        if (curVersion < 4) {
            db.execSQL("ALTER TABLE Event ADD COLUMN save_past integer");
            curVersion = 4;
        }

        if (curVersion < 5) {
            db.execSQL("ALTER TABLE Event ADD COLUMN time integer");
            curVersion = 5;
        }
        
        // The last step leaves curVersion unchanged because no later check reads it.
        if (curVersion < 6) {
            db.execSQL("ALTER TABLE Event ADD COLUMN scope_id integer");
        }
    }
}
