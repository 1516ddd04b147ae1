/*
 * Launches the app under Robolectric the way a user would and prints what the main screen shows.
 * It resolves the package's launch intent to an activity class, sets that activity up and drains
 * the main looper. It then takes the intent the launcher started and builds AMain from it step by
 * step. Looper time and real time are advanced so AMain's delayed work runs. Finally the window is
 * laid out at 480×800, rendered to a PNG, and the visible texts are printed.
 */
package countdown.events;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's example, not part of the test suite: starts the launcher activity, follows the
 * intent it starts to AMain, saves target/amain.png and prints the texts on the screen.
 * Run with: mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage follows the manifest's launcher entry. The class is then
        // loaded by name, and asSubclass throws ClassCastException if it is not an Activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();
        // Running the posted main-looper work makes sure the launcher's startActivity call has
        // happened before its shadow is asked for the next started intent. If no intent was
        // started, next is null and the println below throws.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("started: " + next.getComponent().getClassName());

        // AMain's list comes 25 ms (looper time) after resume, its refresh tick 1 s (real time):
        // the list must come first.
        org.robolectric.android.controller.ActivityController<AMain> c =
                Robolectric.buildActivity(AMain.class, next).create().start().postCreate(null).resume();
        // Advances the paused looper clock by 100 ms, past the 25 ms delay, so the list exists
        // before the refresh loop below.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Activity main = c.visible().get();
        // 20 rounds of 100 ms real sleep, about 2 s in all, let the 1 s real-time tick fire. The
        // idle after each sleep runs whatever the tick posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = main.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 480×800 whatever its content wants. layout then
        // places it at the origin, so draw fills a bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream throws if the
        // target folder does not exist.
        File png = new File("target/amain.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        print(root);
    }

    /**
     * Depth-first, in child order. An invisible or gone view hides its whole subtree. A TextView
     * with text, buttons included, prints as one indented line with newlines turned into spaces.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
