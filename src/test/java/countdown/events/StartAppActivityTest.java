package countdown.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The newer version's start on a fresh install: migration to version 2, then AMain with the samples. */
@RunWith(RobolectricTestRunner.class)
public class StartAppActivityTest {

    @Test
    public void freshInstallMigratesAndOpensMainListWithSampleEvents() throws Exception {
        StartAppActivity start = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        assertEquals(2, start.getSharedPreferences("MY_WALLET_SETTINGS", 0).getInt("SETT_MIGRATION_VERSION", 0));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(AMain.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        AMain main = Robolectric.buildActivity(AMain.class, next).setup().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = texts(main.findViewById(R.id.cca_ll_main));
        for (int id : new int[] { R.string.the_first_launch_of_the_application, R.string.new_year,
                R.string.end_of_the_month, R.string.grandmother }) {
            assertTrue(texts.toString(), texts.contains(main.getString(id)));
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
