/*
 * Loads the settings table into the shared list Titles.settings and copies each recognised kind's
 * value into its matching static field in Titles. Rows are read first, with per-row parse errors
 * skipped; the list is then walked from last to first. Because of that backward walk, when several
 * rows share a kind, the row read earliest is assigned last and wins. Unknown kinds, null values
 * and out-of-range indexes leave the Titles fields at their previous values. The method returns
 * false on failure or when no row was loaded.
 */
package countdown.calendar.lite.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import countdown.calendar.lite.Namespace;
import countdown.calendar.lite.Titles;
import countdown.calendar.lite.model.SettingsDB;

import java.util.ArrayList;

/** Класс операций с табоицей таботы с настройками в БД */
public class SettingTableOp {

    /**
     * The order differs from the table definition: kind is read at index 1 and value at index 2.
     */
    private static String[] columns = {DBOpen.ID, DBOpen.KIND, DBOpen.VALUE, DBOpen.VALUE_STR};

    /** Прчитать данные по настройками с БД*/
    public static Boolean reloadSettings(Context context){
        try {
            DBOpen dbHelper = new DBOpen(context);
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            Cursor cursor = database.query(DBOpen.TABLE_SETTINGS, columns, null, null, null, null, null);
            // Cleared in place rather than replaced, so a reference held elsewhere sees the new
            // contents.
            if (Titles.settings == null)
                Titles.settings = new ArrayList<>();
            else
                Titles.settings.clear();
            while (cursor.moveToNext()){
                try{
                    Integer id = null;
                    Integer kind = null;
                    Integer value = null;
                    String value_str = null;
                    if (cursor.getString(0) != null && !cursor.getString(0).equalsIgnoreCase("null"))
                        id = Integer.parseInt(cursor.getString(0));
                    if (cursor.getString(1) != null && !cursor.getString(1).equalsIgnoreCase("null"))
                        kind = Integer.parseInt(cursor.getString(1));
                    if (cursor.getString(2) != null && !cursor.getString(2).equalsIgnoreCase("null"))
                        value = Integer.parseInt(cursor.getString(2));
                    // Taken as is, so the literal text "null" is kept here, unlike in the other
                    // columns.
                    value_str = cursor.getString(3);
                    Titles.settings.add(new SettingsDB(id, kind, value, value_str));
                } catch (Exception e){
                    Log.e("SettingTableOp", "ERROR-486, e = "+e.toString());
                }
            }
            cursor.close();
            database.close();
            // With an empty table the list has already been cleared, but every Titles field keeps
            // its earlier value.
            if (Titles.settings == null || Titles.settings.size() == 0)
                return false;
            // Walking backwards makes index 0 the last assignment; e.g. two kind-1 rows with
            // values 5 then 9 leave color_plus at 5.
            for (int i = Titles.settings.size()-1; i > -1; i--){
                if (Titles.settings.get(i) == null || Titles.settings.get(i).getKind() == null)
                    continue;
                if (Titles.settings.get(i).getKind() == 0){ // тип формата времени
                    // For kind 0, only indexes from 0 to Namespace.str_format_eng.length - 1 are
                    // accepted; for example, with a length of 3 the values 0, 1 and 2 are
                    // accepted.
                    if (Titles.settings.get(i).getValue() != null && Titles.settings.get(i).getValue()>-1 &&  Titles.settings.get(i).getValue() < Namespace.str_format_eng.length)
                        Titles.format_selectId = Titles.settings.get(i).getValue();
                } else if (Titles.settings.get(i).getKind() == 1){ // тип цвета для +
                    // Colour values are copied without any range check.
                    if (Titles.settings.get(i).getValue() != null)
                        Titles.color_plus = Titles.settings.get(i).getValue();
                } else if (Titles.settings.get(i).getKind() == 2){ // тип цвета для - (больше 24 часов)
                    if (Titles.settings.get(i).getValue() != null)
                        Titles.color_min_more_24 = Titles.settings.get(i).getValue();
                } else if (Titles.settings.get(i).getKind() == 3){ // тип цвета для - (меньше 24 часов)
                    if (Titles.settings.get(i).getValue() != null)
                        Titles.color_remaning24 = Titles.settings.get(i).getValue();
                } else if (Titles.settings.get(i).getKind() == 4){ // тип цвета для - (меньше 3 часов)
                    if (Titles.settings.get(i).getValue() != null)
                        Titles.color_remaning3 = Titles.settings.get(i).getValue();
                } else if (Titles.settings.get(i).getKind() == 5){ // тип цвета color_min_less_24
                    if (Titles.settings.get(i).getValue() != null)
                        Titles.color_min_less_24 = Titles.settings.get(i).getValue();
                } else if (Titles.settings.get(i).getKind() == 6){ // тип значения для флага на первый запуск
                    // Only value 1 clears the flag; any other value leaves Titles.isFirstStart
                    // unchanged.
                    if (Titles.settings.get(i).getValue() != null && Titles.settings.get(i).getValue().equals(1))
                        Titles.isFirstStart = null;
                } else if (Titles.settings.get(i).getKind() == 7){ // тип значения метка выбора языка
                    // Only indexes inside Namespace.languageCodes are accepted, so a code of the
                    // newer version that this list doesn't know is ignored like a missing setting.
                    if (Titles.settings.get(i).getValue() != null && Titles.settings.get(i).getValue() >= 0 && Titles.settings.get(i).getValue() < Namespace.languageCodes.length)
                        Titles.language_selectId = Titles.settings.get(i).getValue();
                }
            }
            // True even if no row had a recognised kind.
            return true;
        } catch (Exception e){
            Log.e("SettingTableOp", "ERROR-736, e = "+e.toString());
        }
        return false;
    }
}
