/*
 * Keeps alarm rows in NotificationTable, each with an event_id and a time_before_event value. add
 * and edit write getKind to event_id and getCreatedTime to time_before_event. readNotification
 * maps these back through setKind and setCreatedTime. EventDao calls hasEventNotifications to set
 * an event's notification flag, and calls removeByEvent when an event is deleted.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NotificationDao  { 
	private static final String[] columns = new String[] {
			"id", 
			"event_id", 
			"time_before_event"
	};
	
	
	
	
	private SQLiteDatabase database;
	
	
	
	
	NotificationDao(SQLiteDatabase database) {
		super();
		this.database = database;
	}
	
	
	
	
	/**
	 * A null alarm returns null. Otherwise this returns the new row id, -1 on failure.
	 */
	public final Long add(final Alarm alarm) {
		log("add()");
		
		if (alarm == null) {
			return null;
		}
		
		Long result = null;
		
		ContentValues values = new ContentValues();
		values.put("event_id", alarm.getKind());
		values.put("time_before_event", alarm.getCreatedTime());
		result = database.insert("NotificationTable", null, values);
		return result;
	}
	
	
	public final List getAll() {
		log("getAll()");
		Cursor cursor = database.query("NotificationTable", columns, null, null, null, null, null);
		List alarms = readNotifications(cursor);
		cursor.close();
		return alarms;
	}
	
	
	/**
	 * Returns every alarm whose event_id matches, as an empty list when none do.
	 */
	public final List getByEvent(final int eventId) {
		log("getByEvent()");
		Cursor cursor = database.query("NotificationTable", columns, "event_id='" + eventId + "'", null, null, null, null);
		List alarms = readNotifications(cursor);
		cursor.close();
		return alarms;
	}
	
	
	public final void remove(final Integer id) {
		log("remove()");
		
		if (null == id) {
			return;
		}
		
		database.delete("NotificationTable", "id='" + id + "'", null);
	}
	
	
	public final void edit(final Alarm alarm) {
		log("edit()");
		
		if (null == alarm) {
			return;
		}
		
		ContentValues values = new ContentValues();
		values.put("event_id", alarm.getKind());
		values.put("time_before_event", alarm.getCreatedTime());
		// Rows are matched by getId. If no row has that id, nothing changes.
		database.update("NotificationTable", values, "id=" + alarm.getId(), null);
	}
	
	
	/**
	 * Ids of 0 or less return false without a query. Otherwise this is true when at least one row
	 * references the event.
	 */
	public final boolean hasEventNotifications(final int eventId) {
		log("haveInEvent");
		
		if (eventId <= 0) {
			return false;
		}
		
		Cursor cursor = database.query("NotificationTable", columns, "event_id='" + eventId + "'", null, null, null, null);
		boolean have = cursor.getCount() > 0;
		cursor.close();
		return have;
	}
	
	
	public final void removeByEvent(final int eventId) {
		log("removeByEvent()");
		
		// Ids of 0 or less are ignored, so nothing is deleted.
		if (eventId <= 0) {
			return;
		}
		
		database.delete("NotificationTable", "event_id=" + eventId, null);
	}
	
	
	/**
	 * Walks the cursor to its end and keeps only the rows readNotification accepts.
	 */
	private List readNotifications(Cursor cursor) {
		List alarms = new ArrayList();
		Alarm alarm = null;
		while (cursor.moveToNext()) {
			alarm = readNotification(cursor);
			if (alarm != null) {
				alarms.add(alarm);
			}
		}
		
		return alarms;
	}
	
	
	/**
	 * All three columns are required; a row with any of them NULL or the text "null" is skipped.
	 * Values pass the text check first and are then read with getInt or getLong.
	 */
	private static Alarm readNotification(Cursor cursor) {
		Alarm alarm = null;
		
		if (null == cursor) {
			return alarm;
		}
		
		try {
			Integer id = null;
			if (cursor.getString(0) != null && !(cursor.getString(0)).equalsIgnoreCase("null")) {
				id = Integer.valueOf(cursor.getInt(0));
			}
			
			Integer eventId= null;
			if (cursor.getString(1) != null && !(cursor.getString(1)).equalsIgnoreCase("null")) {
				eventId = Integer.valueOf(cursor.getInt(1));
			}
			
			Long timeBeforeEvent = null;
			if (cursor.getString(2) != null && !(cursor.getString(2)).equalsIgnoreCase("null")) {
				timeBeforeEvent = Long.valueOf(cursor.getLong(2));
			}
			
			if (id != null && eventId != null && timeBeforeEvent != null) {
				alarm = new Alarm();
				alarm.setId(id.intValue());
				alarm.setKind(eventId.intValue());
				alarm.setCreatedTime(timeBeforeEvent.longValue());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			alarm = null;
		}
		
		return alarm;
	}
	
	
	private static void log(String message) {
		// Logging is disabled.
	}
}
