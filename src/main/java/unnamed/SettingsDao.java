/*
 * Reads and writes the Settings table of the SQLite database it is given and loads the results
 * into shared FormatSettings fields. readSetting turns a cursor row into a SettingRow, and
 * getByKind returns the first row of one kind. reloadSettings reads every row into
 * FormatSettings.settingList, then copies the kinds it handles into the shared format, language,
 * time, date and screen fields. update changes only the table, so the shared fields show the
 * change only after reloadSettings runs again.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * DAO for the "Settings" table, addressed by kind_id. update replaces all rows of a kind with a
 * single new one.
 */
public class SettingsDao
{
    /**
     * The column order must match the indexes 0 to 3 that readSetting reads.
     */
    private static String[] columns = new String[] { "id", "kind_id", "value", "value_str" };
    private SQLiteDatabase db;

    SettingsDao(final SQLiteDatabase database) {
        db = database;
    }

    /**
     * Reads one settings row.
     */
    private static SettingRow readSetting(Cursor cursor) {
        if (cursor != null) {
            try {

                Integer id = null;
                // A numeric column that is SQL NULL or holds the text null becomes null.
                // Non-numeric text throws, and the exception is caught, so the whole row becomes
                // null.
                if (cursor.getCount() >= 0 && (cursor.getString(0) != null) && !cursor.getString(0).equalsIgnoreCase("null")) {
                    id = Integer.parseInt(cursor.getString(0));
                }
                Integer kind_id = null;
                if (cursor.getColumnCount() > 1 && (cursor.getString(1) != null) && !cursor.getString(1).equalsIgnoreCase("null")) {
                    kind_id = Integer.parseInt(cursor.getString(1));
                }
                Integer value = null;
                if (cursor.getColumnCount() > 2 && (cursor.getString(2) != null) && !cursor.getString(2).equalsIgnoreCase("null")) {
                    value = Integer.parseInt(cursor.getString(2));
                }
                String value_str = null;
                if (cursor.getColumnCount() > 3) {
                    // value_str is taken as it is, with no check for the text null.
                    value_str = cursor.getString(3);
                }

                SettingRow record = new SettingRow(
                        id,
                        kind_id,
                        value,
                        value_str);
                return record;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return null;
    }

    private static void log(String logM)
    {
        // The message is built but not written anywhere.
        String message = SettingsDao.class.getSimpleName() + " -> " + logM;
    }

    /**
     * Returns null for a null kind or when no row matches. When several rows match, only the first
     * row from the cursor is read.
     */
    public final SettingRow getByKind(Integer kind)
    {
        SettingRow record = null;
        log("getByKind()");
        if (kind != null)
        {
            String selection = "kind_id='" + kind + "'";
            Cursor cursor = db.query("Settings", columns, selection, null, null, null, null);
            try
            {
                if (cursor.moveToNext())
                {
                    record = readSetting(cursor);
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return record;
    }

    public final void reloadSettings()
    {
        log("reloadSettings()");
        String selection = null;
        Cursor cursor = db.query("Settings", columns, selection, null, null, null, null);
        // An existing list is cleared and refilled rather than replaced, so code that holds the
        // same list object sees the new rows.
        if (FormatSettings.settingList == null)
        {
            FormatSettings.settingList = new ArrayList();
        }
        else
        {
            FormatSettings.settingList.clear();
        }
        while(cursor.moveToNext())
        {
            SettingRow record = readSetting(cursor);
            if (record != null)
            {
                FormatSettings.settingList.add(record);
            }
        }

        cursor.close();
        // keepScreenOn is reset to false first, so it ends up true only if an ALWAYS_ON row holds
        // the value 1.
        FormatSettings.keepScreenOn = false;
        if (FormatSettings.settingList != null && FormatSettings.settingList.size() != 0)
        {
            // The list is walked from last to first, so when a kind has several rows the row read
            // first is applied last and wins. For example, FORMAT_TEXT rows read in the order 2
            // then 5 leave countdownFormat at 2.
            for (int i = FormatSettings.settingList.size()-1; i >= 0; i--)
            {
                SettingRow currentSetting = (SettingRow) FormatSettings.settingList.get(i);
                if (currentSetting != null && currentSetting.kindId != null)
                {
                    if (currentSetting.kindId.equals(SettingKind.FORMAT_TEXT.getCode()))
                    {
                        // Unlike language, time and date, the format value is not checked for
                        // being 0 or more, so any non-null value is taken.
                        if (currentSetting.value != null)
                        {
                            FormatSettings.countdownFormat = currentSetting.value;
                        }
                    }
                    else if (currentSetting.kindId.equals(SettingKind.LANGUAGE.getCode()))
                    {
                        if (currentSetting.value != null && currentSetting.value >= 0)
                        {
                            FormatSettings.language = currentSetting.value;
                        }
                    }
                    else if (currentSetting.kindId.equals(SettingKind.FORMAT_TIME.getCode()))
                    {
                        if (currentSetting.value != null && currentSetting.value >= 0)
                        {
                            // use24Hour is true only for value 0; any positive value turns it off.
                            FormatSettings.use24Hour = currentSetting.value.equals(0);
                        }
                    }
                    else if (currentSetting.kindId.equals(SettingKind.FORMAT_DATE.getCode()))
                    {
                        if (currentSetting.value != null && currentSetting.value >= 0)
                        {
                            FormatSettings.dateFormatStyle = currentSetting.value;
                        }
                    }
                    // ALWAYS_ON has code 10, which none of the kinds above share, so this separate
                    // if acts like one more branch. Text color and first run rows are loaded into
                    // the list but not applied here.
                    if (currentSetting.kindId.equals(SettingKind.ALWAYS_ON.getCode()))
                    {
                        if (currentSetting.value != null && currentSetting.value.equals(1))
                        {
                            FormatSettings.keepScreenOn = true;
                        }
                    }
                }
            }

        }
    }

    /**
     * Replaces the stored row of the setting's kind.
     */
    public final void update(final SettingRow currSetting)
    {
        log("update()");
        if (currSetting != null && currSetting.kindId != null)
        {
            Integer kind = currSetting.kindId;
            log("removeByKind()");
            if (kind != null)
            {
                // Deletes every row of this kind, so any duplicates are replaced by the single row
                // inserted next.
                String where = "kind_id='" + kind + "'";
                db.delete("Settings", where, null);
            }
            log("add()");
            if (currSetting != null && currSetting.kindId != null)
            {
                ContentValues values = new ContentValues();
                values.put("kind_id", currSetting.kindId);
                // A null value or valueStr is stored as SQL NULL, and readSetting reads it back as
                // null.
                values.put("value", currSetting.value);
                values.put("value_str", currSetting.valueStr);
                db.insert("Settings", null, values);
            }
        }
    }
}
