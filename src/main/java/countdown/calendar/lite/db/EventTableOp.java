/*
 * Reads the event table into the shared static list Titles.listEvent and writes new events into
 * it. reloadObjects builds a fresh list of EventCC objects from every row and swaps it in only
 * after all rows are read. add inserts each given event, and on a first start it replaces every
 * kind-6 settings row with one holding value 1 and clears Titles.isFirstStart. It then closes its
 * connection and calls reloadObjects and SettingTableOp.reloadSettings, so both shared lists match
 * the database. When isFirstStart is true, add expects Titles.settings to be already loaded and
 * non-null.
 */
package countdown.calendar.lite.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import countdown.calendar.lite.Titles;
import countdown.calendar.lite.model.EventCC;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Класс операций с табоицей таботы с событиями в БД */
public class EventTableOp {

    /** Все столбци таблицы событий */
    private static String[] columns = {DBOpen.ID,
            DBOpen.EVENT_TITLE,
            DBOpen.EVENT_TEXT,
            DBOpen.EVENT_DEADLINE,
            DBOpen.EVENT_REGISTER,
            DBOpen.EVENT_BACKGROUND,
            DBOpen.EVENT_REPEATE_HOUR,
            DBOpen.EVENT_REPEATE_DAY,
            DBOpen.EVENT_REPEATE_MONTH,
            DBOpen.EVENT_REPEATE_YEAR,
            DBOpen.EVENT_FONT,
            DBOpen.EVENT_TYPEFACE};

    /** Метод записи в список событий (Titles.listEvent) данных из БД таблицы событий */
    public static Boolean reloadObjects(Context context){
        // Any failure to open or query the database is logged below and returns false;
        // Titles.listEvent keeps its old contents, since it is only assigned after the loop.
        try {
            DBOpen dbHelper = new DBOpen(context);
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            // Null selection and ordering fetch every row; the indexes read below follow the
            // columns array, so index 3 is the deadline and 11 the typeface.
            Cursor cursor = database.query(DBOpen.TABLE_EVENT, columns, null, null, null, null, null);
            List<EventCC> listEvent = new ArrayList<EventCC>();
            while (cursor.moveToNext()){
                // A row that fails to parse is logged and skipped, so the list can hold fewer
                // events than the table has rows.
                try {
                    Integer id = null;
                    String title = null;
                    String text = null;
                    Long time_dead = null;
                    Date dead = null;
                    Long time_reg = null;
                    Date reg = null;
                    Integer backgr = null;
                    Integer rep_hour = null;
                    Integer rep_day = null;
                    Integer rep_month = null;
                    Integer rep_year = null;
                    String font = null;
                    Integer typeface = null;

                    // Each column is read as text; both SQL NULL and the literal string "null" in
                    // any case leave the field null.
                    if (cursor.getString(0) != null && !cursor.getString(0).equalsIgnoreCase("null"))
                        id = Integer.parseInt(cursor.getString(0));
                    if (cursor.getString(1) != null && !cursor.getString(1).equalsIgnoreCase("null"))
                        title = cursor.getString(1);
                    if (cursor.getString(2) != null && !cursor.getString(2).equalsIgnoreCase("null"))
                        text = cursor.getString(2);
                    // Dates are stored as epoch milliseconds, as add writes getTime(); for example
                    // the text "86400000" becomes a Date one day after the epoch.
                    if (cursor.getString(3) != null && !cursor.getString(3).equalsIgnoreCase("null"))
                        time_dead = Long.parseLong(cursor.getString(3));
                    if (time_dead != null)
                        dead = new Date(time_dead);
                    if (cursor.getString(4) != null && !cursor.getString(4).equalsIgnoreCase("null"))
                        time_reg = Long.parseLong(cursor.getString(4));
                    if (time_reg != null)
                        reg = new Date(time_reg);
                    if (cursor.getString(5) != null && !cursor.getString(5).equalsIgnoreCase("null"))
                        backgr = Integer.parseInt(cursor.getString(5));
                    if (cursor.getString(6) != null && !cursor.getString(6).equalsIgnoreCase("null"))
                        rep_hour = Integer.parseInt(cursor.getString(6));
                    if (cursor.getString(7) != null && !cursor.getString(7).equalsIgnoreCase("null"))
                        rep_day = Integer.parseInt(cursor.getString(7));
                    if (cursor.getString(8) != null && !cursor.getString(8).equalsIgnoreCase("null"))
                        rep_month = Integer.parseInt(cursor.getString(8));
                    if (cursor.getString(9) != null && !cursor.getString(9).equalsIgnoreCase("null"))
                        rep_year = Integer.parseInt(cursor.getString(9));
                    if (cursor.getString(10) != null && !cursor.getString(10).equalsIgnoreCase("null"))
                        font = cursor.getString(10);
                    if (cursor.getString(11) != null && !cursor.getString(11).equalsIgnoreCase("null"))
                        typeface = Integer.parseInt(cursor.getString(11));
                    // The constructor takes only the first six fields; the repeat counts, font and
                    // typeface are set afterwards and may stay null.
                    EventCC eventCC = new EventCC(id, title, text, dead, reg, backgr);
                    eventCC.setRep_hour(rep_hour);
                    eventCC.setRep_day(rep_day);
                    eventCC.setRep_month(rep_month);
                    eventCC.setRep_year(rep_year);
                    eventCC.setFont(font);
                    eventCC.setTypeface(typeface);

                    listEvent.add(eventCC);
                } catch (Exception e){
                    Log.e("EventTableOp", "ERROR-486, e = "+e.toString());
                }
            }
            // The static field gets a new list rather than being edited in place, so a reference
            // taken before this call still sees the old events.
            Titles.listEvent = listEvent;
            cursor.close();
            database.close();
            // True even when the table is empty (an empty list is stored) or some rows were
            // skipped.
            return true;
        } catch (Exception e){
            Log.e("EventTableOp", "ERROR-736, e = "+e.toString());
        }
        return false;
    }

