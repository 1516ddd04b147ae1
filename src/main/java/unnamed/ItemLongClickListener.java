/*
 * Handles a long click on a ClickableItemView by calling that view's performLongClick, then
 * returns false.
 */
package unnamed;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final ClickableItemView owner;

    ItemLongClickListener(final ClickableItemView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.owner.performLongClick();
        return false;
    }
}
