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
	 * not gather at one end. Arguments must be GroupItem objects.
	 */
	@Override
	public final int compare(Object notification1, Object notification2) {
        int result = 0;
        
        if (((GroupItem)notification1).getColor() != null && ((GroupItem)notification2).getColor() != null)
        {                	
        	result = ((GroupItem)notification1).getColor().compareTo(((GroupItem)notification2).getColor());		
        }
        
        return result;		
	}

}
