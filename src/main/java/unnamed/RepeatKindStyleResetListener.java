/*
 * On click, restyles each TextView child currently attached to the activity's kind spinner with a
 * white background and the app typeface from TimeFormatter. Children that are null or not
 * TextViews are skipped.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import countdown.events.ChoiseRepeatActivity;

public final class RepeatKindStyleResetListener implements View.OnClickListener {
    
    final ChoiseRepeatActivity activity;
    
    public RepeatKindStyleResetListener(ChoiseRepeatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // getChildCount covers only the views the spinner holds as children at click time, not
        // every item of its adapter.
        for (int i = 0; i < ChoiseRepeatActivity.getKindSpinner(this.activity).getChildCount(); i++) {
            if (null != ChoiseRepeatActivity.getKindSpinner(this.activity).getChildAt(i)
                    && ChoiseRepeatActivity.getKindSpinner(this.activity).getChildAt(i) instanceof TextView) {
                final TextView currentChild = (TextView)ChoiseRepeatActivity.getKindSpinner(this.activity).getChildAt(i);
                currentChild.setBackgroundColor(Color.WHITE);
                currentChild.setTypeface(TimeFormatter.getAppTypeface(this.activity));
            }
        }
    }
}
