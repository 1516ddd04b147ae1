/*
 * Relays a click on one view to a stored Button by calling its performClick, so that button's own
 * click handling runs; with a null button, clicks do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

final class ClickForwarder implements View.OnClickListener {

	/**
	 * The button whose click is triggered
	 */
	private final Button target;
	
	final TimeDifferenceView owner;

	ClickForwarder(TimeDifferenceView owner, Button target) {
		
		this.owner = owner;
		
		this.target = target;
	}

	@Override
	public final void onClick(View view)
	{
		if (target != null)
		{
			target.performClick();
		}

	}
}
