/*
 * Base for the app's Robolectric tests. The runner brings up the application class and each
 * activity, and @Before starts the StubServer on port 18080. Static helpers launch activities,
 * drive the main looper and poll for results. Robolectric runs main-looper work only when told, so
 * tests call idle, advance or waitFor after every action. texts gathers what a user could see, and
 * screen-content assertions compare against it.
 */
package app;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huhaicf.yjw.plat.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app as Android joins it under Robolectric (the manifest's MyApp, then the activity),
 * with the stand-in server on loopback, and waits for the work the app posts back to the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void startServer() {
        // Runs before every test, so the server is up before the first request.
        StubServer.start(18080);
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        // setup takes the activity through create, start and resume and makes it visible. idle
        // then runs whatever those steps posted.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main thread, letting background work post its results. */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles until the condition holds, failing after ten seconds. The main thread's clock moves on
     * meanwhile, so animations and delayed work run as they would.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A wall-clock deadline, not the looper's. Each pass moves the looper 50 ms and sleeps at
        // least 20 ms of real time, so ten real seconds allow at most 500 passes, up to 25 s of
        // app time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            advance(50);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                // The real sleep gives background threads time to finish and post their results to
                // the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main thread's clock on, running the delayed work that falls due. */
    protected static void advance(long millis) {
        // Runs due tasks in time order, so advance(60_000) lets a one-minute countdown tick to its
        // end.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Taps the main screen's tab at that index as a finger would (QMUI's tabs take no clicks). */
    protected static void tapTab(Activity activity, int index) {
        // The tab segment's first child holds the tab views in order, so index picks a tab by
        // position.
        View tab = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.qts_mainTab)).getChildAt(0)).getChildAt(index);
        // A down and then an up at the same point inside the tab counts as one tap.
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts, so the expected one must still be the latest when a check
        // runs. String.valueOf turns no toast into "null".
        waitFor("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Texts of the shown views that lie on the screen, tab titles included. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view is skipped, with all its children, when it is not shown or when no part of it
        // lies on screen, e.g. a fragment hidden behind another.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Tab titles are read from the segment's tabs, since the tab views themselves are not
        // TextViews.
        if (view instanceof QMUITabSegment) {
            QMUITabSegment tabs = (QMUITabSegment) view;
            for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTab(i).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

}
