package com.evsavo.fmm2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import engine.EngineStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
    @Test
    @Config(qualifiers = "fr-rFR")
    public void startTellsTheEngineTheLanguageAndPassesTouches()
    {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        long now = SystemClock.uptimeMillis();
        activity.game_view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0));
        String calls = EngineStandIn.calls();
        assertTrue(calls, calls.endsWith("PISDSetAndroidLanguage(fr_FR)\nonCreate()\nOnTapBegin(30.0, 40.0)\n"));
        assertEquals(Language.LANGUAGE.FRENCH, Language.get_instance().get_language());
    }
}
