/*
 * Reads and writes rows of the RepeatParam table in the SQLite database it is given. readParam
 * turns each cursor row into a RepeatParam and drops rows with a missing or non-numeric column.
 * getByRepeat returns the rows of one repeat id. getAll returns every row and also stores that
 * list in FormatSettings.repeatParamList, which is why reloadAll simply calls it. add inserts one
 * checked parameter, and removeByRepeat deletes all rows of one repeat id.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RepeatParamDao
{
    /**
     * The column order must match the indexes 0 to 3 that readParam reads.
     */
    private static final String[] columns = new String[] { "id", "repeat_id", "kind", "num" };
    private SQLiteDatabase db;

    RepeatParamDao(final SQLiteDatabase database)
    {
        db = database;
    }

    /**
     * Reads one row; null if any column is missing or unreadable.
     */
    private static RepeatParam readParam(final Cursor cursor)
    {
        if (cursor != null)
        {
            try
            {
                Integer id, repeatId, kind, num;
                // A column that is SQL NULL or holds the text null becomes null. Non-numeric text
                // makes parseInt throw, and the exception is caught, so the row yields null.
                id = cursor.getString(0) != null && !cursor.getString(0).equalsIgnoreCase("null") ? Integer.parseInt(cursor.getString(0)): null;
                repeatId = cursor.getString(1) != null && !cursor.getString(1).equalsIgnoreCase("null") ? Integer.parseInt(cursor.getString(1)): null;
                kind = cursor.getString(2) != null && !cursor.getString(2).equalsIgnoreCase("null") ? Integer.parseInt(cursor.getString(2)): null;
                num = cursor.getString(3) != null && !cursor.getString(3).equalsIgnoreCase("null") ? Integer.parseInt(cursor.getString(3)): null;
                // All four values must be present, so a row missing any one of them is skipped by
                // its callers.
                if (id != null && repeatId != null && kind != null && num != null)
                {
                    RepeatParam record = new RepeatParam();
                    record.setId(id);
                    record.setRepeatId(repeatId);
                    record.setKind(kind);
                    record.setNum(num);
                    return record;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return null;
    }

    private static void log(final String logM)
    {
        // The message is built but not written anywhere.
        String message = RepeatParamDao.class.getSimpleName() + " -> " + logM;
    }

    public final Long add(final RepeatParam param)
    {
        log("add()");
        // A null param, or a repeatId, kind or num that is 0 or negative, inserts nothing and
        // returns null. Otherwise the result is the row id from SQLiteDatabase.insert, which is -1
        // if the insert fails. The param's own id is not updated.
        if (param != null && (param.getRepeatId() > 0) && (param.getKind() > 0) && (param.getNum() > 0))
        {
            ContentValues values = new ContentValues();
            values.put("repeat_id", param.getRepeatId());
            values.put("kind", param.getKind());
            values.put("num", param.getNum());
            return db.insert("RepeatParam", null, values);
        }
        return null;
    }

    public final List getByRepeat(final int repeatId)
    {
        log("getByRepeat()");
        // The int is placed inside quotes in the selection. Because it is an int, the text holds
        // only digits and an optional minus sign.
        String selection = "repeat_id='" + repeatId + "'";

        Cursor cursor = db.query("RepeatParam", columns, selection, null, null, null, null);
        try
        {
            List list = new ArrayList();
            // Rows that readParam rejects are skipped, so the list can be shorter than the cursor,
            // or empty.
            while (cursor.moveToNext())
            {
                RepeatParam record = readParam(cursor);
                if (record != null)
                {
                    list.add(record);
                }
            }
            return list;
        }
        finally
        {
            cursor.close();
        }
    }

    /**
     * Calls getAll only for its side effect of replacing FormatSettings.repeatParamList; the returned
     * list is dropped.
     */
    public final void reloadAll()
    {
        getAll();
    }

    public final List getAll()
    {
        log("getAll()");
        String selection = null;

        Cursor cursor = db.query("RepeatParam", columns, selection, null, null, null, null);
        List repeatList = new ArrayList();
        while(cursor.moveToNext())
        {
            RepeatParam record = readParam(cursor);
            if (record != null)
            {
                repeatList.add(record);
            }
        }
        // Each call replaces the shared list with a new one. Lists handed out earlier keep their
        // old contents.
        FormatSettings.repeatParamList = repeatList;
        cursor.close();
        return repeatList;
    }

    public final void removeByRepeat(int repeatId)
    {
        log("removeByRepeat()");
        String where = "repeat_id='" + repeatId + "'";

        // Deletes every row with this repeat id. If none match, nothing happens and no error is
        // raised.
        db.delete("RepeatParam", where, null);
    }
}
