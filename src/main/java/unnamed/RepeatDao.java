/*
 * Persists Schedule records in the Repeat table, each tied to an event through event_id.
 * readRepeat turns a cursor row into a Schedule for every query. Removal clears the schedule's
 * RepeatParamDao rows before deleting the Repeat row, and EventDao.remove calls remove for each
 * schedule of an event. getAll and refresh replace the shared FormatSettings.repeatList.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RepeatDao  { 
	private static final String[] columns = new String[] {
			"id", 
			"event_id", 
			"time", 
			"kind", 
			"start_from", 
			"stop_in", 
			"years", 
			"monthes"
	};
	
	
	
	
	RepeatDao(SQLiteDatabase database) {
		super();
		this.database = database;
	}

	
	
	private SQLiteDatabase database;
	
	
	
	
	/**
	 * Returns 0 without writing when the schedule is null or its event id or kind is 0 or less.
	 * Otherwise the interval goes to the "time" column and this returns the insert row id, -1 on
	 * failure.
	 */
	public final long add(final Schedule schedule) {
		log("add()");
		long result = 0;
		
		if (schedule == null || schedule.getEventId() <= 0 || schedule.getKind() <= 0) {
			return result;
		}
		
		ContentValues values = new ContentValues();
		values.put("event_id", schedule.getEventId());
		values.put("time", schedule.getInterval());
		values.put("kind", schedule.getKind());
		// start_from holds getStartFrom, stop_in getStopIn, years getYears and monthes getMonths.
		// readRepeat uses the same pairing in reverse.
		values.put("start_from", schedule.getStartFrom());
		values.put("stop_in", schedule.getStopIn());
		values.put("years", schedule.getYears());
		values.put("monthes", schedule.getMonths());
		result = database.insert("Repeat", null, values);
		return result;
	}
	
	
	/**
	 * Returns null only for a null id; otherwise a list, possibly empty. The finally block closes
	 * the cursor even when reading throws.
	 */
	public final List getListByEvent(final Integer eventId) {
		log("getByEvent() list 2");
		List list = null;
		
		if (null == eventId) {
			return list;
		}
		
		Cursor cursor = database.query("Repeat", columns, "event_id='" + eventId + "'", null, null, null, null);
		
		try {
			list = new ArrayList();
			Schedule schedule = null;
			while (cursor.moveToNext()) {
				schedule = readRepeat(cursor);
				if (null != schedule) {
					list.add(schedule);	
				}
			}
		} finally {
			cursor.close();
		}
		
		return list;
	}
	
	
	/**
	 * Returns the first matching row, or null when nothing matches or readRepeat rejects that row.
	 */
	public final Schedule get(final int id) {
		log("get()");
		Schedule schedule = null;
		Cursor cursor = database.query("Repeat", columns, "id='" + id + "'", null, null, null, null);
		
		try {
			if (cursor.moveToNext()) {
				schedule = readRepeat(cursor);
			}
		} finally {
			cursor.close();
		}
		
		return schedule;
	}
	
	
	/**
	 * Kept only for its side effect of replacing FormatSettings.repeatList.
	 */
	public final void refresh() {
		getAll();
	}
	
	
	public final List getAll() {
		log("getAll()");
		Cursor cursor = database.query("Repeat", columns, null, null, null, null, null);
		List list = new ArrayList();
		Schedule schedule = null;
		while (cursor.moveToNext()) {
			schedule = readRepeat(cursor);
			
			if (null != schedule) {
				list.add(schedule);
			}
		}
		// The list stored in FormatSettings.repeatList is the same object returned to the caller,
		// so changes to one show in the other.
		FormatSettings.repeatList = list;
		cursor.close();
		return list;
	}
	
	
	/**
	 * Only negative ids return early; 0 still runs a query. The first row's readRepeat result may
	 * itself be null, and the finally block closes the cursor before the return completes.
	 */
	public final Schedule getFirstByEvent(final int eventId) {
		log("getByEvent()");
		
		if (eventId < 0) {
			return null;
		}
		
		Cursor cursor = database.query("Repeat", columns, "event_id='" + eventId + "'", null, null, null, null);
		
		try {
			if (cursor.moveToNext()) {
				return readRepeat(cursor);
			}
		} finally {
			cursor.close();
		}
		
		return null;
	}
	
	
	/**
	 * Loads the event's schedules, then removes each one's parameter rows before its Repeat row,
	 * the same order remove uses. A null id or no schedules does nothing.
	 */
	public final void removeByEvent(final Integer eventId) {
		log("removeByEvent()");
		
		if (null == eventId) {
			return;
		}
		
		List schedules = getListByEvent(eventId);
		
		if (null == schedules || 0 == schedules.size()) {
			return;
		}
		
		RepeatParamDao paramDao = new RepeatParamDao(database);
		Schedule schedule = null;
		Iterator iterator = schedules.iterator();
		
		while (iterator.hasNext()) {
			schedule = (Schedule) iterator.next();
			if (schedule != null) {
				paramDao.removeByRepeat(schedule.getId());
				database.delete("Repeat", "id='" + schedule.getId() + "'", null);
			}
		}
	}
	
	
	/**
	 * Parameter rows go first, so none is left pointing at a deleted Repeat id.
	 */
	public final void remove(final Integer id) {
		log("remove()");
		
		if (id == null) {
			return;
		}
		
		RepeatParamDao paramDao = new RepeatParamDao(database);
		paramDao.removeByRepeat(id.intValue());
		database.delete("Repeat", "id='" + id + "'", null);
	}
	
	
	/**
	 * id, eventId and kind are required. The time, years and months fields may stay null. Any parse
	 * failure yields null.
	 */
	private static Schedule readRepeat(Cursor cursor) {
		Schedule schedule = null;
		
		if (null == cursor) {
			return schedule;
		}
		
		try {
			Integer id = null;
			if (cursor.getString(0) != null && !(cursor.getString(0)).equalsIgnoreCase("null")) {
				id = Integer.parseInt(cursor.getString(0));
			}
			
			Integer eventId= null;
			if (cursor.getString(1) != null && !(cursor.getString(1)).equalsIgnoreCase("null")) {
				eventId = Integer.parseInt(cursor.getString(1));
			}
			
			Long interval= null;
			if (cursor.getString(2) != null && !(cursor.getString(2)).equalsIgnoreCase("null")) {
				interval = Long.valueOf(Long.parseLong(cursor.getString(2)));
			}
			
			Integer kind = null;
			if (cursor.getString(3) != null && !(cursor.getString(3)).equalsIgnoreCase("null")) {
				kind = Integer.parseInt(cursor.getString(3));
			}
			
			Long startFrom= null;
			if (cursor.getString(4) != null && !(cursor.getString(4)).equalsIgnoreCase("null")) {
				startFrom = Long.valueOf(Long.parseLong(cursor.getString(4)));
			}
			
			Long stopIn= null;
			if (cursor.getString(5) != null && !(cursor.getString(5)).equalsIgnoreCase("null")) {
				stopIn = Long.valueOf(Long.parseLong(cursor.getString(5)));
			}
			
			Integer years = null;
			if (cursor.getString(6) != null && !(cursor.getString(6)).equalsIgnoreCase("null")) {
				years = Integer.valueOf(Integer.parseInt(cursor.getString(6)));
			}
			
			Integer months = null;
			if (cursor.getString(7) != null && !(cursor.getString(7)).equalsIgnoreCase("null")) {
				months = Integer.valueOf(Integer.parseInt(cursor.getString(7)));
			}
			
			// A row missing id, eventId or kind is dropped. interval, startFrom, stopIn, years and
			// months pass through even when null.
			if (id != null && eventId != null && kind != null) {
				schedule = new Schedule();
				schedule.setId(id.intValue());
				schedule.setEventId(eventId.intValue());
				schedule.setInterval(interval);
				schedule.setKind(kind.intValue());
				schedule.setStartFrom(startFrom);
				schedule.setStopIn(stopIn);
				schedule.setYears(years);
				schedule.setMonths(months);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			schedule = null;
		}
		
		return schedule;
	}
	
	
	private static void log(String message) {
		// Logging is disabled.
	}
}
