/*
 * Drives the start activity under Robolectric through its first seconds. A progress dialog must
 * show at once. The test then polls until the activity starts the countdown list. It builds that
 * list from the started intent and checks that two sample texts are on screen and change once time
 * passes.
 */
package countdown.calendar.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static countdown.events.StartAppActivityTest.texts;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older version's start: loading dialog, then its list with the sample events counting down. */
@RunWith(RobolectricTestRunner.class)
public class StartAppActivityTest {

    @Test
    public void startShowsLoadingThenListCountsDownSampleEvents() throws Exception {
        // setup() runs create, start and resume, so the dialog must already be showing when it
        // returns.
        StartAppActivity start = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(loading.isShowing());

        Intent next = null;
        // Polls at most 100 times with a 50 ms sleep, about five seconds of wall time; each pass
        // drains the main looper so posted work runs, and the loop stops at the first started
        // intent.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(CountdownCalendarActivity.class.getName(), next.getComponent().getClassName());

        // Builds the list from the very intent the start screen sent, so any extras it carries
        // reach the new activity.
        CountdownCalendarActivity list = Robolectric.buildActivity(CountdownCalendarActivity.class, next).setup().get();
        LinearLayout panels = (LinearLayout) list.findViewById(R.id.cca_ll_1);
        List<String> before = texts(panels);
        // The message is the list of texts on screen, so a failure shows what was actually there.
        assertTrue(String.valueOf(before), before.contains(countdown.calendar.lite.operations.Namespace.ccao_3[Titles.language]));
        assertTrue(String.valueOf(before), before.contains(countdown.calendar.lite.operations.Namespace.ccao_5[Titles.language]));

        // Sleeps 1.5 s of wall time and then drains the looper, so a countdown read from the clock
        // has moved past at least one whole second and its texts differ.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(before, texts(panels));
    }
}
