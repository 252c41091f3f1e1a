/*
 * Maps the device's default locale to an integer language id. The locale string is tested against
 * prefixes in a fixed order, the first match wins, and English (0) is the fallback.
 */
package ellazo.language;

import android.util.Log;

import java.util.Locale;

public class SystemLanguageAndroid {

	/*
	 * Provides convenience functions to handle the current system's
	 * language settings.
	 * 
	 */
	
	private static int ENGLISH = 0;
	private static int ENGLISH_AMERICAN = 1;
	private static int SPANISH = 2;
	private static int DANISH = 3;
	private static int DUTCH = 4;
	private static int FRENCH = 5;
	private static int GERMAN = 6;
	private static int ITALIAN = 7;
	private static int NORWEGIAN = 8;
	private static int PORTUGUESE = 9;
	private static int SWEDISH = 10;
	private static int KOREAN = 11;
	private static int CHINESE_SIMPLIFIED = 12;
	private static int JAPANESE = 13;
	private static int RUSSIAN = 14;
	private static int POLISH = 15;
	private static int CZECH = 16;
	private static int TURKISH = 17;
	private static int BRAZILIAN_PORTUGUESE = 18;
	private static int GREEK = 19;
	private static int CHINESE_TRADITIONAL = 20;

	/*
	 * Gets the default language meta information for the user of this device.
	 */
	public static int getUserDefaultLanguage() {
		String code = Locale.getDefault().toString();
		Log.i("SystemLanguageAndroid","Default language code: " + code);
		// Country-specific checks come before their general language, so "en_US" yields 1 while
		// "en_GB" yields 0; the same order puts pt_BR before pt and zh_HK, zh_MO and zh_TW before
		// zh.
		if(code.startsWith("en_US")) return ENGLISH_AMERICAN;
		if(code.startsWith("en")) return ENGLISH;
		if(code.startsWith("es")) return SPANISH;
		// Danish and Korean match only with their country part, so a bare "da", or "ko_KP", falls
		// through to English.
		if(code.startsWith("da_DK")) return DANISH;
		if(code.startsWith("nl")) return DUTCH;
		if(code.startsWith("fr")) return FRENCH;
		if(code.startsWith("de")) return GERMAN;
		if(code.startsWith("it")) return ITALIAN;
		if(code.startsWith("no") || code.startsWith("nb") || code.startsWith("nn")) return NORWEGIAN;
		if(code.startsWith("pt_BR")) return BRAZILIAN_PORTUGUESE;
		if(code.startsWith("pt")) return PORTUGUESE;
		if(code.startsWith("sv")) return SWEDISH;
		if(code.startsWith("ko_KR")) return KOREAN;
		if(code.startsWith("zh_HK") || code.startsWith("zh_MO") || code.startsWith("zh_TW")) return CHINESE_TRADITIONAL;
		if(code.startsWith("zh")) return CHINESE_SIMPLIFIED;
		if(code.startsWith("ja")) return JAPANESE;
		if(code.startsWith("ru")) return RUSSIAN;
		if(code.startsWith("pl")) return POLISH;
		if(code.startsWith("cs")) return CZECH;
		if(code.startsWith("tr")) return TURKISH;
		if(code.startsWith("el")) return GREEK;
		return ENGLISH;
	}
}
