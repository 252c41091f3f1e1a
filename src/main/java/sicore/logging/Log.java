package sicore.logging;

/*
 * Debug log of one class, written to android.util.Log under the class's
 * simple name, only when switched on.
 */
public class Log {

	private final String tag;
	private final boolean enabled;

	public Log(Class<?> owner, boolean enabled) {
		this.tag = owner.getSimpleName();
		this.enabled = enabled;
	}

	public void d(String message) {
		if (enabled) {
			android.util.Log.d(tag, message);
		}
	}
}
