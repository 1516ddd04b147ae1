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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.FormatSettings;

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

        // AMain's list comes 25 ms (looper time) after resume, its refresh tick 1 s (real time):
        // the list must come first.
        ActivityController<AMain> c = Robolectric.buildActivity(AMain.class, next).create().start().postCreate(null).resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AMain main = c.visible().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = texts(main.findViewById(R.id.cca_ll_main));
        // The "first launch" sample is due seconds after it is made, so it may have left the
        // future tab already; the other samples of the three groups are months ahead.
        for (int id : new int[] { R.string.new_year, R.string.end_of_the_month, R.string.grandmother }) {
            assertTrue(texts.toString(), texts.contains(main.getString(id)));
        }
    }

    /** Drops the newer version's cached tables, so a test reads what is stored. */
    static void clearCaches() {
        FormatSettings.eventList = null;
        FormatSettings.settingList = null;
        FormatSettings.groupList = null;
        FormatSettings.repeatList = null;
        FormatSettings.repeatParamList = null;
    }

    public static List<String> texts(View view) {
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
