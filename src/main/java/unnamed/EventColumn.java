/*
 * Maps each event field to a position and an Event table column name. EventDao puts each name at
 * its position in the query projection, so cursor reads by getIndex land on the matching column.
 */
package unnamed;

enum EventColumn {
	EVENT_ID(0, "id"),
	EVENT_TITLE(1, "title"),
	EVENT_DESCRIPTION(2, "text"),
	EVENT_NEXT_RUN(3, "dead"),
	EVENT_LAST_RUN(4, "reg"),
	EVENT_BACKGROUND(5, "backgr"),
	EVENT_REPEATE_HOUR(6, "rep_hour"),
	EVENT_REPEATE_DAY(7, "rep_day"),
	EVENT_REPEATE_MONTH(8, "rep_month"),
	EVENT_REPEATE_YEAR(9, "rep_year"),
	EVENT_GROUP_ID(10, "group_id"),
	EVENT_NOTIFICATION(11, "notification"),
	EVENT_SAVE_PAST(12, "save_past"),
	EVENT_TIME(13, "time"),
	EVENT_SCOPE_ID(14, "scope_id");
	
	
	private String columnName;
	private int index;
	
	
	EventColumn(int index, String columnName) {
		this.columnName = columnName;
		this.index = index;
	}
	
	
	public final int getIndex() {
		return index;
	}
	
	
	public final String getColumnName() {
		return columnName;
	}
}
