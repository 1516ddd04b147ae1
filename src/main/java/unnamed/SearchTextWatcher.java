package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import countdown.events.AMain;

/**
 * Re-applies the search after every edit of the search text, starting again from the first
 * page; the before-change and on-change callbacks are empty.
 */
public final class SearchTextWatcher implements TextWatcher {

    final AMain activity;

    public SearchTextWatcher(AMain activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable ignore) {
        AMain.resetVisibleLimit(this.activity, 20);
        AMain.filterEventsOf(this.activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
