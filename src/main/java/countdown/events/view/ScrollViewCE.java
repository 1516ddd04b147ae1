/*
 * Scroll container that clicks a registered button when the user scrolls near the end of its first
 * LinearLayout child. With no button set, scrolling does nothing extra. The check runs on every
 * scroll change, so the click repeats while the view stays inside the end zone.
 */
package countdown.events.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import unnamed.FormatSettings;

/**
 * ScrollView that triggers an action when scrolled to the bottom.
 */
public class ScrollViewCE extends ScrollView {
	
	public final int scrollThreshold = 1000;

	private Integer lastScrollY = 0;
	private Button button;

	public ScrollViewCE(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ScrollViewCE(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewCE(Context context) {
		super(context);
	}
	
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		lastScrollY = y;
		if(button != null) {
			LinearLayout layout = null;
			for(int i = 0; i < getChildCount(); i++) {
				if(getChildAt(i) != null && getChildAt(i) instanceof LinearLayout) {
					layout = (LinearLayout) getChildAt(i);
					break;
				}
			}
			if(layout != null) {
				final int pixelDelta = FormatSettings.unitSize * 70;
				// Example with unitSize 2: pixelDelta is 140, so with y 860, a view height of 1000
				// and a content height of 2000 the sum reaches 2000 and the button fires.
				if((lastScrollY + getHeight() + pixelDelta) >= layout.getHeight()) {
					button.performClick();
					scrollTo(x, y);
				}
			}
		}
	}
	
	public final void setButton(Button button) {
		this.button = button;
	}

}
