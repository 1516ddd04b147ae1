package unnamed;

import countdown.events.EditEventActivity;

import java.util.Comparator;

public final class GroupColorComparator implements Comparator {

	public GroupColorComparator(EditEventActivity editEventActivity) {
		this.activity = editEventActivity;
	}

	final EditEventActivity activity;
	
	/**
	 * Orders by color, ascending. Groups without a color go last. Arguments must be GroupItem
	 * objects.
	 */
	@Override
	public final int compare(Object notification1, Object notification2) {
        int result = 0;
        
        if (((GroupItem)notification1).getColor() != null && ((GroupItem)notification2).getColor() != null)
        {                	
        	result = ((GroupItem)notification1).getColor().compareTo(((GroupItem)notification2).getColor());		
        }
        else
        {
        	result = (((GroupItem)notification1).getColor() == null ? 1 : 0) - (((GroupItem)notification2).getColor() == null ? 1 : 0);
        }
        
        return result;		
	}

}
