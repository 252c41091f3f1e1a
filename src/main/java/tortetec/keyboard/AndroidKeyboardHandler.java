package tortetec.keyboard;

import android.view.KeyEvent;

public class AndroidKeyboardHandler {

	/*
	 * keyboard handler handles key events coming from outside the engine.
	 * Keys events can either be triggered by some text inputs or by
	 * external keyboad input.
	 */

	// handle owned by the native side
	private long nativeHandle;
	
	private KeyboardVisibleHandler keyboardVisibleHandler;

	private boolean isKeyboardShown = false;


	// NON-PUBLIC FUNCTIONS


	/*
	 * Trigger key event "BACK"
	 */
	private native void onKeyEventBack();

	/*
	 * Trigger key event "BACK" while an on-screen-keyboard is
	 * visible.
	 */
	private native void onKeyEventKeyboardBack();

	/*
	 * Trigger input event by providing a key code.
	 */
	private native void onKeyEventKeyCodeNative(int code);

	/*
	 * Trigger input event for a given unicode char value.
	 */
    private native void onKeyEventUnicodeCharNative(int char_value);

    /*
	 * Sends a complete string to the app.
	 */
	private native void onSendTextNative(String text);

	/*
	 * Create the environment for receiving key events.
	 */
	private native void onCreate();


	// PUBLIC FUNCTIONS
	
    public AndroidKeyboardHandler(KeyboardVisibleHandler keyboardVisibleHandler_) {
        // keyboard visible handler adds the ability to trigger on-screen-keyboards
        keyboardVisibleHandler = keyboardVisibleHandler_;
        onCreate();
    }

    public boolean GetKeyboardVisible() {
        return isKeyboardShown;
    }

    /*
	 * Handles the delete key event.
	 */
    public boolean handleDeleteEvent() {
        boolean result = false;
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        result |= handleKeyEvent(event);
        event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        result |= handleKeyEvent(event);

        return result;
    }

    /*
	 * Handles the char key event.
	 */
    public boolean handleCharEvent(char chr) {
        onKeyEventUnicodeCharNative(chr);
        return true;
    }

    /*
	 * Handles general key events.
	 */
    public boolean handleKeyEvent(KeyEvent event) {
		// call the appropriate JNI methods in case key events arive.
		boolean result = false;
		int character = event.getUnicodeChar();
		int key_code = event.getKeyCode();
		int action = event.getAction();

		// in case of a volume key event we do not interfere, the os needs to handle it
        boolean only_system_volume = false;
        if (key_code == KeyEvent.KEYCODE_VOLUME_DOWN || key_code == KeyEvent.KEYCODE_VOLUME_UP) {
            only_system_volume = true;
        }

        if(!only_system_volume) {

            if (action == KeyEvent.ACTION_DOWN && key_code == KeyEvent.KEYCODE_BACK) {
                // back event
                if (!isKeyboardShown) {
                    onKeyEventBack();
                } else {
                    keyboardVisibleHandler.stop_keyboard();
                    isKeyboardShown = false;
                    onKeyEventKeyboardBack();
                }
                result = true;
            } else {
                // all other keys
                if (action == KeyEvent.ACTION_DOWN) {
                    if ((character == 0) || (key_code == KeyEvent.KEYCODE_ENTER)) {
                        if(key_code != 0) {
                            onKeyEventKeyCodeNative(key_code);
                        }
                    } else {
                        onKeyEventUnicodeCharNative(character);
                    }
                } else if (action == KeyEvent.ACTION_MULTIPLE) {
                    String phrase = event.getCharacters();
                    if (phrase != null) {
                        for (char c : phrase.toCharArray()) {
                            onKeyEventUnicodeCharNative(c);
                        }
                    }
                }
                result = true;
            }
        }
        return result;
	}

	/*
	 * Sends a string to the native app.
	 */
	public void sendText(String str) {
        onSendTextNative(str);
	}

	/*
	 * Hides the on-screen-keyboard
	 */
	public void HideKeyboard() {
        if(isKeyboardShown) {
            keyboardVisibleHandler.hide_keyboard();
            isKeyboardShown = false;
        }
	}

	/*
	 * Opens an on-screen-keyboard
	 */
	public void ShowKeyboard(float left, float right, float top, float bottom, String text, String description_text) {
        if(!isKeyboardShown) {
            keyboardVisibleHandler.show_keyboard(left, right, top, bottom, text, description_text);
            isKeyboardShown = true;
        }
	}

}
