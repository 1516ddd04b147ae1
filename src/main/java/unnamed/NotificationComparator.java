package unnamed;

import countdown.events.EditEventActivity;

import java.util.Comparator;

public final class NotificationComparator implements Comparator {

	public NotificationComparator(EditEventActivity editEventActivity) {
		this.activity = editEventActivity;
	}

	final EditEventActivity activity;
	
	/**
	 * Orders by color, ascending. If either color is null the pair counts as equal, so nulls do
	 * not gather at one end. Arguments must be Reminder objects.
	 */
	@Override
	public final int compare(Object notification1, Object notification2) {
        int result = 0;
        
        if (((Reminder)notification1).getColor() != null && ((Reminder)notification2).getColor() != null)
        {                	
        	result = ((Reminder)notification1).getColor().compareTo(((Reminder)notification2).getColor());		
        }
        
        return result;		
	}

}
