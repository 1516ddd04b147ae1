package unnamed;

import android.view.View;

import countdown.events.AMain;

public final class SearchClearClickListener implements View.OnClickListener {

    final AMain activity;

    public SearchClearClickListener(AMain activity) {
        this.activity = activity;
    }

    /**
     * Empties the search field in place and moves focus back to it for new input. Clearing the
     * text also fires SearchTextWatcher, which shows the unfiltered list.
     */
    @Override
    public final void onClick(View view) {
        AMain.getSearchField(this.activity).getText().clear();
        AMain.getSearchField(this.activity).requestFocus();
    }
}
