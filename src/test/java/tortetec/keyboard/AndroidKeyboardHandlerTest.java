/*
 * Checks how main routes key events and its on-screen text field through AndroidKeyboardHandler to
 * the engine. Keys that no view consumes are sent as Unicode characters or key codes and reported
 * as handled, while volume keys are left unhandled. ShowKeyboard places and fills the activity's
 * keyboard_text field and opens the soft input. IME Done, HideKeyboard or Back close it, and Done
 * also sends the text. start() clears EngineStandIn.calls() so that start-up calls do not count.
 */
package tortetec.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.evsavo.fmm2019.main;

import engine.EngineStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidKeyboardHandlerTest
{
    private main activity;
    private AndroidKeyboardHandler handler;

    @Before
    public void start()
    {
        activity = Robolectric.buildActivity(main.class).setup().get();
        handler = activity.keyboardHandler;
        EngineStandIn.calls();
    }

    private boolean press(int keyCode)
    {
        // The result says whether the activity consumed the key. True means a view or the engine
        // took it; false leaves it to the system.
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private boolean softInputVisible()
    {
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    @Test
    public void keysThatNoViewTakesReachTheEngine()
    {
        assertTrue(press(KeyEvent.KEYCODE_A));
        assertTrue(press(KeyEvent.KEYCODE_F1));
        assertTrue(press(KeyEvent.KEYCODE_ENTER));
        // This event carries several characters at once. Each is sent on its own: h as 104 and é
        // as 233.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "hé", 0, 0)));
        // A letter goes as its character (a is 97), while F1 and Enter go as their Android key
        // codes, 131 and 66.
        assertEquals("onKeyEventUnicodeCharNative(97)\nonKeyEventKeyCodeNative(131)\nonKeyEventKeyCodeNative(66)\n"
                + "onKeyEventUnicodeCharNative(104)\nonKeyEventUnicodeCharNative(233)\n", EngineStandIn.calls());
    }

    @Test
    public void volumeKeysAreLeftToTheSystem()
    {
        // These are unhandled so the system can change the volume, and nothing reaches the engine.
        assertFalse(press(KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(press(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("", EngineStandIn.calls());
    }

    @Test
    public void theOnScreenKeyboardShowsTheTextAndSendsItWhenDone()
    {
        handler.ShowKeyboard(10, 110, 20, 60, "Ann", "Your name");
        // A second call while the field is open changes nothing: text, hint and placement all stay
        // from the first call.
        handler.ShowKeyboard(0, 50, 0, 50, "Bob", "Other");
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) activity.keyboard_text.getLayoutParams();
        // The four numbers act as left, right, top and bottom. 10 to 110 gives a 100-pixel width
        // at margin 10, and 20 to 60 gives a 40-pixel height at margin 20.
        assertEquals("10 20 100x40", place.leftMargin + " " + place.topMargin + " " + place.width + "x" + place.height);
        assertEquals("Ann", activity.keyboard_text.getText().toString());
        assertEquals("Your name", activity.keyboard_text.getHint().toString());
        assertEquals(View.VISIBLE, activity.keyboard_text.getVisibility());
        assertTrue(softInputVisible());
        activity.keyboard_text.append("e");
        // Done sends the field's whole text, Ann plus the appended e, then hides both the field
        // and the soft input.
        activity.keyboard_text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("onSendTextNative(Anne)\n", EngineStandIn.calls());
        assertEquals(View.GONE, activity.keyboard_text.getVisibility());
        assertFalse(softInputVisible() || handler.GetKeyboardVisible());
    }

    @Test
    public void hideAndBackCloseTheKeyboard()
    {
        handler.ShowKeyboard(10, 110, 20, 60, "Ann", "Your name");
        handler.HideKeyboard();
        assertEquals(View.GONE, activity.keyboard_text.getVisibility());
        assertFalse(softInputVisible() || handler.GetKeyboardVisible());
        handler.ShowKeyboard(10, 110, 20, 60, "Ann", "Your name");
        // The first Back only closes the open keyboard and reports onKeyEventKeyboardBack. The
        // second, with nothing open, reaches the engine as onKeyEventBack.
        assertTrue(press(KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.keyboard_text.getVisibility());
        assertFalse(softInputVisible() || handler.GetKeyboardVisible());
        assertTrue(press(KeyEvent.KEYCODE_BACK));
        assertEquals("onKeyEventKeyboardBack()\nonKeyEventBack()\n", EngineStandIn.calls());
    }

    @Test
    public void oneCharacterAndOneDelete()
    {
        // These are direct calls: the character is sent as 120, and the delete as key code 67,
        // Android's KEYCODE_DEL.
        assertTrue(handler.handleCharEvent('x'));
        assertTrue(handler.handleDeleteEvent());
        assertEquals("onKeyEventUnicodeCharNative(120)\nonKeyEventKeyCodeNative(67)\n", EngineStandIn.calls());
    }
}
