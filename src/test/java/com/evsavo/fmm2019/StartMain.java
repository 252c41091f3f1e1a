package com.evsavo.fmm2019;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import engine.EngineStandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the activity as Android would, taps the game view and presses a key as a
 * user would, and prints what reached the engine and the views on the screen.
 * Run it with: mvn -B test -Dtest=StartMain [-Dstore=amazon]
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain
{
    @Test
    public void start()
    {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        System.out.println("Store build: " + activity.getString(R.string.inapp_store_frontend)
                + " (is_amazon_device " + FMGlobals.is_amazon_device + ", check_license " + FMGlobals.check_license + ")");
        long now = SystemClock.uptimeMillis();
        activity.game_view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120, 80, 0));
        activity.game_view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 120, 80, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        System.out.println("Engine received:\n" + EngineStandIn.calls());
        System.out.println("Views on the screen:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent)
    {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
