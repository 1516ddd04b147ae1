/*
 * Forwards a click on a ClickableItemView to the button it was built with. With a null button, the
 * click does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

final class ItemClickListener implements View.OnClickListener {
    final ClickableItemView owner;

    private final Button button;

    ItemClickListener(final ClickableItemView owner, final Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        if(this.button != null) this.button.performClick();
    }
}
