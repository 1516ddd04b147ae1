/*
 * Reads and writes rows of the Event table through a SQLiteDatabase. Every query projects the
 * columns array built from EventColumn. readEvents or readFirstEvent then turn each cursor row
 * into an EventRecord through readEvent, and skip rows that yield null. insert and edit normalize
 * the "reg" and "dead" times in the same way before writing. remove cascades through RepeatDao and
 * NotificationDao before deleting the row, while getAll and refresh replace the shared
 * FormatSettings.eventList.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class EventDao { 
	/**
	 * Sized to the EventColumn count and filled in the constructor, so slot i holds the column
	 * whose getIndex is i. readEvent reads cursor columns by those same indexes, so this order
	 * must match.
	 */
	private final String[] columns = new String[EventColumn.values().length];
	private SQLiteDatabase database;
	
	
	EventDao(SQLiteDatabase database) {
		super();
		
		// Each constant writes its own slot. If two constants shared an index, the later name
		// would overwrite the earlier one and another slot would stay null.
		for(EventColumn column : EventColumn.values()) {
			columns[column.getIndex()] = column.getColumnName();
		}
		
		this.database = database;
	}
	
	
	/**
	 * A null event returns null without touching the database. Otherwise this returns the row id
	 * from SQLiteDatabase.insert, which is -1 when the insert fails.
	 */
	public final Long add(EventRecord event) {
		log("add, event: " + event);
		
		if (event == null) {
			return null;
		}
		
		return insert(database, event);
	}
	
	
	/**
	 * Returns every row with the given group id. The list is empty, never null, when none match.
	 */
	public final List getByGroup(final int groupId) {
		log("getByGroup");
		Cursor cursor = database.query("Event", columns, "group_id='" + groupId + "'", null, null, null, null);
		List events = readEvents(cursor);
		cursor.close();
		return events;
	}
	
	
	/**
	 * The strict "dead >" here and "dead <=" in getByGroupNextrunTo split a group's events at
	 * nextRun. Every row with a non-null dead value falls in exactly one of the two lists.
	 */
	public final List getByGroupNextrunFrom(final int groupId, final long nextRun) {
		log("getByNextrunFrom");
		Cursor cursor = database.query("Event", columns, "group_id = " + groupId + " AND dead > " + nextRun, null, null, null, null);
		List events = readEvents(cursor);
		cursor.close();
		return events;
	}
	
	
	/**
	 * Same split as the grouped version but over all events; it pairs with getByNextrunTo.
	 */
	public final List getByNextrunFrom(final long nextRun) {
		log("getByNextrunFrom");
		Cursor cursor = database.query("Event", columns, "dead > " + nextRun, null, null, null, null);
		List events = readEvents(cursor);
		cursor.close();
		return events;
	}
	
	
	/**
	 * Null or non-positive ids skip the query and return null. Otherwise this returns the first
	 * matching row that readEvent accepts, or null if none does.
	 */
	public final EventRecord get(final Integer id) {
		log("get");
		EventRecord result = null;
		
		if (id != null && id.intValue() > 0) {
			Cursor cursor = database.query("Event", columns, "id='" + id + "'", null, null, null, null);
			result = readFirstEvent(cursor);
			cursor.close();
		}
		
		return result;
	}
	
	
	/**
	 * Kept only for its side effect of replacing FormatSettings.eventList; the list is
	 * discarded.
	 */
	public final void refresh() {
		getAll();
	}
	
	
	/**
	 * Each event goes through insert, so the same time normalization applies and the generated ids
	 * are discarded. A null element throws NullPointerException inside insert.
	 */
	public final void addAll(final List events) {
		log("add");
		
		if (null == events || 0 == events.size()) {
			return;
		}
		
		Iterator iterator = events.iterator();
		EventRecord event = null;
		while (iterator.hasNext()) {
			event = (EventRecord) iterator.next();
			insert(database, event);
		}
	}
	
	
	/**
	 * Stores the fresh list in FormatSettings.eventList and returns that same reference.
	 * Changes a caller makes to the result are seen through the shared field.
	 */
	public final List getAll() {
		log("getAll");
		Cursor cursor = database.query("Event", columns, null, null, null, null, null);
		FormatSettings.eventList = readEvents(cursor);
		cursor.close();
		return FormatSettings.eventList;
	}
	
	
	public final List getByGroupNextrunTo(final int groupId, final long nextRun) {
		log("getByGroupNextrunTo");
		Cursor cursor = database.query("Event", columns, "group_id = " + groupId + " AND dead <= " + nextRun, null, null, null, null);
		List events = readEvents(cursor);
		cursor.close();
		return events;
	}
	
	
	public final List getByNextrunTo(final long nextRun) {
		log("getByNextrunTo");
		Cursor cursor = database.query("Event", columns, "dead <= " + nextRun, null, null, null, null);
		List events = readEvents(cursor);
		cursor.close();
		return events;
	}
	
	
	/**
	 * Ordering by "dead" ascending makes readFirstEvent return the scoped event with the smallest
	 * dead value, or null when no row matches.
	 */
	public final EventRecord getEarliestInScope(final int scopeId) {
		log("getEarliestInScope");
		Cursor cursor =database.query("Event", columns, "scope_id = " + scopeId, null, null, null, "dead");
		EventRecord event = readFirstEvent(cursor);
		cursor.close();
		return event;
	}
	
	
	/**
	 * Each of the event's schedules is removed through RepeatDao.remove, which also drops its
	 * RepeatParamDao rows. Then go events whose scope_id equals this id, then this event's
	 * notifications, and the event row itself last. The scoped events are deleted directly,
	 * without this cascade.
	 */
	public final void remove(final Integer id) {
		log("remove");
		
		if (null == id) {
			return;
		}
		
		RepeatDao repeatDao = new RepeatDao(database);
		NotificationDao notificationDao = new NotificationDao(database);
		List schedules = repeatDao.getListByEvent(id);
		
		if (null != schedules) {
			Iterator iterator = schedules.iterator();
			
			Schedule schedule = null;
			while (iterator.hasNext()) {
				schedule = (Schedule) iterator.next();
				repeatDao.remove(schedule.getId());
			}
		}
		
		removeByScopeId(id.intValue());
		notificationDao.removeByEvent(id);
		database.delete("Event", "id='" + id + "'", null);
	}
	
	
	/**
	 * Detaches each listed event from its group by setting group_id to NULL; the event rows
	 * themselves stay. A null list does nothing, and a null element throws.
	 */
	public final void removeGroup(final List events) {
		log("removeGroup");
		
		if (null == events) {
			return;
		}
		
		Iterator iterator = events.iterator();
		EventRecord event = null;
		while (iterator.hasNext()) {
			event = (EventRecord) iterator.next();
			
			ContentValues values = new ContentValues();
			values.putNull("group_id");
			database.update("Event", values, "id=" + event.getId(), null);
		}
	}
	
	
	/**
	 * Needs a non-null event with a non-null id, otherwise nothing is written. Every column except
	 * id is overwritten, with NULL where the record holds null.
	 */
	public final void edit(final EventRecord event) {
		log("edit, event: " + event);
		
		if (null == event || null == event.getId()) {
			return;
		}
		
		final long now = new Date().getTime();
		// A missing last or next run defaults to now.
		long regTime = event.getLastRun() != null ? event.getLastRun().longValue() : now;
		long deadTime = event.getNextRun() != null ? event.getNextRun().longValue() : now;
		
		// reg is reset to now when it lies after dead or in the future. Example: reg 5000, dead
		// 3000, now 9000 gives reg 9000, since dead < reg.
		if (deadTime < regTime || regTime > now) {
			regTime = now;
		}
		
		// Integer division then multiplication truncates to whole seconds: 12345 becomes 12000.
		// Java division rounds toward zero, so -1500 becomes -1000.
		deadTime /= 1000;
		deadTime *= 1000;
		
		regTime /= 1000;
		regTime *= 1000;
		
		NotificationDao notificationDao = new NotificationDao(database);
		// Unlike insert, the notification flag here comes from whether NotificationTable has rows
		// for this id, not from event.getNotification.
		boolean hasNotifications = notificationDao.hasEventNotifications(event.getId().intValue());
		ContentValues values = new ContentValues();
		values.put("backgr", event.getBackground());
		values.put("dead", deadTime);
		values.put("group_id", event.getGroupId());
		values.put("reg", regTime);
		values.put("rep_day", event.getRepeatDay());
		values.put("rep_hour", event.getRepeatHour());
		values.put("rep_month", event.getRepeatMonth());
		values.put("rep_year", event.getRepeatYear());
		values.put("text", event.getDescription() != null ? event.getDescription().trim() : null);
		values.put("title", event.getTitle() != null ? event.getTitle().trim() : null);
		// save_past and notification are stored as 1 or NULL. readEvent turns NULL into 0, and
		// only 1 reads back as true.
		values.put("save_past", event.getSavePast() ? new Integer(1) : null);
		values.put("time", event.getTime());
		values.put("scope_id", event.getScope());
		values.put("notification", hasNotifications ? new Integer(1) : null);
		
		database.update("Event", values, "id=" + event.getId(), null);
	}
	
	
	/**
	 * Selects rows whose scope_id is below 1 or NULL and whose notification flag is 1.
	 */
	public final List getWithNotificationAndWithoutScope() {
		log("getWithNotificationAndWithoutScope");
		Cursor cursor = database.query("Event", columns, "(scope_id < 1 OR scope_id IS NULL) AND notification = 1", null, null, null, null);
		List events = readEvents(cursor);
		cursor.close();
		return events;
	}
	
	
	public final EventRecord getClosestNextrun(final long nextRun) {
		log("getClosestNextrun");
		// The inclusive ">=" with ascending "dead" order returns the row with the smallest dead at
		// or after nextRun, or null if there is none.
		Cursor cursor = database.query("Event", columns, "dead >= " + nextRun, null, null, null, "dead");
		EventRecord event = readFirstEvent(cursor);
		cursor.close();
		return event;
	}
	
	
	/**
	 * Deletes by scope_id alone. Repeat and NotificationTable rows linked to the deleted events
	 * are not touched.
	 */
	public final void removeByScopeId(final int scopeId) {
		log("removeByScopeId ");
		database.delete("Event", "scope_id=" + scopeId, null);
	}
	
	
	/**
	 * Applies the same time defaults, reset and whole-second truncation as edit, but takes the
	 * notification flag from the record. Returns the insert row id, -1 on failure.
	 */
	private static long insert(final SQLiteDatabase database, final EventRecord event) {
		long now = new Date().getTime();
		long regTime = event.getLastRun() != null ? event.getLastRun().longValue() : now;
		long deadTime = event.getNextRun() != null ? event.getNextRun().longValue() : now;
		
		if (deadTime < regTime || regTime > now) {
			regTime = now;
		}
		
		deadTime /= 1000;
		deadTime *= 1000;
		
		regTime /= 1000;
		regTime *= 1000;
		
		ContentValues values = new ContentValues();
		values.put("backgr", event.getBackground());
		values.put("dead", deadTime);
		values.put("group_id", event.getGroupId());
		values.put("reg", regTime);
		values.put("rep_day", event.getRepeatDay());
		values.put("rep_hour", event.getRepeatHour());
		values.put("rep_month", event.getRepeatMonth());
		values.put("rep_year", event.getRepeatYear());
		values.put("text", event.getDescription() != null ? event.getDescription().trim() : null);
		values.put("title", event.getTitle() != null ? event.getTitle().trim() : null);
		values.put("save_past", event.getSavePast() ? new Integer(1) : null);
		values.put("time", event.getTime());
		values.put("scope_id", event.getScope());
		values.put("notification", event.getNotification() ? new Integer(1) : null);
		
		return database.insert("Event", null, values);
	}
	
	
	/**
	 * Reads the current cursor row by EventColumn position. Any exception prints its stack trace
	 * and yields null, and a row whose id is not above 0 also yields null.
	 */
	private EventRecord readEvent(Cursor cursor) {
		EventRecord event = null;
		
		if (null == cursor) {
			return event;
		}
		
		try {
			int id = getInt(cursor, EventColumn.EVENT_ID.getIndex());
			String title = getNullableString(cursor, EventColumn.EVENT_TITLE.getIndex());
			String text = getNullableString(cursor, EventColumn.EVENT_DESCRIPTION.getIndex());
			long deadTime = getLong(cursor, EventColumn.EVENT_NEXT_RUN.getIndex());
			long regTime = getLong(cursor, EventColumn.EVENT_LAST_RUN.getIndex());
			int backgroundColor = getInt(cursor, EventColumn.EVENT_BACKGROUND.getIndex());
			int hour = getInt(cursor, EventColumn.EVENT_REPEATE_HOUR.getIndex());
			int day = getInt(cursor, EventColumn.EVENT_REPEATE_DAY.getIndex());
			int month = getInt(cursor, EventColumn.EVENT_REPEATE_MONTH.getIndex());
			int year = getInt(cursor, EventColumn.EVENT_REPEATE_YEAR.getIndex());
			int groupId = getInt(cursor, EventColumn.EVENT_GROUP_ID.getIndex());
			int notification = getInt(cursor, EventColumn.EVENT_NOTIFICATION.getIndex());
			int savePast = getInt(cursor, EventColumn.EVENT_SAVE_PAST.getIndex());
			long longTime = getLong(cursor, EventColumn.EVENT_TIME.getIndex());
			int scope = getInt(cursor, EventColumn.EVENT_SCOPE_ID.getIndex());
			
			// A zero time column falls back to reg, and if reg is also zero, to dead. Example:
			// time 0, reg 0, dead 7000 gives 7000.
			if (longTime == 0) {
				longTime = regTime;
			}
			
			if (longTime == 0) {
				longTime = deadTime;
			}
			
			if (id > 0) {
				event = new EventRecord();
				event.setId(Integer.valueOf(id));
				event.setBackground(Integer.valueOf(backgroundColor));
				event.setNextRun(Long.valueOf(deadTime));
				
				// getInt maps NULL to 0. Zero group, repeat and scope values therefore leave those
				// record fields unset instead of storing 0.
				if (groupId > 0) {
					event.setGroupId(Integer.valueOf(groupId));
				}
				
				event.setLastRun(Long.valueOf(regTime));
				
				if (day > 0) {
					event.setRepeatDay(Integer.valueOf(day));
				}
				
				if (hour > 0) {
					event.setRepeatHour(Integer.valueOf(hour));
				}
				
				if (month > 0) {
					event.setRepeatMonth(Integer.valueOf(month));
				}
				
				if (year > 0) {
					event.setRepeatYear(Integer.valueOf(year));
				}
				
				event.setDescription(text);
				event.setTitle(title);
				event.setNotification(notification == 1);
				event.setSavePast(savePast == 1);
				event.setTime(longTime);
				
				if (scope > 0) {
					event.setScope(Integer.valueOf(scope));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			event = null;
		}
		
		return event;
	}
	
	
	/**
	 * Reads from the cursor's current position to its end and drops rows readEvent rejects. It
	 * always returns a list, which is empty when nothing is accepted.
	 */
	private  List readEvents(Cursor cursor) {
		List events = new ArrayList();
		EventRecord event = null;
		while (cursor.moveToNext()) {
			event = readEvent(cursor);
			if (null != event) {
				events.add(event);
			}
		}
		
		return events;
	}
	
	
	/**
	 * Returns the first row readEvent accepts, skipping rejected rows before it, or null when none
	 * is accepted.
	 */
	private EventRecord readFirstEvent(Cursor cursor) {
		EventRecord event = null;
		
		while (cursor.moveToNext()) {
			event = readEvent(cursor);
			if (event != null) {
				break;
			}
		}
		
		return event;
	}
	
	
	private static void log(String message) {
		// Logging is disabled.
	}
	
	
	/**
	 * NULL, or the text "null" in any letter case, becomes 0. Any other text goes through
	 * Long.parseLong, so non-numeric text throws, and readEvent catches it.
	 */
	private static long getLong(final Cursor cursor, final int columnIndex) {
		return cursor.getString(columnIndex) != null && !cursor.getString(columnIndex).equalsIgnoreCase("null") ? Long.parseLong(cursor.getString(columnIndex)) : 0;
	}
	
	
	/**
	 * NULL and the text "null" in any letter case both come back as Java null.
	 */
	private static String getNullableString(final Cursor cursor, final int columnIndex) {
		return cursor.getString(columnIndex) != null && !cursor.getString(columnIndex).equalsIgnoreCase("null") ? cursor.getString(columnIndex) : null;
	}
	
	
	/**
	 * Works like getLong but parses with Integer.parseInt, so a value outside int range throws.
	 */
	private static int getInt(final Cursor cursor, final int columnIndex) {
		return cursor.getString(columnIndex) != null && !cursor.getString(columnIndex).equalsIgnoreCase("null") ? Integer.parseInt(cursor.getString(columnIndex)) : 0;
	}
}
