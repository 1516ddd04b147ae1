/*
 * Stores groups in GroupTable with the columns id, title, position and color. readGroup turns a
 * cursor row into a GroupItem; get uses it through readLastGroup, and getAll uses it while also
 * replacing the shared FormatSettings.groupList. remove first detaches the group's events through
 * EventDao, so no event keeps the deleted group id.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupDao {
	private static final String[] columns = new String[] {
			"id", 
			"title", 
			"position", 
			"color"
	};
	
	
	
	
	private SQLiteDatabase database;
	
	
	
	
	public GroupDao(SQLiteDatabase database) {
		super();
		this.database = database;
	}
	
	
	
	
	/**
	 * A null group returns null. Otherwise the name is trimmed and this returns the new row id, -1
	 * on failure.
	 */
	public final Long add(GroupItem group) {
		log("add");
		
		if (group == null) {
			return null;
		}
		
		Long result = null;
		ContentValues values = new ContentValues();
		// "position" comes from getPosition and "color" from getColor. readGroup reads them back,
		// so both sides must change together.
		values.put("title", group.getName() != null ? group.getName().trim() : null);
		values.put("position", group.getPosition());
		values.put("color", group.getColor());
		result = database.insert("GroupTable", null, values);
		return result;
	}
	
	
	/**
	 * Ids of 0 or below return null without a query.
	 */
	public final GroupItem get(final int id) {
		log("get");
		GroupItem result = null;
		if (id <= 0) {
			return null;
		}
		Cursor cursor = database.query("GroupTable", columns, "id='" + id + "'", null, null, null, null);
		// readLastGroup keeps the result of the last matching row, even when readGroup rejected
		// that row and returned null.
		result = readLastGroup(cursor);
		cursor.close();
		return result;
	}
	
	
	public final void refresh() {
		getAll();
	}
	
	
	/**
	 * Every event with this group_id first gets group_id set to NULL through EventDao.removeGroup,
	 * and only then is the group row deleted.
	 */
	public final void remove(final Integer id) {
		log("remove");
		
		if (null == id) {
			return;
		}
		
		EventDao eventManager = new EventDao(database);
		List events = eventManager.getByGroup(id.intValue());
		eventManager.removeGroup(events);
		database.delete("GroupTable", "id='" + id + "'", null);
	}
	
	
	/**
	 * Writes only the "position" column, taken from getPosition. Rows are matched by id.
	 */
	public final void editPositions(final List groups) {
		log("editPosition");
		
		if (null == groups || 0 == groups.size()) {
			return;
		}
		
		Iterator iterator = groups.iterator();
		GroupItem group = null;
		while (iterator.hasNext()) {
			group = (GroupItem) iterator.next();
			ContentValues values = new ContentValues();
			values.put("position", group.getPosition());
			database.update("GroupTable", values, "id=" + group.getId(), null);
		}
	}
	
	
	/**
	 * Stores the list in FormatSettings.groupList and returns that same shared reference.
	 */
	public final List getAll() {
		log("getAll");
		Cursor cursor = database.query("GroupTable", columns, null, null, null, null, null);
		List groups = new ArrayList();
		GroupItem group = null;
		while (cursor.moveToNext()) {
			group = readGroup(cursor);
			if (null != group) {
				groups.add(group);
			}
		}
		FormatSettings.groupList = groups;
		cursor.close();
		return FormatSettings.groupList;
	}
	
	
	public final void edit(final GroupItem group) {
		log("edit");
		
		// Groups with ids of 0 or less are ignored. Otherwise the trimmed title, position and
		// color are all overwritten.
		if (null == group || group.getId() <= 0) {
			return;
		}
		
		ContentValues values = new ContentValues();
		values.put("title", group.getName() != null ? group.getName().trim() : null);
		values.put("position", group.getPosition());
		values.put("color", group.getColor());
		database.update("GroupTable", values, "id=" + group.getId(), null);
	}
	
	
	
	/**
	 * Walks every remaining row and returns the last readGroup result, or null when there are no
	 * rows.
	 */
	private GroupItem readLastGroup(Cursor cursor) {	
		GroupItem group = null;
		
		while (cursor.moveToNext()) {
			group = readGroup(cursor);
		}
		
		return group;
	}
	
	
	
	/**
	 * Only id is required. title, position and color stay null when the column holds NULL or the
	 * text "null", and any parse failure prints the stack trace and returns null.
	 */
	private static GroupItem readGroup(Cursor cursor) {
		GroupItem group = null;
		
		if (null == cursor) {
			return group;
		}
		
		try {
			Integer id = null;
			if (cursor.getString(0) != null && !(cursor.getString(0)).equalsIgnoreCase("null")) {
				id = Integer.parseInt(cursor.getString(0));
			}
			
			String title = null;
			if (cursor.getString(1) != null && !(cursor.getString(1)).equalsIgnoreCase("null")) {
				title = cursor.getString(1);
			}
			
			Integer position = null;
			if (cursor.getString(2) != null && !(cursor.getString(2)).equalsIgnoreCase("null")) {
				position = Integer.valueOf(Integer.parseInt(cursor.getString(2)));
			}
			
			Integer color = null;
			if (cursor.getString(3) != null && !(cursor.getString(3)).equalsIgnoreCase("null")) {
				color = Integer.valueOf(Integer.parseInt(cursor.getString(3)));
			}
			
			if (id != null) {
				group = new GroupItem();
				group.setId(id.intValue());
				group.setName(title);
				group.setPosition(position);
				group.setColor(color);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			group = null;
		}
		
		return group;
	}
	
	
	
	private static void log(String message) {
		// Logging is disabled.
	}
}
