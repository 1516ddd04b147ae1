package countdown.calendar.lite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Класс работы с БД */
public class DBOpen  extends SQLiteOpenHelper {
    /** Наименование таблицы событий */
    public static final String TABLE_EVENT = "Event";
    /** Наименование таблицы настроек приложения */
    public static final String TABLE_SETTINGS = "Settings";

    /** Наименование столбца с ID (общее для обоим таблиц) */
    public static final String ID = "id";

    /** Наименование столбца Заголовок (для таблицы TABLE_EVENT) */
    public static final String EVENT_TITLE = "title";
    /** Наименование столбца Текст (для таблицы TABLE_EVENT) */
    public static final String EVENT_TEXT = "text";
    /** Наименование столбца Дэдлайн (для таблицы TABLE_EVENT) */
    public static final String EVENT_DEADLINE = "dead";
    /** Наименование столбца Дата создания (для таблицы TABLE_EVENT) */
    public static final String EVENT_REGISTER = "reg";
    /** Наименование столбца Картинка фона (для таблицы TABLE_EVENT) */
    public static final String EVENT_BACKGROUND = "backgr";
    /** Наименование столбца Кол-во часов повторений (для таблицы TABLE_EVENT) */
    public static final String EVENT_REPEATE_HOUR = "rep_hour";
    /** Наименование столбца Кол-во дней повторений (для таблицы TABLE_EVENT) */
    public static final String EVENT_REPEATE_DAY = "rep_day";
    /** Наименование столбца Кол-во месяцев повторений (для таблицы TABLE_EVENT) */
    public static final String EVENT_REPEATE_MONTH = "rep_month";
    /** Наименование столбца Кол-во лет повторений (для таблицы TABLE_EVENT) */
    public static final String EVENT_REPEATE_YEAR = "rep_year";
    /** Наименование столбца шрифт для события */
    public static final String EVENT_FONT = "font";
    /** Наименование столбца typeface шрифта для события */
    public static final String EVENT_TYPEFACE = "typeface";


    /** Наименование столбца Основное значение (для таблицы TABLE_SETTINGS)
     * <br>В зависимости от типа настройки (KIND) здесь циферкой задается ее значение */
    public static final String VALUE = "value";
    /** Наименование дополнительное значение настройки (для таблицы TABLE_SETTINGS)
     * <br>В зависимости от типа настройки здесь задается ее дополнительное символьное значение<br>
     * если у настройки такого символьного значения не нужно, то пишем NULL */
    public static final String VALUE_STR = "value_str";
    /** Наименование столбца Тип настройки (для таблицы TABLE_SETTINGS)
     * <br>0 - тип формата времени <br>
     * 1 - тип цвета для + <br>
     * 2 - тип цвета для - (больше 24 часов) <br>
     * 3 - тип цвета для - (меньше 24 часов) <br>
     * 4 - тип цвета для - (меньше 3 часов) <br>
     * 5 - тип цвета color_min_less_24 <br>
     * 6 - тип значения для флага на первый запуск <br>
     * 7 - тип значения для флага выбора языка */
    public static final String KIND = "kind_id";



    /**Наименование БД*/
    private static final String DB_NAME = "CountdownCalendar";
    /**
     * onUpgrade is empty, so raising this number makes Android call it on existing installs and
     * leaves their tables exactly as they were. Only fresh installs get a changed schema from
     * onCreate.
     */
    private static final int DB_VERSION = 1;
    // constant for create table TABLE_EVENT
    private static final String CREATE_TABLE_EVENT = "create table " + TABLE_EVENT + " ( "
            + ID + " integer primary key autoincrement, "
            + EVENT_TITLE + " text, "
            + EVENT_TEXT + " text, "
            + EVENT_DEADLINE + " date, "
            + EVENT_REGISTER + " date, "
            + EVENT_BACKGROUND + " integer, "
            + EVENT_REPEATE_HOUR + " integer, "
            + EVENT_REPEATE_DAY + " integer, "
            + EVENT_REPEATE_MONTH + " integer, "
            + EVENT_REPEATE_YEAR + " integer, "
            + EVENT_FONT + " text, "
            + EVENT_TYPEFACE + " integer"
            + " )";
    // constant for create table TABLE_SETTINGS
    private static final String CREATE_TABLE_SETTINGS = "create table " + TABLE_SETTINGS + " ( "
            + ID + " integer primary key autoincrement, "
            + VALUE + " integer, "
            + KIND + " integer, "
            + VALUE_STR + " text"
            + ")";

    /**Конструктор*/
    public DBOpen(Context context) {
        // The database file is named DB_NAME, and the null factory gives the default cursors. A
        // file that the newer version has already upgraded is opened at its own version, since
        // opening it at DB_VERSION would throw (downgrade); its tables keep these columns.
        super(context, DB_NAME, null, Math.max(DB_VERSION, storedVersion(context)));
    }

    private static int storedVersion(Context context) {
        java.io.File file = context.getDatabasePath(DB_NAME);
        if (!file.exists())
            return DB_VERSION;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        int version = db.getVersion();
        db.close();
        return version;
    }

    /** Cоздаем таблицы при первом запуске приложения */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file does not exist yet. The deadline and creation
        // columns are declared as date, but EventTableOp stores epoch milliseconds there and
        // parses them back with Long.parseLong, so the values must stay numeric.
        db.execSQL(CREATE_TABLE_EVENT);
        // The two tables do not reference each other, so the order of creation does not matter.
        // Settings rows are told apart by kind_id, not by id.
        db.execSQL(CREATE_TABLE_SETTINGS);
    }

    /** Обновление БД (ничего не делает) */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
