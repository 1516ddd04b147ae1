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
	public final int compare(Object group1, Object group2) {
        int result = 0;
        
        if (((GroupItem)group1).getColor() != null && ((GroupItem)group2).getColor() != null)
        {                	
        	result = ((GroupItem)group1).getColor().compareTo(((GroupItem)group2).getColor());		
        }
        else
        {
        	result = (((GroupItem)group1).getColor() == null ? 1 : 0) - (((GroupItem)group2).getColor() == null ? 1 : 0);
        }
        
        return result;		
	}

}
