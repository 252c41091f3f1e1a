/*
 * Feeds touch sequences into main's game_view and checks the gesture calls AndroidGestureListener
 * sends to the engine: tap begin, tap, double tap, long press, drag begin, drag, and drag end with
 * velocity. After each sequence the main looper is advanced one second. This lets delayed
 * recognitions, such as the single-tap confirmation and the long press, fire before the engine
 * calls are read and cleared.
 */
package tortetec.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evsavo.fmm2019.main;

import engine.EngineStandIn;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidGestureListenerTest
{
    private main activity;
    private long down;

    @Before
    public void start()
    {
        activity = Robolectric.buildActivity(main.class).setup().get();
        EngineStandIn.calls();
    }

    /** A finger on the game view, ms after it went down. */
    private void touch(int action, long ms, float x, float y)
    {
        // Robolectric's clock stays still until the looper is idled, so a down at ms moves the
        // gesture's start forward by ms, and later events are stamped ms after that down. For
        // example, the second down at ms 100 falls 100 ms after the first down and 50 ms after its
        // up.
        if (action == MotionEvent.ACTION_DOWN)
            down = SystemClock.uptimeMillis() + ms;
        activity.game_view.dispatchTouchEvent(MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_DOWN ? 0 : ms), action, x, y, 0));
    }

    private static String afterASecond()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return EngineStandIn.calls();
    }

    @Test
    public void aTapReachesTheEngine()
    {
        touch(MotionEvent.ACTION_DOWN, 0, 15, 25);
        touch(MotionEvent.ACTION_UP, 50, 15, 25);
        assertEquals("OnTapBegin(15.0, 25.0)\nOnTap(15.0, 25.0)\n", afterASecond());
        // A plain tap leaves no log lines from the listener.
        assertTrue(ShadowLog.getLogsForTag("AndroidGestureListener").isEmpty());
    }

    @Test
    public void doubleTapAndLongPress()
    {
        touch(MotionEvent.ACTION_DOWN, 0, 15, 25);
        touch(MotionEvent.ACTION_UP, 50, 15, 25);
        touch(MotionEvent.ACTION_DOWN, 100, 16, 26);
        touch(MotionEvent.ACTION_UP, 50, 16, 26);
        // The second tap turns the pair into one OnDoubleTap at the first tap's point, and no
        // OnTap is sent.
        assertEquals("OnTapBegin(15.0, 25.0)\nOnTapBegin(16.0, 26.0)\nOnDoubleTap(15.0, 25.0)\n", afterASecond());
        touch(MotionEvent.ACTION_DOWN, 0, 40, 50);
        // A down with no up is reported as a long press once the second has passed.
        assertEquals("OnTapBegin(40.0, 50.0)\nOnLongPress(40.0, 50.0)\n", afterASecond());
    }

    @Test
    public void aDragEndsWithNoVelocityWhenTheFingerStops()
    {
        touch(MotionEvent.ACTION_DOWN, 0, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 100, 60, 10);
        touch(MotionEvent.ACTION_MOVE, 200, 110, 10);
        touch(MotionEvent.ACTION_MOVE, 450, 110, 10);
        touch(MotionEvent.ACTION_UP, 500, 110, 10);
        // The move to 60 starts the drag from the down point, and the move to 110 is the only
        // OnDrag. Holding still from ms 200 to 500 leaves zero velocity at the end.
        assertEquals("OnTapBegin(10.0, 10.0)\nOnDragBegin(10.0, 10.0)\nOnDrag(110.0, 10.0)\nOnDragEnd(110.0, 10.0, 0.0, 0.0)\n", afterASecond());
    }

    @Test
    public void aFlingEndsTheDragWithItsVelocityOnce()
    {
        touch(MotionEvent.ACTION_DOWN, 0, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 20, 60, 10);
        touch(MotionEvent.ACTION_MOVE, 40, 110, 10);
        touch(MotionEvent.ACTION_UP, 50, 120, 10);
        String calls = afterASecond();
        // matches() needs the whole string, so OnDragEnd appears exactly once. It carries a
        // positive x speed and zero y speed from the quick 50 ms swipe.
        assertTrue(calls, calls.matches("OnTapBegin\\(10.0, 10.0\\)\nOnDragBegin\\(10.0, 10.0\\)\nOnDrag\\(110.0, 10.0\\)\n"
                + "OnDragEnd\\(120.0, 10.0, [1-9][0-9.]*, 0.0\\)\n"));
    }

    @Test
    public void coordinatesAreScaledByPositiveScalesOnly()
    {
        activity.gesture_listener.set_ui_scaling(2.5f);
        // 2.5 is kept while 0 and -1 are ignored, so the tap at 10, 20 arrives as 25, 50.
        activity.gesture_listener.set_ui_scaling(0f);
        activity.gesture_listener.set_ui_scaling(-1f);
        touch(MotionEvent.ACTION_DOWN, 0, 10, 20);
        touch(MotionEvent.ACTION_UP, 50, 10, 20);
        assertEquals("OnTapBegin(25.0, 50.0)\nOnTap(25.0, 50.0)\n", afterASecond());
    }
}
