/*
 * Sorts GroupItem objects by position for the event editor, casting each argument to GroupItem.
 */
package unnamed;

import countdown.events.EditEventActivity;

import java.util.Comparator;

public final class GroupPositionComparator implements Comparator {

	public GroupPositionComparator(EditEventActivity editEventActivity) {
		this.activity = editEventActivity;
	}

	final EditEventActivity activity;
	
	/**
	 * Orders by position, ascending. Groups without a position go last. Arguments must be GroupItem
	 * objects.
	 */
	@Override
	public final int compare(Object group1, Object group2) {
        int result = 0;
        
        if (((GroupItem)group1).getPosition() != null && ((GroupItem)group2).getPosition() != null)
        {                	
        	// Example: positions 3 and 1 give a positive result, so position 1 sorts first.
        	result = ((GroupItem)group1).getPosition().compareTo(((GroupItem)group2).getPosition());		
        }
        else
        {
        	// Each null counts as 1: group1 null and group2 set gives 1 - 0 = 1, so group1 goes
        	// after; both null give 0.
        	result = (((GroupItem)group1).getPosition() == null ? 1 : 0) - (((GroupItem)group2).getPosition() == null ? 1 : 0);
        }
        
        return result;		
	}

}