    /** Метод добавления в БД таблицу событий данных  */
    public static void add(List<EventCC> listEvent, Context context, Boolean isFirstStart){
        // No id is put, so the table's autoincrement assigns one per insert; the ids reach
        // Titles.listEvent only through the reload at the end.
        DBOpen dbHelper = new DBOpen(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        for (EventCC event : listEvent){
            ContentValues cv = new ContentValues();
            cv.put(DBOpen.EVENT_BACKGROUND, event.getBackgr());
            // Each event needs a non-null deadline and creation date, because getTime() is called
            // on both.
            cv.put(DBOpen.EVENT_DEADLINE, event.getDead().getTime());
            cv.put(DBOpen.EVENT_REGISTER, event.getReg().getTime());
            cv.put(DBOpen.EVENT_TEXT, event.getText());
            cv.put(DBOpen.EVENT_TITLE, event.getTitle());
            cv.put(DBOpen.EVENT_REPEATE_HOUR, event.getRep_hour());
            cv.put(DBOpen.EVENT_REPEATE_DAY, event.getRep_day());
            cv.put(DBOpen.EVENT_REPEATE_MONTH, event.getRep_month());
            cv.put(DBOpen.EVENT_REPEATE_YEAR, event.getRep_year());
            cv.put(DBOpen.EVENT_FONT, event.getFont());
            cv.put(DBOpen.EVENT_TYPEFACE, event.getTypeface());
            database.insert(DBOpen.TABLE_EVENT, null, cv);
        }
        // A null flag counts as false.
        if (isFirstStart != null && isFirstStart==true) {
            // Every kind-6 row is deleted from both the table and Titles.settings, so only the row
            // inserted below remains; i-- is needed because remove shifts the next element into
            // index i, which would otherwise be skipped.
            for (int i = 0; i < Titles.settings.size(); i++) {
                if (Titles.settings.get(i).getKind().equals(6)) {
                    database.delete(DBOpen.TABLE_SETTINGS, "id=" + Titles.settings.get(i).getId(), null);
                    Titles.settings.remove(i);
                    i--;
                }
            }
            // VALUE_STR is not put, so that column stays NULL in the new row.
            ContentValues cv = new ContentValues();
            cv.put(DBOpen.VALUE, 1);
            cv.put(DBOpen.KIND, 6);
            database.insert(DBOpen.TABLE_SETTINGS, null, cv);
            Titles.isFirstStart = null;
        }
        // Closed before reloading, since each reload method opens its own helper.
        database.close();
        dbHelper.close();

        // Both results are ignored; this reload brings in the generated ids and the new kind-6
        // row.
        EventTableOp.reloadObjects(context);
        SettingTableOp.reloadSettings(context);
    }
}
