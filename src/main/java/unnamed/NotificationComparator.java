package unnamed;

import countdown.events.EditEventActivity;

import java.util.Comparator;

public final class NotificationComparator implements Comparator {

	public NotificationComparator(EditEventActivity editEventActivity) {
		this.activity = editEventActivity;
	}

	final EditEventActivity activity;
	
	/**
	 * Orders by position, ascending. Groups without a position go last. Arguments must be GroupItem
	 * objects.
	 */
	@Override
	public final int compare(Object notification1, Object notification2) {
        int result = 0;
        
        if (((GroupItem)notification1).getPosition() != null && ((GroupItem)notification2).getPosition() != null)
        {                	
        	result = ((GroupItem)notification1).getPosition().compareTo(((GroupItem)notification2).getPosition());		
        }
        else
        {
        	result = (((GroupItem)notification1).getPosition() == null ? 1 : 0) - (((GroupItem)notification2).getPosition() == null ? 1 : 0);
        }
        
        return result;		
	}

}
