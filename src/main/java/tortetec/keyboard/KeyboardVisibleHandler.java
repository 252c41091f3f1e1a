package tortetec.keyboard;

/*
 * Implemented by the activity that can show an on-screen keyboard
 * for AndroidKeyboardHandler.
 */
public interface KeyboardVisibleHandler {

	/*
	 * Shows an on-screen keyboard with a text field at the given rectangle.
	 */
	void show_keyboard(float left, float right, float top, float bottom, String text, String description_text);

	/*
	 * Hides the on-screen keyboard.
	 */
	void hide_keyboard();

	/*
	 * Hides the on-screen keyboard when BACK cancels it.
	 */
	void stop_keyboard();
}
