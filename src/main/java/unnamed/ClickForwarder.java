package unnamed;

import android.view.View;
import android.widget.Button;

/**
 * Relays clicks to the target button; with a null target, clicks are ignored.
 */
final class ClickForwarder implements View.OnClickListener {

	/**
	 * The button whose click is triggered
	 */
	private final Button _target;
	
	final TimeDifferenceView originalObject;

	ClickForwarder(TimeDifferenceView originalObject, Button target) {
		
		this.originalObject = originalObject;
		
		_target = target;
	}

	@Override
	public final void onClick(View arg0)
	{
		if (_target != null)
		{
			_target.performClick();
		}

	}
}
