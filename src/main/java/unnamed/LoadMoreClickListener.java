package unnamed;

import android.view.View;
import android.widget.Button;

import countdown.events.AMain;

public final class LoadMoreClickListener implements View.OnClickListener {

    final AMain host;
    private final Button button;

    public LoadMoreClickListener(AMain host, Button button) {
        this.host = host;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        // Forwards the click so the visible button shares the hidden button's handler.
        button.performClick();
    }
}
